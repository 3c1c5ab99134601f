/*
 * Fetches the server configs when the screen is created and again on each retry tap. On success it
 * stores the list in the static CONFIGS and replaces itself with Act_Main. Any other outcome (an
 * error status, an empty body or a network failure) ends in the same onFailure, which hides the
 * spinner and shows the retry view. Injection runs before getConfigs, so the API interface is set
 * when the first request goes out.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher, and where every logout lands. It loads the feature switches into CONFIGS (entry i
 * has type i + 1) and opens Act_Main; a failed load shows the retry view.
 */
public class Splash extends AppCompatActivity {

    /** The feature switches from the API, indexed by position (type = index + 1). */
    public static List<Obj_Configs> CONFIGS = new ArrayList<>();

    @Inject
    RetrofitApiInterface retrofitApiInterface;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_retry)
    TextView tv_retry;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        ((Global) getApplication()).getGitHubComponent().inject_splash(this);
        Global.checkEnvoirmentHide();
        getConfigs();
    }

    @OnClick(R.id.tv_retry)
    void getConfigs() {
        tv_retry.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
        retrofitApiInterface.configs().enqueue(new Callback<List<Obj_Configs>>() {
            @Override
            public void onResponse(Call<List<Obj_Configs>> call, Response<List<Obj_Configs>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The received list replaces CONFIGS whole, in the server's order, which
                    // index-based lookups rely on.
                    CONFIGS = response.body();
                    startActivity(new Intent(Splash.this, Act_Main.class));
                    // Finishing takes the splash off the back stack, so going back from Act_Main
                    // does not return here.
                    finish();
                } else {
                    // Non-2xx or empty answers reuse the failure path with a null Throwable, which
                    // that path never reads.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<List<Obj_Configs>> call, Throwable t) {
                pb_loading.setVisibility(View.GONE);
                tv_retry.setVisibility(View.VISIBLE);
            }
        });
    }
}
