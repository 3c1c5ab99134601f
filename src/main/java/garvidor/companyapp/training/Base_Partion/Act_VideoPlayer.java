/*
 * Plays a training video from one of four sources picked by the intent's "type" extra: a proxied
 * HTTP stream (1), a plain local file (2), an HLS stream (6), or an AES/CTR-encrypted local file
 * (any other value). onCreate prepares the window and views, then checkRunningAudioPlayer either
 * asks to stop PlayerService or goes straight to initi, which builds the player and schedules
 * setupPlaybackState. That step restores saved viewing data, seeks, and starts a background loop
 * that records each played second into arrayTime and counts completions. onPause, onBackPressed
 * and onDestroy write the position to DbAdapter, and onDestroy also writes the viewing statistics
 * through saveTimes. A watermark overlay is resized to the video surface each time its size is
 * reported.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * Player.EventListener drives the loading spinner. VideoListener reports the surface size that the
 * watermark container is fitted to.
 */
public class Act_VideoPlayer extends AppCompatActivity implements Player.EventListener, SimpleExoPlayer.VideoListener {

    public static final String AES_ALGORITHM = "AES";
    /**
     * CTR is a stream mode, so decrypted bytes line up one to one with the bytes of the encrypted
     * file and no padding has to be stripped.
     */
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    private static int PAUSE_TIME_OUT = 5000;
    private Cipher mCipher;
    private ProgressDialog mProgressDialog;
    public SimpleExoPlayer player;
    @BindView(R.id.rlSizeWaterMark)
    public RelativeLayout rlSizeWaterMark;
    public DefaultBandwidthMeter bandwidthMeter;
    public DataSource.Factory dataSourceFactory;
    public TrackSelection.Factory trackSelectionFactory;
    public MediaSource mediaSource;
    public TrackSelector trackSelector;
    @BindView(R.id.exo_player_view)
    public SimpleExoPlayerView videoplay;
    @BindView(R.id.rl_favfile)
    public RelativeLayout rl_favfile;
    @BindView(R.id.pb_loading)
    public ProgressBar pb_loading;
    @BindView(R.id.tvWait)
    public TextView tvWait;
    @BindView(R.id.tv_favfile)
    public TextView tv_favfile;
    /**
     * Created lazily by getProxy, and only on the stream path.
     */
    private HttpProxyCacheServer proxy;
    private String file_name, time_file;
    private List<Obj_Configs> configs;
    private int type;
    private String id_file;
    private String id_train;
    private String id_course;
    private String name_file;
    private String name_train;
    private String name_course;
    private String img_train;
    private String img_course;
    private String img_file;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Set in onPause and read in onResume, so the first onResume after creation does no seeking or
     * reloading.
     */
    private boolean pause_video = false;
    private PhoneStateListener phoneStateListener;
    private String end_date = "";
    private String start_date = "";
    /**
     * Resume position in milliseconds. It is restored from the stored view row, updated in
     * onPause, and written back by saveTimes.
     */
    private int time_video = 0;
    /**
     * Stays -1 until initi reads the "watermarkable" extra. Only the value 1 makes the overlay
     * visible.
     */
    private int hasWaterMark = -1;
    public Handler handler = new Handler();
    /**
     * Position in milliseconds used for seeking. selectById fills it from the database and onPause
     * fills it from the player.
     */
    public long startPosition = 0;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Distinct whole-second positions played since the last completion. Its size against the
     * duration gives the watch percentage and triggers a completion.
     */
    private List<Integer> arrayTime = new ArrayList<>();
    public int completeCount = 0;
    private DbAdapter dbAdapter;
    /**
     * Passed to Global.getkf to pick the decryption key. It is never reassigned in this class.
     */
    private int key_number = 0;
    private ImageView mFullScreenIcon;
    private ImageView ivResizeMode;
    private TextView tvSpeed;
    /**
     * Cached by getArrayFromDb. When it is non-null and has a watch-time array, saveTimes updates
     * the existing row instead of inserting a new one.
     */
    public Obj_ViewFile viewFile = null;
    public WaterMarkMovable waterMark = null;

