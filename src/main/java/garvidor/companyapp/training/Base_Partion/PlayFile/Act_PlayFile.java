package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * The audio player screen. It shows what PlayerService plays and drives it with the service
 * actions; the service finishes it through getInstance() / act_playFile.
 */
public class Act_PlayFile extends AppCompatActivity {
    private static final String ACTION = "garvidor.company.training.component.action.";

    /** The open player screen, or null when none is open. */
    public static Act_PlayFile act_playFile;

    @BindView(R.id.rvPlayeFile_media)
    RecyclerView rv_media;
    @BindView(R.id.rl_fav_list)
    RelativeLayout rl_fav_list;
    @BindView(R.id.tv_name1)
    CustomTextView tv_name1;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tvPlayeFile_close)
    CustomTextView tv_close;
    @BindView(R.id.tvPlayeFile_finalTime)
    CustomTextView tv_finaltime;
    @BindView(R.id.tvPlayeFile_finalTime1)
    CustomTextView tv_finaltime1;
    @BindView(R.id.tvPlayeFile_firstTime)
    CustomTextView tv_currenttime;
    @BindView(R.id.tvPlayeFile_firstTime1)
    CustomTextView tv_currenttime1;
    @BindView(R.id.ivPlayeFile_back)
    ImageView img_close;
    @BindView(R.id.img_playstop)
    ImageView img_playstop;
    @BindView(R.id.img_playstop1)
    ImageView img_playstop1;
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.tvPauseRepeat)
    CustomTextView tvPauseRepeat;
    @BindView(R.id.tvSinglePlay)
    CustomTextView tvSinglePlay;
    @BindView(R.id.rl_bottomSheet)
    RelativeLayout rl_bottomSheet;
    @BindView(R.id.ll_bottomSheet)
    LinearLayout ll_bottomSheet;
    @BindView(R.id.tvAllPlay)
    CustomTextView tvAllPlay;
    @BindView(R.id.viewpagerTop)
    ViewPager viewpagerTop;
    @BindView(R.id.tv_show_list)
    CustomTextView tv_show_list;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.rlHorizontal)
    RelativeLayout rlHorizontal;
    @BindView(R.id.sbPlayeFile_media)
    SeekBar seek_all;
    @BindView(R.id.sbPlayeFile_media1)
    SeekBar seek_all1;
    @BindView(R.id.iv_file_img)
    ImageView iv_file_img;

    private Context continst;
    private ClsSharedPreference sharedPreference;

    public static Act_PlayFile getInstance() {
        return act_playFile;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_file);
        ButterKnife.bind(this);
        continst = this;
        act_playFile = this;
        sharedPreference = new ClsSharedPreference(continst);
    }

    @Override
    public void onDestroy() {
        if (act_playFile == this) {
            act_playFile = null;
        }
        super.onDestroy();
    }

    /** Sends garvidor.company.training.component.action.&lt;action&gt; to PlayerService. */
    private void sendAction(String action) {
        Intent intent = new Intent(continst, PlayerService.class);
        intent.setAction(ACTION + action);
        startService(intent);
    }

    private void setRepeat(boolean all, boolean one, boolean off) {
        sharedPreference.set_repeat_all(all);
        sharedPreference.set_repeat_one(one);
        sharedPreference.set_repeat_off(off);
    }

    @OnClick(R.id.tvPlayeFile_close)
    void closetv(View view) {
        sendAction("stopservicep");
    }

    @OnClick(R.id.ivPlayeFile_back)
    void close(View view) {
        finish();
    }

    @OnClick({R.id.img_playstop, R.id.img_playstop1})
    void onClickPlay(View view) {
        sendAction("play");
    }

    @OnClick(R.id.ivback)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.tvPauseRepeat)
    void tvPauseRepeat() {
        setRepeat(false, false, true);
    }

    @OnClick(R.id.tvSinglePlay)
    void tvSinglePlay() {
        setRepeat(false, true, false);
    }

    @OnClick(R.id.tvAllPlay)
    void tvAllPlay() {
        setRepeat(true, false, false);
    }

    @OnClick({R.id.ivPlayeFile_next, R.id.ivPlayeFile_next1})
    void onClickNext(View view) {
        sendAction("next");
    }

    @OnClick({R.id.ivPlayeFile_preview, R.id.ivPlayeFile_preview1})
    void onClickPreview(View view) {
        sendAction("prev");
    }

    @OnClick(R.id.ivPlayeFile_backward)
    void ivPlayeFile_backward() {
    }

    @OnClick(R.id.ivPlayeFile_forward)
    void ivPlayeFile_forward() {
    }

    @OnClick(R.id.tv_fav_list)
    void tv_fav_list() {
    }
}
