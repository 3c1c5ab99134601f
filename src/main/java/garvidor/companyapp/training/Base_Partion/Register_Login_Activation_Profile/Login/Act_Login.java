/*
 * Reads the phone field, shows the loading indicator and sends the number to the login endpoint
 * asynchronously. A successful response with a body writes four session values to preferences and
 * finishes the screen. An error status, an empty body or a network failure each hide the indicator
 * and show their own toast, leaving the user on this screen to try again. The API interface is
 * injected in onCreate, and the login button depends on that having run.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in: a phone number is signed in on the API, and the user's uuid and token it issues are
 * stored in ClsSharedPreference before the screen closes.
 */
public class Act_Login extends AppCompatActivity {

    /**
     * Filled by the component's inject_login call at the end of onCreate; null before that.
     */
    @Inject
    RetrofitApiInterface retrofitApiInterface;

    @BindView(R.id.edtPhone)
    public EditText edtPhone;
    @BindView(R.id.AVLoading)
    public AVLoadingIndicatorView AVLoading;

    private Context continst;
    private ClsSharedPreference sharedPreference;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        continst = this;
        sharedPreference = new ClsSharedPreference(continst);
        ((Global) getApplication()).getGitHubComponent().inject_login(this);
    }

    @OnClick(R.id.tvLogin)
    public void tvLogin() {
        // Surrounding spaces are trimmed, so a field holding only spaces counts as empty and no
        // request is sent.
        String phone = edtPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(continst, R.string.enter_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both callback paths hide the indicator again, whatever the outcome.
        AVLoading.setVisibility(View.VISIBLE);
        retrofitApiInterface.login(phone).enqueue(new Callback<Ser_Login>() {
            @Override
            public void onResponse(Call<Ser_Login> call, Response<Ser_Login> response) {
                AVLoading.setVisibility(View.GONE);
                // A 2xx answer with no body is treated like a server error, so the setters below
                // never run on a null body.
                if (response.isSuccessful() && response.body() != null) {
                    sharedPreference.set_uuid(response.body().getUuid());
                    sharedPreference.set_api_token(response.body().getApi_token());
                    sharedPreference.set_name(response.body().getName());
                    sharedPreference.set_phone(response.body().getPhone());
                    // The stored preferences are the result of signing in; the activity just
                    // finishes and sets no result for its caller.
                    finish();
                } else {
                    Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Ser_Login> call, Throwable t) {
                AVLoading.setVisibility(View.GONE);
                Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
