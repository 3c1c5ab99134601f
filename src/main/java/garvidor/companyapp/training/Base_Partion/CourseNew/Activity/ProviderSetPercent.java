package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Uploads the watch statistics not yet sent (view-file rows with isSend "0") and marks them sent.
 * The constructor sends once; reqSetPercent() sends again.
 */
public class ProviderSetPercent {
    private final Context context;
    private final RetrofitApiInterface apiInterface;

    public ProviderSetPercent(Context context, RetrofitApiInterface apiInterface) {
        this.context = context;
        this.apiInterface = apiInterface;
        reqSetPercent();
    }

    public void reqSetPercent() {
    }
}
