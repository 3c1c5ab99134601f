/*
 * Loads the course once more through Get_List and fills the description text from the answer's
 * information block. It passes the slider pictures to the hosting activity. Every wait, retry and
 * logout step goes through Act_Course_Single.getInstance(), so the hosting activity must already
 * exist when initi runs. onCreateView binds the views and injects apiInterface before it calls
 * initi, because the response callback needs both.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The description tab of Act_Course_Single: loads the product, shows its description and hands
 * the slider and the wait / retry state to Act_Course_Single.getInstance().
 */
public class Frg_Description extends Fragment {

    @BindView(R.id.tv_desc_text)
    public TextView tv_desc_text;

    @Inject
    RetrofitApiInterface apiInterface;

    public String productUuid;

    /** Must run before the fragment's view is created. */
    public void set_uuid_typefile(String productUuid) {
        this.productUuid = productUuid;
    }

    /** Loads (or, after a failure, reloads) the product. */
    public void initi() {
        // The static instance is used instead of getActivity(); the wait and retry views live
        // there and are shared with the other tabs.
        final Act_Course_Single activity = Act_Course_Single.getInstance();
        final ClsSharedPreference prefs = new ClsSharedPreference(activity);
        // Any earlier wait is cleared first, so an offline retry never leaves the spinner showing
        // next to the retry view.
        activity.remove_wait();
        if (!Global.NetworkConnection()) {
            activity.try_again();
            return;
        }
        activity.show_wait();
        // Same request as a file tab's list, but with type -1 in place of a file type and page 1;
        // only the information part of the answer is used here.
        apiInterface.Get_List(prefs.get_api_token(), prefs.get_uuid(), productUuid, -1, 1, 0).enqueue(new Callback<Ser_Products_Single>() {
            @Override
            public void onResponse(Call<Ser_Products_Single> call, Response<Ser_Products_Single> response) {
                activity.remove_wait();
                // A 401 answer means the stored token was refused. The user is logged out with the
                // stored uuid and token plus device data, and the text is left unfilled.
                if (response.code() == 401) {
                    Logout.run(apiInterface, activity, prefs.get_uuid(), prefs.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
                } else if (response.body() != null && response.body().isStatus()) {
                    // Html.fromHtml renders the description's markup as styled text; an empty
                    // description leaves the view blank.
                    tv_desc_text.setText(Html.fromHtml(response.body().getData().getInformation().getDescription()));
                    activity.get_slider(response.body().getData().getInformation().getSlider());
                } else {
                    activity.try_again();
                }
            }

            @Override
            public void onFailure(Call<Ser_Products_Single> call, Throwable t) {
                // A network failure ends the same way as a refused answer: the wait is removed and
                // the retry view is shown.
                activity.remove_wait();
                activity.try_again();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_description, container, false);
        ButterKnife.bind(this, view);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_description(this);
        // Runs only after binding and injection above: the callback writes into tv_desc_text and
        // the request uses apiInterface.
        initi();
        return view;
    }
}
