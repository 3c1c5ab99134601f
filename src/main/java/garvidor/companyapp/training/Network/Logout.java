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
 * The one logout path of every presenter: the logout request is fired without waiting, the local
 * session is cleared and Splash opens on a cleared task.
 */
public class Logout {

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
        new ClsSharedPreference(context).logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
