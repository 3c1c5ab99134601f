/*
 * Reads the current user's unsent rows from DbAdapter, enqueues one set_percent call per row with
 * the stored token and uuid, and lets each callback mark only its own row sent. The database is
 * closed as soon as the loop has enqueued everything, so the callbacks open and close it again
 * themselves. A row whose request fails or is refused stays unsent and is picked up by the next
 * call.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads the watch statistics not yet sent (the user's view-file rows not marked sent), one
 * request per row, and marks a row sent when the server accepts it. The constructor sends once;
 * reqSetPercent() sends again.
 */
public class ProviderSetPercent {
    private final Context context;
    private final RetrofitApiInterface apiInterface;

    public ProviderSetPercent(Context context, RetrofitApiInterface apiInterface) {
        this.context = context;
        this.apiInterface = apiInterface;
        // Constructing the provider starts an upload at once.
        reqSetPercent();
    }

    public void reqSetPercent() {
        final ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        final DbAdapter dbAdapter = new DbAdapter(context);
        dbAdapter.open();
        for (final Obj_ViewFile row : dbAdapter.SELECT_ViewFile_NotSend(sharedPreference.get_uuid())) {
            apiInterface.set_percent(sharedPreference.get_api_token(), sharedPreference.get_uuid(), row.getId_file(),
                    row.getType_file(), row.getPercent_watch(), row.getArrayWatchTime(), row.getCount_complete(),
                    row.getCount_view(), row.getTime(), row.getSource(), row.getStart_date(), row.getEnd_date())
                    .enqueue(new Callback<Ser_Status_Change>() {
                        @Override
                        public void onResponse(Call<Ser_Status_Change> call, Response<Ser_Status_Change> response) {
                            // A null body (Retrofit gives one for a non-2xx answer) or a status of
                            // false leaves the row unsent.
                            if (response.body() != null && response.body().isStatus()) {
                                // Reopened because the close at the end of reqSetPercent has
                                // normally run before any response arrives.
                                dbAdapter.open();
                                dbAdapter.UPDATE_ViewFile_Send(row.getId_user(), row.getId_file());
                                dbAdapter.close();
                            }
                        }

                        // Network failures are ignored; the row remains unsent.
                        @Override
                        public void onFailure(Call<Ser_Status_Change> call, Throwable t) {
                        }
                    });
        }
        dbAdapter.close();
    }
}
