package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;

/**
 * The download queue: lists the files not yet downloaded and starts DlResumService, which
 * downloads each queued file in turn.
 */
public class Act_ListDownload extends AppCompatActivity {

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;

    private static Act_ListDownload act_listDownload;

    /** The open queue screen, or null when none is open. */
    public static Act_ListDownload getInstance() {
        return act_listDownload;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        act_listDownload = this;
        tv_title.setText(R.string.download_list);
        startService(new Intent(this, DlResumService.class));
    }

    @Override
    public void onDestroy() {
        if (act_listDownload == this) {
            act_listDownload = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
}
