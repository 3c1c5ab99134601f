/*
 * A screen with two copies of the player controls, whose ids differ by a trailing 1, that mirrors
 * PlayerService and sends it commands. State arrives by local broadcast: the receiver registered
 * in onCreate updates icons, name, times and both seek bars from the Par_Music extra, and keeps
 * that object in music for seeking and the favourite lookup. Commands go out as startService
 * intents whose action is ACTION plus a verb. onResume asks a running service for its status so
 * the screen catches up after being hidden.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.UtilesPlayer;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * The audio player screen. It shows what PlayerService plays (its broadcasts) and drives it with the
 * service actions; the service finishes it through getInstance() / act_playFile.
 */
public class Act_PlayFile extends AppCompatActivity {
    /**
     * The prefix shared by every service action; a verb such as "play", "seek" or "init" is
     * appended to it.
     */
    private static final String ACTION = "garvidor.company.training.component.action.";
    /**
     * The jump for the forward and backward buttons, in the units of music.getProgress(), which
     * seek clamps against the total time.
     */
    private static final int SEEK_STEP = 10000;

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
    /**
     * The last state the service broadcast. It is null until the first broadcast that carries one,
     * and while it is null seeking is skipped and the favourite lookup finds nothing.
     */
    private Par_Music music;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DELETE_PROGRESS closes the screen. PAUSE_PROGRESS only swaps the icon and carries no
            // music data to read.
            if (intent.getAction().equals(Global.DELETE_PROGRESS)) {
                finish();
            } else if (intent.getAction().equals(Global.PAUSE_PROGRESS)) {
                setPlayIcon(R.drawable.ic_play_bar);
            } else {
                if (intent.getAction().equals(Global.PLAY_PROGRESS))
                    setPlayIcon(R.drawable.ic_pause_bar);
                music = intent.getParcelableExtra("musicpl");
                tv_name1.setText(music.getFile_name());
                setTime(tv_currenttime, tv_currenttime1, music.getCurrentTime());
                setTime(tv_finaltime, tv_finaltime1, music.getTotalTime());
                // Both seek bars get the same maximum, the total time cast to int, and the same
                // progress, so either layout shows the same position.
                for (SeekBar seek : new SeekBar[]{seek_all, seek_all1}) {
                    seek.setMax((int) music.getTotalTime());
                    seek.setProgress(music.getProgress());
                }
            }
        }
    };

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
        // Published here so that getInstance() can reach this screen from then on.
        act_playFile = this;
        sharedPreference = new ClsSharedPreference(continst);
        IntentFilter filter = new IntentFilter(Global.PLAY_PROGRESS);
        filter.addAction(Global.PAUSE_PROGRESS);
        filter.addAction(Global.STATE_PROGRESS);
        filter.addAction(Global.DELETE_PROGRESS);
        // Registered here and unregistered in onDestroy, so broadcasts update the views for the
        // whole life of the screen, including while it is in the background.
        LocalBroadcastManager.getInstance(continst).registerReceiver(receiver, filter);
        // Colours the repeat buttons from the stored preferences before any broadcast arrives.
        showRepeat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status request goes only to a service that is already running, because startService
        // would otherwise create it just to answer.
        if (isMyServiceRunning(PlayerService.class))
            sendAction("statusid");
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(continst).unregisterReceiver(receiver);
        // Clearing only when the field still points here stops an older instance being destroyed
        // from wiping a newer one that has already registered itself.
        if (act_playFile == this) {
            act_playFile = null;
        }
        super.onDestroy();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service reported and matches on the fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void setPlayIcon(int icon) {
        img_playstop.setImageResource(icon);
        img_playstop1.setImageResource(icon);
    }

    /**
     * Formats the time once and copies the text into the second view, so both layouts always
     * match.
     */
    private void setTime(TextView tv, TextView tv1, double ms) {
        tv.setText(UtilesPlayer.milliSecondsToTimer((long) ms));
        tv1.setText(tv.getText());
    }

    /** The chosen repeat mode in colour, the others gray. */
    private void showRepeat() {
        // Each button is coloured only when its own flag is set; every call to setRepeat leaves
        // exactly one of the three flags true.
        int on = getResources().getColor(R.color.blue_34bedb), off = getResources().getColor(R.color.gray_a6a6a6);
        tvPauseRepeat.setTextColor(sharedPreference.get_repeat_off() ? on : off);
        tvSinglePlay.setTextColor(sharedPreference.get_repeat_one() ? on : off);
        tvAllPlay.setTextColor(sharedPreference.get_repeat_all() ? on : off);
    }

    private void seek(int step) {
        if (music == null) return;
        Intent intent = new Intent(continst, PlayerService.class);
        intent.setAction(ACTION + "seek");
        // The target is clamped between 0 and the total time. At progress 5000, a backward step
        // asks for -5000 and sends 0; near the end, a forward step sends the total time.
        intent.putExtra("seekchane", Math.max(0, Math.min((int) music.getTotalTime(), music.getProgress() + step)));
        startService(intent);
    }

    /** Sends garvidor.company.training.component.action.&lt;action&gt; to PlayerService. */
    private void sendAction(String action) {
        Intent intent = new Intent(continst, PlayerService.class);
        intent.setAction(ACTION + action);
        startService(intent);
    }

    /**
     * All three flags are written on each change, so the stored modes and what showRepeat displays
     * never disagree.
     */
    private void setRepeat(boolean all, boolean one, boolean off) {
        sharedPreference.set_repeat_all(all);
        sharedPreference.set_repeat_one(one);
        sharedPreference.set_repeat_off(off);
        showRepeat();
    }

    @OnClick(R.id.tvPlayeFile_close)
    void closetv(View view) {
        // Unlike the back buttons, this sends a stop action and leaves the screen open; the screen
        // closes when a DELETE_PROGRESS broadcast arrives.
        sendAction("stopservicep");
    }

    @OnClick(R.id.ivPlayeFile_back)
    void close(View view) {
        // Closes only the screen and sends nothing to the service, so playback is left as it was.
        finish();
    }

    @OnClick({R.id.img_playstop, R.id.img_playstop1})
    void onClickPlay(View view) {
        // Both play buttons send the same "play" action; the icon then changes only when the
        // service's next broadcast arrives.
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
        seek(-SEEK_STEP);
    }

    @OnClick(R.id.ivPlayeFile_forward)
    void ivPlayeFile_forward() {
        seek(SEEK_STEP);
    }

    @OnClick(R.id.tv_fav_list)
    void tv_fav_list() {
        Obj_File fav = null;
        if (music != null) {
            DbAdapter dbAdapter = new DbAdapter(continst);
            dbAdapter.open();
            // Looks up the favourite by the stored user uuid and the id of the file currently
            // playing, opening and closing the database around this one query.
            fav = dbAdapter.SELECT_FavFile(sharedPreference.get_uuid(), music.getFile_id());
            dbAdapter.close();
        }
        // Having no music yet and having no favourite record both end here with the same toast.
        if (fav == null) {
            Toast.makeText(continst, R.string.no_fav_file, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(continst, PlayerService.class);
        intent.setAction(ACTION + "init");
        intent.putExtra("idfile", fav.getId());
        intent.putExtra("course_uuid", fav.getId_course());
        intent.putExtra("type_player", "favfile");
        intent.putExtra("time_file", fav.getTime());
        // Asks the service to start over with the favourite record: its file id, its course, the
        // "favfile" player type and its stored time.
        intent.putExtra("first_play", true);
        startService(intent);
    }
}