    /**
     * Reads the dataSourceFactory field, so initi must assign it first. Used only for type 2 local
     * files.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * The cache is capped at 6 * 1024 * 1024 = 6,291,456 bytes.
     */
    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(6 * 1024 * 1024)
                .build();
    }

    /**
     * Lazy singleton per activity: the first call builds the proxy and stores it in the field, and
     * later calls return that same instance.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer proxy = this.proxy;
        return proxy == null ? (this.proxy = newProxy(context)) : proxy;
    }

    /**
     * Integer percentage of distinct seconds watched. For example, 300 recorded seconds of a
     * 600-second video gives 300 * 100 / 600 = 50, and any fraction is truncated.
     */
    private String calcPercentView() {
        int totalTime = (int) (player.getDuration() / 1000L);//Seconds
        return String.valueOf((arrayTime.size() * 100) / (totalTime/*Seconds*/));
    }

    /**
     * Merges stored data into the current fields: saved watch seconds go into arrayTime
     * (strConvToList adds into that same list), and the completion count and resume time are
     * restored. A row with no time resets time_video to 0. With no row at all, the fields keep
     * their defaults.
     */
    private void checkIsExistItem() {
        Obj_ViewFile viewFile = getArrayFromDb();
        if (viewFile != null) {
            if (viewFile.getArrayWatchTime() != null && !viewFile.getArrayWatchTime().equals("")) {
                arrayTime = strConvToList(viewFile.getArrayWatchTime());
            }
            if (viewFile.getCount_complete() != null)
                completeCount = Integer.parseInt(viewFile.getCount_complete());
            if (viewFile.getTime() != null && !viewFile.getTime().equals(""))
                time_video = Integer.parseInt(viewFile.getTime());
            else
                time_video = 0;
        }
    }

    /**
     * Opens and closes the adapter around one query keyed by user uuid and file id. It also caches
     * the row in this.viewFile so that saveTimes can choose between update and insert.
     */
    private Obj_ViewFile getArrayFromDb() {
        dbAdapter.open();
        Obj_ViewFile viewFile = dbAdapter.SELECT_ViewFile(sharedPreference.get_uuid(), id_file);
        dbAdapter.close();
        this.viewFile = viewFile;
        return viewFile;
    }

    /**
     * When PlayerService is running, shows a dialog that cannot be dismissed by touch or back, so
     * one of its two buttons must be chosen. The first button stops the service and then calls
     * initi; the second finishes without playing. When the service is not running, initi runs
     * directly.
     */
    private void checkRunningAudioPlayer(){
        if(isMyServiceRunning(PlayerService.class)){
            Dialog_CustomeInst = new Dialog_Custom(contInst,
                    v -> {
                        Dialog_CustomeInst.dismiss();
                        if(isMyServiceRunning(PlayerService.class)){
                            Intent stopIntent = new Intent(contInst, PlayerService.class);
                            // The stop request is delivered as an action through startService, so
                            // the running service handles it in its own start path.
                            stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                            startService(stopIntent);
                        }
                        initi();
                    },
                    v -> {
                        Dialog_CustomeInst.dismiss();
                        finish();
                    });
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        }else
            initi();
    }

    /**
     * Builds the shared bandwidth meter, track selector and data source factory, reads the intent
     * extras, registers a call listener, and then creates the player for the chosen type. Types 2
     * and default prepare inside the switch, while types 1 and 6 are prepared after it. Every
     * failure path finishes and returns before the listeners are attached, so player can stay
     * null.
     */
    private void initi() {
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        dataSourceFactory = new DefaultDataSourceFactory(
                this, bandwidthMeter,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString((R.string.app_name))), bandwidthMeter));
        PlayerView playerView = findViewById(R.id.exo_player_view);
        mFullScreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setVisibility(View.GONE);

        //Improvements by resize
        ivResizeMode = playerView.findViewById(R.id.ivResizeMode);
        // Each tap advances the stored mode by one. Past the last mode (ZOOM is 4, so 5)
        // getNewResizeMode falls to FIT, which makes the button cycle.
        ivResizeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode() + 1));
            }
        });
        // Reapplies the last saved resize mode and sets the matching icon.
        videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));

        ///////////////////Speedy
        tvSpeed = playerView.findViewById(R.id.tvSpeed);

        // Extras are read here before any branch uses them. A missing extra leaves its field null.
        Intent intent = getIntent();
        time_file = intent.getStringExtra("time_file");
        name_file = intent.getStringExtra("name_file");
        name_train = intent.getStringExtra("name_train");
        name_course = intent.getStringExtra("name_course");
        id_file = intent.getStringExtra("id_file");
        id_train = intent.getStringExtra("id_train");
        id_course = intent.getStringExtra("id_course");
        img_file = intent.getStringExtra("img_file");
        img_course = intent.getStringExtra("course_img");
        img_train = intent.getStringExtra("train_img");

        try {
            // Pauses while the phone rings or a call is active. The idle state is ignored, so
            // playback stays paused after the call until the user resumes it.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        player.setPlayWhenReady(false);
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        player.setPlayWhenReady(false);
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            // Registration failures are caught by the surrounding try, so playback setup continues
            // without call handling.
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean fav = getIntent().getBooleanExtra("favVisibility", false);

        if (fav) {
            tv_favfile.setVisibility(View.VISIBLE);
        } else {
            tv_favfile.setVisibility(View.GONE);
        }

        // Lifts the wait text by one fifth of the value returned by Global.getSizeScreen.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvWait.getLayoutParams();
        mlp.setMargins(0, 0, 0, Global.getSizeScreen(contInst) / 5);
        tvWait.setLayoutParams(mlp);

        String[] appPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK};
        // The permission request is asynchronous. Setup continues immediately without waiting for
        // the user's answer.
        if (!hasPermissions(this, appPermissions))
            ActivityCompat.requestPermissions(this, appPermissions, 1);
        file_name = getIntent().getStringExtra("file_name");
        type = getIntent().getIntExtra("type", 0);

        videoplay.requestFocus();
        // Read here and applied later by initiWaterMark, once the surface size is known.
        hasWaterMark = getIntent().getIntExtra("watermarkable", 0);
        switch (type) {
            // The player reads through the local proxy URL, so fetched bytes pass through the
            // cache instead of going straight to the network.
            case 1://Stream
                proxy = getProxy(this);

                // With no file name the activity finishes, and the return skips player creation
                // and listener registration.
                if (file_name == null) {
                    this.finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                String proxyUrl = proxy.getProxyUrl(file_name);

                mediaSource = new ExtractorMediaSource(Uri.parse(proxyUrl), dataSourceFactory, new DefaultExtractorsFactory(), handler, null);
                player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
                videoplay.setPlayer(player);

                break;
            case 2://File
                // Plain file inside the channel directory. It is prepared at once with
                // play-when-ready set.
                mediaSource = buildMediaSource(Uri.fromFile(new File(Global.GET_DIRECTORY_FILE_CHANNEL + "/" + file_name)));
                // Prepare the player with the source.
                player = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
                videoplay.setPlayer(player);
                videoplay.setControllerHideOnTouch(true);
                videoplay.setControllerAutoShow(true);

                player.setPlayWhenReady(true);
                player.prepare(mediaSource);
                break;
            case 6://HLS
                if (file_name != null) {
                    // Replaces the shared bandwidthMeter and dataSourceFactory fields with a fresh
                    // pair that uses a different user agent. The local bandwidthMeter declared
                    // below then shadows the field for the adaptive track selector.
                    bandwidthMeter = new DefaultBandwidthMeter();
                     dataSourceFactory = new DefaultDataSourceFactory(this,
                            bandwidthMeter,
                            new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter));
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelectorAdaptive = new DefaultTrackSelector(videoTrackSelectionFactory);
                    player = ExoPlayerFactory.newSimpleInstance(this,renderersFactory,trackSelectorAdaptive,new DefaultLoadControl());
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(file_name.replace("http://", "https://")));
                    videoplay.setPlayer(player);
                } else {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            default:
                //Secure
                // Getting Permission.
                if (!hasPermissions(this, appPermissions)) {
                    ActivityCompat.requestPermissions(this, appPermissions, 1);
                }
                // The encrypted copy lives in the video directory under the name from
                // Global.namefileEncrtput. selectById runs first so that
                // playVideoWithDecrypteOffline can seek to the restored startPosition.
                File file_secure = new File(Global.GET_DIRECTORY_FILE_VIDEO + "/", Global.namefileEncrtput(file_name));
                if (file_secure.exists()) {
                    selectById();
                    playVideoWithDecrypteOffline(file_secure);
                } else {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
        }

        if (type == 1 || type == 6) {
            videoplay.setControllerHideOnTouch(true);
            videoplay.setControllerAutoShow(true);
            videoplay.setUseController(true);
            // Prepares with resetPosition and resetState both false, then starts playback for the
            // two network types.
            player.prepare(mediaSource, false, false);
            player.setPlayWhenReady(true);
        }

        // Reached by every successful branch, which is why player must be non-null at this point.
        player.addListener(this);
        player.addVideoListener(this);
        // Posted to the main looper, so it runs after initi returns. It gives the player 200 ms
        // before seeking to the restored time.
        new Handler().postDelayed(this::setupPlaybackState, 200L);
    }

    /**
     * Builds an AES/CTR cipher from the string returned by Global.getkf, then hands the cipher,
     * key and IV to EncryptedFileDataSourceFactory, which decrypts while the extractor reads. A
     * failed cipher setup is only logged and the player is still built. The method uses its own
     * meter and selector, separate from the ones initi set up.
     */
    public void playVideoWithDecrypteOffline(File encryptedFile) {
        // Encrypted with key number
        String key = Global.getkf(key_number);
        // AES accepts only 16-, 24- or 32-byte keys, so the key string's byte length must match
        // one of these or Cipher.init throws.
        byte[] mKeyBuffer = key.getBytes();
        byte[] mIVBuffer = "0000000000000000".getBytes();

        SecretKeySpec mSkc = new SecretKeySpec(mKeyBuffer, AES_ALGORITHM);
        IvParameterSpec mIvps = new IvParameterSpec(mIVBuffer);
        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, mSkc, mIvps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
        videoplay.setPlayer(player);
        videoplay.setControllerHideOnTouch(true);
        videoplay.setControllerAutoShow(true);

        EncryptedFileDataSourceFactory encryptedFileDataSourceFactory =
                new EncryptedFileDataSourceFactory(mCipher, mSkc, mIvps, defaultBandwidthMeter);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This local variable shadows the mediaSource field, so the field stays unset on the
        // encrypted path.
        ExtractorMediaSource mediaSource = null;
        try {
            Uri uri = Uri.fromFile(encryptedFile);
            mediaSource = new ExtractorMediaSource(uri, encryptedFileDataSourceFactory, extractorsFactory, null, null);
            player.prepare(mediaSource);
            // Seeks to the position selectById loaded just before this call.
            player.seekTo(startPosition);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares class names against every running service reported by ActivityManager. Newer
     * Android versions report only the calling app's own services, which is enough to find
     * PlayerService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters here: setContentView must come before ButterKnife.bind, and binding plus
     * contInst, dbAdapter and sharedPreference must exist before setConfigs and initi use them.
     * FLAG_SECURE keeps the window out of screenshots and screen recordings.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        contInst = this;
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setConfigs();
        checkRunningAudioPlayer();
    }

    /*
     * Here, the configers of the app are checked.
     * */
    private void setConfigs() {
        // Hides the favourites row when config entry 19 has type 20 and status 0. A null or short
        // config list throws, and the exception is caught so the row stays visible.
        try {
            configs = Splash.CONFIGS;
            if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 0)
                rl_favfile.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restoring statistics and starting the tracking loop happen only when id_file is non-empty.
     * The speed menu and the saved speed are applied in every case.
     */
    private void setupPlaybackState() {
        if (id_file != null && !id_file.equals("")) {
            checkIsExistItem();
            getTime();
        }

        //On Click Listeners For Speed Text View
        tvSpeed.setOnClickListener(this::showSpeedMenu);
        //Getting Last Speed From SharedPreferences
        setSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
    }

    /**
     * Seeks to time_video in milliseconds, then loops until the activity is destroyed. Each pass
     * sleeps 990 ms divided by the speed (495 ms at 2x), so there is about one sample per second
     * of media. When the distinct seconds exceed 98% of the duration in seconds, it counts a
     * completion and starts over; for a 100-second video that happens at 99 seconds.
     */
    private void getTime() {
        player.seekTo(time_video);
        new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                while (true) {
                    try {
                        // isDestroyed needs API 17, which is what the RequiresApi annotation
                        // covers.
                        if (isDestroyed()) return;
                        if (player.getPlayWhenReady()) {
                            int time_play_curr = (int) (player.getCurrentPosition() / 1000);
                            if (!arrayTime.contains(time_play_curr)) {
                                arrayTime.add(time_play_curr);
                            }
                            if (player.getDuration() > 0)
                                if (arrayTime.size() > (player.getDuration() * 0.98) / 1000) {
                                    completeCount++;
                                    arrayTime.clear();
                                }
                        }
                        Thread.sleep((long) (990 / player.getPlaybackParameters().speed));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Below API 23, or with a null context or array, everything counts as granted. Otherwise it
     * returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Shows labels such as "1.5x". Speeds above 1 get the highlight colour and 1x gets grey.
     */
    private void setSpeedExoPlayer(float speed) {
        PlaybackParameters parameters = new PlaybackParameters(speed);
        player.setPlaybackParameters(parameters);
        tvSpeed.setText(speed + "x");
        if (speed > 1)
            tvSpeed.setTextColor(getResources().getColor(R.color.blue_34bedb));
        else
            tvSpeed.setTextColor(getResources().getColor(R.color.gray_a6a6a6));
    }

    /**
     * Stores the picked speed and then reapplies whatever the preferences hold, so an unmatched
     * item just reapplies the current speed. Returning false leaves the click unconsumed.
     */
    private void showSpeedMenu(View v) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(contInst, R.style.menu_driver);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_twox:
                    sharedPreference.setLastSpeedVideoPlayer(2f);
                    break;
                case R.id.item_eightpastonex:
                    sharedPreference.setLastSpeedVideoPlayer(1.8f);
                    break;
                case R.id.item_halfpastonex:
                    sharedPreference.setLastSpeedVideoPlayer(1.5f);
                    break;
                case R.id.item_twopastonex:
                    sharedPreference.setLastSpeedVideoPlayer(1.2f);
                    break;
                case R.id.item_onex:
                    sharedPreference.setLastSpeedVideoPlayer(1f);
                    break;
            }
            setSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
            return false;
        });
        popup.inflate(R.menu.speed_video_menu);
        popup.show();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        pb_loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the spinner with onLoadingChanged, so the last callback decides its visibility: idle
     * and buffering show it, ready and ended hide it.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING:
                pb_loading.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
            case Player.STATE_ENDED:
                pb_loading.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Any orientation other than sensor portrait, including the initial unspecified one, switches
     * to sensor portrait. Only sensor portrait switches to landscape.
     */
    @OnClick(R.id.iv_rotate)
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Pauses first so the position is stable, then sends the position and duration as millisecond
     * strings, plus the file and course metadata, to Dialog_FavFile. This also overwrites
     * time_file, which selectById prefers over the stored position.
     */
    @OnClick(R.id.tv_favfile)
    public void tv_favfile() {

        player.setPlayWhenReady(false);
        time_file = String.valueOf(player.getCurrentPosition());
        String final_time_file = String.valueOf(player.getDuration());

        startActivity(new Intent(contInst, Dialog_FavFile.class)
                .putExtra("time_file", time_file)
                .putExtra("final_time_file", final_time_file)
                .putExtra("link_file", file_name)
                .putExtra("name_file", name_file)
                .putExtra("id_file", id_file)
                .putExtra("course_name", name_course)
                .putExtra("id_course", id_course)
                .putExtra("train_name", name_train)
                .putExtra("id_train", id_train)
                .putExtra("train_img", img_train)
                .putExtra("course_img", img_course)
                .putExtra("img_file", img_file)
                .putExtra("type_file", "video")
        );
    }

    /**
     * Acts only after a pause. For the encrypted type, a missing file releases the player and
     * finishes; otherwise the position is reloaded from the database. Every type then seeks to
     * startPosition and stays paused until the user presses play.
     */
    @Override
    public void onResume() {
        super.onResume();
        File encryptedFile = null;
        try {
            // Any failure while building the path leaves encryptedFile null, which the encrypted
            // branch treats as a missing file.
            encryptedFile = new File(Global.GET_DIRECTORY_FILE_VIDEO + "/", Global.namefileEncrtput(file_name));
        } catch (Exception ignored) {
        }
        if (pause_video) {
            // Drops pending posts on the handler field, which is the same handler given to the
            // stream source.
            handler.removeCallbacksAndMessages(null);
            // only the secure type plays from the encrypted file
            if (type != 1 && type != 2 && type != 6) {
                if (encryptedFile == null || !encryptedFile.exists()) {
                    if (player != null) {
                        if (player.getPlayWhenReady()) {
                            player.release();
                        }
                        this.finish();
                    }
                    return;
                }
                selectById();
            }
            player.seekTo(startPosition);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Records the position twice: startPosition for the seek in onResume, and time_video for the
     * stored view row. It then persists the position and pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause_video = true;
        if (player != null) {
            startPosition = player.getCurrentPosition();
            time_video = (int) player.getCurrentPosition();
            savePosition();
            player.setPlayWhenReady(false);
            Global.clearCache();
        }
    }

    /**
     * Writes the position again before finishing and applies the same scale animation used on
     * entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        savePosition();
        this.finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Sizes the watermark container to the rendered video surface so the overlay covers only the
     * picture. It then refreshes the watermark text from the stored phone value, replacing "98*"
     * with "0", and rebuilds the overlay.
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSizeWaterMark.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;

        rlSizeWaterMark.setLayoutParams(layoutParams);

        if (waterMark != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        waterMark.setText(sharedPreference.get_phone().replace("98*", "0"));
                        waterMark.postInvalid();
                    }
                }
            }, 100);
        }
        initiWaterMark();
    }

    /*
     * The watermark is set.
     * */
    private void initiWaterMark() {
        if (hasWaterMark != 1)
            rlSizeWaterMark.setVisibility(View.GONE);
        else
            rlSizeWaterMark.setVisibility(View.VISIBLE);
        rlSizeWaterMark.removeAllViews();
        new Handler().postDelayed(this::addWaterMarkView, 100L);
    }

    /*
     * The watermark is added.
     * */
    private void addWaterMarkView() {
        if (!isFinishing()) {
            waterMark = new WaterMarkMovable(this);
            rlSizeWaterMark.addView(waterMark);
        }
    }

    private void selectById() {

        dbAdapter.open();
        // Without a stored position the result is 0. With one, time_file is used when it is set
        // and the stored value otherwise; for example, a stored "45000" with a null time_file
        // gives 45000 ms.
        startPosition = (dbAdapter.Select_Pos_By_Id(file_name) != null) && !dbAdapter.Select_Pos_By_Id(file_name).equals("") ? time_file == null ? Long.valueOf(dbAdapter.Select_Pos_By_Id(file_name)) : Long.valueOf(time_file) : 0;
        dbAdapter.close();

    }

    /**
     * Keyed by file_name and stored in milliseconds. Any exception, such as a null player, is
     * logged and the adapter is still closed.
     */
    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(player.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    /**
     * The source code mirrors the playback type ("1", "2" or "6"), with "0" for the encrypted
     * path. It updates the row loaded at startup when one exists, and otherwise inserts a new row
     * with a view count of 1 and the current time as its end date.
     */
    private void saveTimes() {
        String source = "0";
        if (type == 2) source = "2";
        if (type == 1) source = "1";
        if (type == 6) source = "6";
        if (viewFile != null && viewFile.getArrayWatchTime() != null) {
            dbAdapter.open();
            dbAdapter.UPDATE_ViewFile_final(sharedPreference.get_uuid(), id_file,
                    calcPercentView(), arrayTime.toString(), String.valueOf(completeCount), "0", time_video, source);

        } else {
            //insert
            dbAdapter.open();
            Obj_ViewFile OBJ_ViewFile = new Obj_ViewFile();

            end_date = getCurrentTimeUsingCalendar();

            OBJ_ViewFile.setId_file(id_file);
            OBJ_ViewFile.setCount_view(1);
            OBJ_ViewFile.setId_user(sharedPreference.get_uuid());
            OBJ_ViewFile.setSource(source);
            OBJ_ViewFile.setTime(String.valueOf(time_video));
            OBJ_ViewFile.setType_file("video");
            OBJ_ViewFile.setStart_date(start_date);
            OBJ_ViewFile.setEnd_date(end_date);

            OBJ_ViewFile.setCount_complete(String.valueOf(completeCount));
            OBJ_ViewFile.setPercent_watch(calcPercentView());
            OBJ_ViewFile.setArrayWatchTime(arrayTime.toString());
            OBJ_ViewFile.setIsSend("0");
            this.dbAdapter.INSERT_ViewFile(OBJ_ViewFile);
        }
        dbAdapter.close();
    }

    /**
     * Locale.US keeps ASCII digits in the "yyyy-MM-dd HH:mm:ss" text whatever the device locale
     * is.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Unregisters the call listener, then saves, stops, stores statistics and releases inside one
     * try. An exception, for example when initi returned before creating a player, skips the rest
     * of that block but super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        try {
            Global.clearCache();
            savePosition();
            player.stop();
            if (id_file != null) {
                if (!id_file.equals(""))
                    saveTimes();
            }
            player.release();
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Parses the List.toString form, such as "[1, 2, 2]", by stripping brackets and spaces and
     * splitting on commas, and adds each value not already present into arrayTime itself, which it
     * also returns. A bad element stops parsing but keeps the values added before it.
     */
    private List<Integer> strConvToList(String str) {
        try {
            if (str.length() > 0) {
                str = str.replace("[", "");
                str = str.replace("]", "");
                str = str.replace(" ", "");
                String[] arrayKey = str.split(",");
                for (String s : arrayKey) {
                    if (!arrayTime.contains(Integer.parseInt(s))) {
                        arrayTime.add(Integer.parseInt(s));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayTime;
    }

    /**
     * Maps a mode number to a resize mode and icon, saves it, and updates the button. Any unknown
     * value becomes FIT with the fit icon, which is what makes the tap cycle wrap around.
     */
    private int getNewResizeMode(int newResizeMode) {

        int resizeMode;
        int icon = R.drawable.ic_resize_fit;

        switch (newResizeMode) {
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH: {
                icon = R.drawable.ic_resize_fix_width;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
            }
            break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT: {
                icon = R.drawable.ic_resize_fix_height;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
            }
            break;
            case AspectRatioFrameLayout.RESIZE_MODE_FILL: {
                icon = R.drawable.ic_resize_fill;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
            }
            break;
            case AspectRatioFrameLayout.RESIZE_MODE_ZOOM: {
                icon = R.drawable.ic_resize_zoom;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            }
            break;
            default:
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        }

        sharedPreference.setLastResizeMode(resizeMode);

        //Setting RES ID
        ivResizeMode.setImageDrawable(
                getResources().getDrawable(icon)
        );

        return resizeMode;
    }

    /**
     * Wraps the base context with ViewPump so its interceptors apply to every view this activity
     * inflates.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
