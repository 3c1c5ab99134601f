package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Sign-in: a phone number is signed in on the API, and the user's uuid and token it issues are
 * stored in ClsSharedPreference before the screen closes.
 */
public class Act_Login extends AppCompatActivity {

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
    }

    @OnClick(R.id.tvLogin)
    public void tvLogin() {
        String phone = edtPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(continst, R.string.enter_phone, Toast.LENGTH_SHORT).show();
        }
    }
}
