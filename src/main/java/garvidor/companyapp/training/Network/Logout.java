package garvidor.companyapp.training.Network;

import android.content.Context;
import android.content.Intent;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logout: a presenter whose view handles the answer uses request(); a screen with no such view
 * uses run(), which fires the request without waiting, clears the local session and opens Splash
 * on a cleared task.
 */
public class Logout {

    /** The logout callbacks of a screen's view; each outcome is routed to one of them. */
    public interface View {
        void showWait_logout();

        void removeWait_logout();

        void Responce_logout(Ser_Status_Change responseBody);

        void onServerFailure_logout(Ser_Status_Change responseBody);

        void onFailure_logout(String message);
    }

    /**
     * The wait is shown first and removed on every outcome before the result is passed on. A 401
     * gets no special handling here, unlike PresenterCallback.
     */
    public static void request(RetrofitApiInterface api, final View view, String uuid, String token,
                               String deviceId, String mac, int os) {
        view.showWait_logout();
        api.logout(uuid, token, deviceId, mac, os).enqueue(new Callback<Ser_Status_Change>() {
            @Override
            public void onResponse(Call<Ser_Status_Change> call, Response<Ser_Status_Change> response) {
                view.removeWait_logout();
                if (response.isSuccessful() && response.body() != null) {
                    view.Responce_logout(response.body());
                } else {
                    // Null in this branch. Retrofit keeps no parsed body for an unsuccessful
                    // answer, and a successful answer only reaches here without a body.
                    view.onServerFailure_logout(response.body());
                }
            }

            @Override
            public void onFailure(Call<Ser_Status_Change> call, Throwable t) {
                view.removeWait_logout();
                view.onFailure_logout(t.getMessage());
            }
        });
    }

    /**
     * Does not wait for the server; the answer and any failure are ignored. The session is cleared
     * and Splash opened at once, so logging out also works offline.
     */
    public static void run(RetrofitApiInterface api, Context context, String uuid, String token,
                           String deviceId, String mac, int os) {
        api.logout(uuid, token, deviceId, mac, os).enqueue(new Callback<Ser_Status_Change>() {
            @Override
            public void onResponse(Call<Ser_Status_Change> call, Response<Ser_Status_Change> response) {
            }

            @Override
            public void onFailure(Call<Ser_Status_Change> call, Throwable t) {
            }
        });
        // The request above already holds its field values, so clearing the stored session now
        // does not change what is sent.
        new ClsSharedPreference(context).logoutUser();
        Intent intent = new Intent(context, Splash.class);
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK drops every screen of
        // the old session, so Back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
