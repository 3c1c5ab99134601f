/*
 * Shows one course screen: a header image slider and four pager tabs for the description, video,
 * voice and PDF files, plus playback of the course's videos. The fragments call change_view to
 * load a file's ids, names, price and cover, then play_video, which opens Act_VideoPlayer with
 * either the local path or a decrypted server link. A downloaded encrypted video can also be
 * decrypted by DownloadFileAsync into one shared temp file and played in the embedded ExoPlayer.
 * The lifecycle methods pause that player, record watch time through insert_watched_file and
 * delete the temp copy if the screen stays paused too long. Tab clicks switch pages, load each
 * fragment's list once, and tear the embedded player down.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;

/**
 * Besides the bound views, the activity puts itself in the static act_Course_Single field, so code
 * without a reference can reach the live instance through getInstance.
 */
public class Act_Course_Single extends AppCompatActivity {

    /**
     * Milliseconds a paused screen waits before the runnable posted in onPause deletes the
     * decrypted temp video; 5000 means five seconds.
     */
    private static int PAUSE_TIME_OUT = 5000;

    /**
     * Overlays switched by try_again, remove_wait and show_wait, so only the loading, retry or
     * no-network state shows at a time.
     */
    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;

    /**
     * Created in onCreate; supplies the file base URL, the user uuid and the per-tab loaded flags
     * that the tab handlers read and set.
     */
    public ClsSharedPreference prefs;
    /**
     * Cover images and download panels for the video page; change_view loads the cover and picks
     * between the downloaded and not-downloaded layouts.
     */
    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    @BindView(R.id.rl_downloaded)
    public LinearLayout ll_downloaded;
    @BindView(R.id.ll_not_download)
    public LinearLayout ll_not_download;

    /**
     * Same cover and panels for the voice page, filled by change_view with the same image as the
     * video page.
     */
    @BindView(R.id.iv_cover_voice)
    public ImageView iv_cover_voice;
    @BindView(R.id.ll_not_download_voice)
    public LinearLayout ll_not_download_voice;
    @BindView(R.id.rl_downloaded_voice)
    public RelativeLayout rl_downloaded_voice;

    /**
     * Same cover and panels for the PDF page, filled by change_view with the same image.
     */
    @BindView(R.id.iv_cover_Pdf)
    public ImageView iv_cover_Pdf;
    @BindView(R.id.ll_not_download_pdf)
    public LinearLayout ll_not_download_pdf;
    @BindView(R.id.rl_downloaded_pdf)
    public RelativeLayout rl_downloaded_pdf;

    /**
     * Read from the "product_uuid" extra in onCreate and handed to all four fragments; it is null
     * if the extra is absent.
     */
    public String productUuid;
    /**
     * Pager that hosts the four fragments; pages change only through the tab labels' click
     * handlers.
     */
    @BindView(R.id.viewpager)
    public NonSwipeableViewPager pager;
    @BindView(R.id.cl_Main)
    public CoordinatorLayout cl_Main;

    /**
     * Shared with the track selector and the data source factory built in onCreate, so the same
     * bandwidth estimate drives adaptive track choice and loading.
     */
    public TrackSelection.Factory trackSelectionFactory;
    public DefaultBandwidthMeter bandwidthMeter;

    /**
     * Opened and closed around each single insert in insert_watched_file.
     */
    private DbAdapter dbAdapter;
    /**
     * change_view fills the course, train and file ids, names and images, and play_video fills
     * fileLink and fileId; they are later copied into extras for the player and favourites
     * screens.
     */
    public String fileLink, fileId, imgFile, idCourse, idTrain, courseName, trainName, idFile, courseImg, trainImg;
    /**
     * Price codes as text, set by change_view: "-1" and "-3" block buying or downloading, "-2" and
     * "0" allow a download, anything else offers a purchase.
     */
    private String price, course_price;
    /**
     * Main-thread handler that runs the delayed temp-file cleanup posted in onPause; onResume
     * removes it again.
     */
    public Handler handler = new Handler();

    /**
     * Replaced by Splash.CONFIGS in setConfigs and read only by fixed positions 19 and 23.
     */
    private List<Obj_Configs> configs;
    private Dialog mFullScreenDialog;
    private ImageView mFullScreenIcon;
    private ImageView exo_play;
    private FrameLayout mFullScreenButton;
    /**
     * Found lazily in DownloadFileAsync.onPostExecute; until then the fullscreen helpers and frame
     * visibility checks treat the player view as absent.
     */
    private SimpleExoPlayerView mExoPlayerView;

    /**
     * playMode is "offline" for a local file and anything else for a server link;
     * openFullscreenDialog also reads it to decide on the favourite button.
     */
    public String fileName, playMode;

    public TrackSelector trackSelector;
    private MediaSource videoSource;
    public DataSource.Factory dataSourceFactory;
    public SimpleExoPlayer player;

    /**
     * 1, 2 or 3 as stored by change_view; tv_download sends the request to the video, voice or PDF
     * fragment by this number, and fileIndex goes with it.
     */
    public int fileType;
    public int fileIndex;

    /**
     * Together with price, decides in change_view, tv_online and tv_download whether a blocked
     * file shows a lock or a message.
     */
    private boolean active_price;
    /**
     * Set to this activity in onCreate before setSize, because setSize passes it to
     * Global.getSizeScreen.
     */
    public Context context;

    /**
     * Bound waiting text; no method here writes to it.
     */
    @BindView(R.id.tvWait)
    public TextView tvWait;

    /**
     * Each tab label has an underline view below it; ChangeBtn recolours all four pairs so only
     * the selected one uses colorPrimary.
     */
    @BindView(R.id.tv_description)
    public TextView tv_description;
    @BindView(R.id.view_description)
    public View view_description;

    @BindView(R.id.tv_video)
    public TextView tv_video;
    @BindView(R.id.view_video)
    public View view_video;

    @BindView(R.id.tv_voice)
    public TextView tv_voice;
    @BindView(R.id.view_voice)
    public View view_voice;

    @BindView(R.id.tv_Pdf)
    public TextView tv_Pdf;
    @BindView(R.id.view_Pdf)
    public View view_Pdf;

    /*start slider*/
    private List<Obj_Slider> listSlider;
    /**
     * Header slider pager and its dot indicator, set up in initSlider.
     */
    @BindView(R.id.view_pager_slider)
    public ViewPager mViewPager;
    @BindView(R.id.indicator)
    public CircleIndicator indicator;
    /**
     * Recreated by runnable() each time the auto-advance loop restarts, together with
     * animateViewPager.
     */
    private Handler handler_slider;
    private Runnable animateViewPager;
    /**
     * Auto-advance waits 5000 ms between slides, and 10000 ms after the user lifts a finger,
     * giving a touched slide longer on screen.
     */
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Set while the user drags the slider; advanceSliderPosition stops reposting itself while it
     * is true.
     */
    private boolean stopSliding = false;
    /*end slider*/

    /*start size*/
    @BindView(R.id.iv_shadowvoice)
    public ImageView iv_shadowvoice;
    /**
     * Shadow overlays on the cover images; play_video hides the PDF one and change_view shows it
     * again for type 1 files.
     */
    @BindView(R.id.iv_shadowpdf)
    public ImageView iv_shadowpdf;
    @BindView(R.id.iv_shadow)
    public ImageView iv_shadow;
    /**
     * Download labels whose text and right-hand icon change_view sets from the price code.
     */
    @BindView(R.id.tv_download)
    public CustomTextView tv_download;
    @BindView(R.id.tv_download_pdf)
    public CustomTextView tv_download_pdf;
    @BindView(R.id.tv_download_voice)
    public CustomTextView tv_download_voice;
    /**
     * Slider container; initSlider sets its height to half of Global.getSizeScreen.
     */
    @BindView(R.id.rlLp_slider)
    public RelativeLayout rlLp_slider;
    /**
     * Main header box sized by setSize to half of Global.getSizeScreen.
     */
    @BindView(R.id.rl_Main)
    public RelativeLayout rl_Main;
    /**
     * Collapsing toolbar holding the slider; hidden whenever the slide list is empty.
     */
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolbar_layout;
    /*end size*/

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /*start video Player*/
    @BindView(R.id.main_media_frame)
    public FrameLayout main_media_frame;

    /**
     * Per-type panels; each tab handler hides the panels of the other types.
     */
    @BindView(R.id.rlVideo)
    public RelativeLayout rlVideo;
    @BindView(R.id.rlPdf)
    public RelativeLayout rlPdf;
    @BindView(R.id.rlVoice)
    public RelativeLayout rlVoice;

    private Dialog_Custom Dialog_CustomeInst;

    private HttpProxyCacheServer proxy;
    /**
     * Cleanup posted by onPause; kept in a field so onResume can cancel it with removeCallbacks.
     */
    public Runnable cleanupRunnable;
    /**
     * Position in milliseconds saved in onPause; onResume and a new player in onPostExecute both
     * seek to it.
     */
    public long playbackPosition;

    /**
     * Created once with the activity; initiFragments adds them in this order, so pager pages 0 to
     * 3 are description, video, voice and PDF.
     */
    public Frg_Description descriptionFragment = new Frg_Description();
    public Frg_Type_File videoFragment = new Frg_Type_File();
    public Frg_Type_File voiceFragment = new Frg_Type_File();
    public Frg_Type_File pdfFragment = new Frg_Type_File();

    /**
     * Coloured panels behind the tabs; ChangeBtn leaves exactly one of these four visible.
     */
    @BindView(R.id.rl_pdf_color)
    public RelativeLayout rl_pdf_color;
    @BindView(R.id.rl_video_color)
    public RelativeLayout rl_video_color;
    @BindView(R.id.rl_voice_color)
    public RelativeLayout rl_voice_color;
    @BindView(R.id.rl_dec)
    public RelativeLayout rl_dec;


    /**
     * Launches Act_VideoPlayer for the selected file. In "offline" mode link goes into the
     * file_name extra unchanged and start_date is stamped. In any other mode link is Base64 text
     * that decrypte_link turns into a relative path, prefixed with prefs.get_file_url(), and a
     * type extra of 1 is added. Any exception, such as a link that fails to decrypt or a null
     * playMode, is printed and no player opens.
     */
    public void play_video(String link, String id, final String playMode) {
        try {

            this.playMode = playMode;
            Intent in;
            if (playMode.equals("offline")) {
                this.fileLink = link;
                this.fileId = id;

                ll_downloaded.setVisibility(View.GONE);
                iv_shadowpdf.setVisibility(View.GONE);
                // The frame is shown only once DownloadFileAsync has looked up the player view;
                // before that only its background is set.
                if (mExoPlayerView != null)
                    main_media_frame.setVisibility(View.VISIBLE);
                main_media_frame.setBackgroundColor(getResources().getColor(R.color.black));
                ll_not_download.setVisibility(View.GONE);

                // Stamped here so insert_watched_file can pair it with an end time; the online
                // branch keeps whatever start value was stamped before.
                start_date = getCurrentTimeUsingCalendar();
                in = new Intent(context, Act_VideoPlayer.class);
                in.putExtra("file_name", link);
                in.putExtra("name_course", courseName);
                in.putExtra("name_train", trainName);
                in.putExtra("name_file", fileName);
                in.putExtra("id_file", idFile);
                in.putExtra("id_train", idTrain);
                in.putExtra("id_course", idCourse);
                in.putExtra("train_img", trainImg);
                in.putExtra("course_img", courseImg);
                in.putExtra("img_file", imgFile);
                in.putExtra("favVisibility", true);
                context.startActivity(in);
            } else {
                String decryptedLink = decrypte_link(link);
                ll_downloaded.setVisibility(View.GONE);
                iv_shadowpdf.setVisibility(View.GONE);

                in = new Intent(context, Act_VideoPlayer.class);
                // The decrypted text is a path relative to the server's file base URL, so the two
                // are joined here.
                in.putExtra("file_name", prefs.get_file_url() + decryptedLink);
                in.putExtra("type", 1);
                in.putExtra("name_course", courseName);
                in.putExtra("name_train", trainName);
                in.putExtra("name_file", fileName);
                in.putExtra("id_file", idFile);
                in.putExtra("id_train", idTrain);
                in.putExtra("id_course", idCourse);
                in.putExtra("train_img", trainImg);
                in.putExtra("course_img", courseImg);
                in.putExtra("img_file", imgFile);
                in.putExtra("favVisibility", true);
                context.startActivity(in);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dates use getCurrentTimeUsingCalendar's format and stay empty until first stamped.
     */
    private String start_date = "", end_date = "";
    /**
     * Player position in milliseconds as text, captured just before each insert_watched_file call.
     */
    private String time_video = "";
    /**
     * Set by tv_favfile when it pauses the player to open the favourite screen.
     */
    private boolean pause_videoplayer = false;

    /**
     * Keys used to read the resume window, position and fullscreen flag back from a saved state
     * bundle in onCreate.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private int mResumeWindow;
    private long mResumePosition;

    /**
     * True while the player view lives inside mFullScreenDialog; the fullscreen button and the
     * dialog's back key both read it to choose open or close.
     */
    private boolean mExoPlayerFullscreen = false;

    /**
     * Rotate icon and fullscreen favourite button, moved into the fullscreen dialog by
     * openFullscreenDialog.
     */
    @BindView(R.id.iv_screen_rotate)
    public ImageView iv_screen_rotate;
    @BindView(R.id.rl_favfile_fullScreen)
    public RelativeLayout rl_favfile_fullScreen;
    @BindView(R.id.rl_favfile)
    public RelativeLayout rl_favfile;
    /**
     * Online-play buttons; setConfigs shows or hides both together.
     */
    @BindView(R.id.rl_online_play)
    public RelativeLayout rl_online_play;
    @BindView(R.id.rl_online_play_dl)
    public RelativeLayout rl_online_play_dl;
    /**
     * Set by onPause and never cleared here, so after the first pause every onResume takes the
     * resume or re-decrypt path.
     */
    private boolean pause_video = false;


    /**
     * setContentView must run before ButterKnife.bind because binding looks the views up in the
     * inflated layout, and context must be set before setSize uses it.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_single);
        // FLAG_SECURE blocks screenshots and keeps the window out of screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Saved values are read only when the activity is being recreated; on a first start they
        // keep their defaults of 0 and false.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }
        ButterKnife.bind(this);
        // Locks to sensor portrait; only screen_rotate switches to landscape, and onPause and
        // onResume switch back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);


        context = Act_Course_Single.this;
        // Every new instance replaces the static reference; onDestroy clears it only if it still
        // points to itself.
        act_Course_Single = Act_Course_Single.this;
        prefs = new ClsSharedPreference(Act_Course_Single.this);

        configs = new ArrayList<>();
        // Resets the per-tab loaded flags so each tab's list is fetched again the first time it is
        // opened in this activity.
        prefs.SetStatusVideoFile(false);
        prefs.SetStatusVoiceFile(false);
        prefs.SetStatusPdfFile(false);
        setSize();

        dbAdapter = new DbAdapter(context);

        productUuid = getIntent().getStringExtra("product_uuid");

        // Keeps the display on while this screen is visible, so video playback is not cut by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // The HTTP source uses 8000 ms connect and read timeouts and allows cross-protocol
        // redirects; the default factory wraps it so file URIs, such as the decrypted temp file,
        // also load.
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        DefaultHttpDataSourceFactory defaultDatasourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000,
                8000, true);
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, defaultDatasourceFactory);
        initiFragments();

        setConfigs();
    }

    /**
     * Builds the four-page adapter; each Frg_Type_File receives the product uuid, its type number
     * (1 video, 2 voice, 3 PDF) and this activity. Failures are printed and the pager is left
     * without an adapter.
     */
    public void initiFragments() {
        try {
            Item_ViewPager_File adapter_tab = new Item_ViewPager_File(getSupportFragmentManager());
            adapter_tab.addFragments(descriptionFragment);
            descriptionFragment.set_uuid_typefile(productUuid);
            adapter_tab.addFragments(videoFragment);
            videoFragment.set_uuid_typefile(productUuid, 1, Act_Course_Single.this);
            adapter_tab.addFragments(voiceFragment);
            voiceFragment.set_uuid_typefile(productUuid, 2, Act_Course_Single.this);
            adapter_tab.addFragments(pdfFragment);
            pdfFragment.set_uuid_typefile(productUuid, 3, Act_Course_Single.this);

            pager.setAdapter(adapter_tab);
            pager.setCurrentItem(0, false);
            // A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
            // rebuild a loaded list.
            pager.setOffscreenPageLimit(3);

            // The description tab starts selected, matching page 0 set just above.
            ChangeBtn(tv_description);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the global config list. When entry 23 has type 24 and status 0 both online-play
     * buttons are hidden and the static isExistOnline is set false; otherwise both are shown and
     * it is true. If the list has fewer than 24 entries the IndexOutOfBoundsException is caught,
     * so the buttons stay as laid out and isExistOnline keeps its earlier value.
     */
    private void setConfigs() {
        try {
            configs = Splash.CONFIGS;

            if ((configs.get(23).getType() == 24) && (configs.get(23).getStatus() == 0)) {
                isExistOnline = false;
                rl_online_play.setVisibility(View.GONE);
                rl_online_play_dl.setVisibility(View.GONE);
            } else {
                isExistOnline = true;
                rl_online_play.setVisibility(View.VISIBLE);
                rl_online_play_dl.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Latest decryption task; the tab handlers cancel it, and so does the cleanup runnable after
     * deleting the temp file.
     */
    public DownloadFileAsync downloadTask;
    private ProgressDialog mProgressDialog;

    /**
     * Decrypts the downloaded video named after fileLink into the shared temp file File.vb while a
     * modal dialog shows percent progress, then onPostExecute builds a fresh SimpleExoPlayer on
     * that file. The parameters given to execute are not read.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, Object> {
        @Override
        public Object doInBackground(String... params) {

            try {

                // The encrypted source lives under the video directory with the name
                // Global.namefileEncrtput derives from fileLink; every video decrypts to the same
                // temp path, overwriting the previous copy.
                File encryptedFile = new File(Global.GET_DIRECTORY_FILE_VIDEO + "/" + Global.namefileEncrtput(fileLink));
                File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb");

                int bytesRead = 0;
                byte[] buffer;

                IvParameterSpec ivSpec = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec newKey = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
                // CTR mode without padding gives one output byte per input byte, so a finished
                // temp file has the same length as the encrypted file; onPause relies on that to
                // recognise a complete copy.
                Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
                c.init(Cipher.DECRYPT_MODE, newKey, ivSpec);


                //buffer for main Cipher
                buffer = new byte[c.getBlockSize() * 1024];
                // output buffer for the decrypted blocks
                byte[] mBuffer = new byte[c.getOutputSize(c.getBlockSize()) * 1024];


                // Each read fills up to blockSize*1024 bytes, 16384 for AES's 16-byte block, and
                // mBuffer is sized to take the same amount back from update.
                FileInputStream fis = new FileInputStream(encryptedFile);
                FileOutputStream fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);


                int outputByte = 0;
                long total = 0;

                boolean b = true;
                // The loop runs while reads fill the whole buffer: bytesRead/1024 equals the block
                // size only for 16384, since 16383/1024 is 15. For a 20000-byte file the first
                // read of 16384 is decrypted and written, and the second returns 3616, which ends
                // the loop and leaves those bytes for doFinal.
                while (b) {
                    bytesRead = bis.read(buffer);
                    //buffer full
                    if ((bytesRead / 1024) == c.getBlockSize()) {
                        //continue to decrypt
                        outputByte = c.update(buffer, 0, buffer.length, mBuffer);


                        total += bytesRead;
                        // Percent of the encrypted file handled so far; for example 16384 of
                        // 163840 bytes gives 10.
                        publishProgress("" + (int) ((total * 100) / encryptedFile.length()));


                        fos.write(mBuffer, 0, outputByte);
                    } else {
                        b = false;
                    }
                }

                // decrypt the remaining bytes
                if (bytesRead > 0) {
                    mBuffer = c.doFinal(buffer, 0, bytesRead);
                } else {
                    // When the file length is an exact multiple of 16384 the last read returns -1,
                    // so doFinal gets no input and only flushes the cipher.
                    mBuffer = c.doFinal();
                }
                //write end of file
                fos.write(mBuffer, 0, mBuffer.length);
                // The streams are closed only on the success path.
                fos.close();
                fis.close();

            } catch (Exception e) {
                // no stale or partial file is played in place of this one
                new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb").delete();
            }

            return null;
        }

        /**
         * Runs on the main thread; progress[0] is the percent text from doInBackground, logged and
         * then set on the 0 to 100 bar.
         */
        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Not called when the task was cancelled. A missing temp file, as left by the delete in
         * doInBackground's catch block, shows an error toast instead of playing.
         */
        @Override
        public void onPostExecute(Object unused) {

            mProgressDialog.dismiss();

            File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb");
            if (file.exists()) {

                main_media_frame.setVisibility(View.VISIBLE);
                // The favourite button appears only when config entry 19 has type 20 and status 1.
                if ((configs.get(19).getType() == 20) && (configs.get(19).getStatus() == 1)) {
                    rl_favfile.setVisibility(View.VISIBLE);
                }
                if (mExoPlayerView == null) {
                    mExoPlayerView = findViewById(R.id.video_player);
                }
                // These helpers run before the player is attached; initFullscreenButton needs
                // mExoPlayerView to look up its controller buttons.
                setSize();
                initFullscreenDialog();
                initFullscreenButton();

                // The source reads the decrypted temp file through the default data source factory
                // built in onCreate.
                videoSource = new ExtractorMediaSource(Uri.fromFile(file), dataSourceFactory, new DefaultExtractorsFactory(),
                        new android.os.Handler(), null);

                DefaultLoadControl loadControl = new DefaultLoadControl();
                // Create the player
                player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
                mExoPlayerView.setPlayer(player);

                // Seeking after prepare continues from playbackPosition, which is 0 until onPause
                // has stored a position.
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
                player.seekTo(playbackPosition);

                // A restored fullscreen flag moves the view into the dialog; the view must leave
                // its current parent first, because a view with a parent cannot be added to
                // another one.
                if (mExoPlayerFullscreen) {
                    ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
                    mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_skrink));

                    mFullScreenDialog.show();
                }


            } else {
                Toast.makeText(context, "مشکل در تجزیه فایل", Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Shows a horizontal 0 to 100 progress dialog that the back key cannot close; its negative
         * button cancels decryption and finishes the whole screen.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی پخش ویدئو ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadFileAsync.this.cancel(true);
                    Act_Course_Single.this.finish();
                }
            });
            mProgressDialog.show();
        }

    }


    /**
     * A watch record is saved only when the player is READY; the position is then remembered and
     * playback paused whatever the state.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
            }
        }

        // Marks that a pause happened, so onResume knows to resume the player or redo the
        // decryption.
        pause_video = true;
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);

        }


        // fileLink is set only by play_video; without it there is no decrypted copy to clean up.
        if (fileLink != null && !fileLink.equals("")) {
            File encryptedFile = new File(Global.GET_DIRECTORY_FILE_VIDEO + "/" + Global.namefileEncrtput(fileLink));
            final File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb");

            // delete the decrypted copy if the user does not come back in time
            if (file.exists() && file.length() == encryptedFile.length()) {
                // Equal lengths mean decryption finished, so only a complete copy is scheduled for
                // deletion after PAUSE_TIME_OUT; onResume removes this runnable when the user
                // returns within 5000 ms.
                cleanupRunnable =
                        new Runnable() {
                            @Override
                            public void run() {
                                if (file.exists()) {
                                    file.delete();
                                    downloadTask.cancel(true);
                                }
                            }
                        };
                handler.postDelayed(
                        cleanupRunnable,
                        PAUSE_TIME_OUT);
            }
        }


        // Leaving the screen always drops back to portrait, so the page does not stay landscape
        // outside fullscreen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Within the timeout the temp file still exists and playback resumes at playbackPosition.
     * After it the file is gone, so the old player is released and decryption starts again, ending
     * in a new player that seeks to the same position. With no player, nothing restarts.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();

        final File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/File.vb");
        if (pause_video) {
            handler.removeCallbacks(cleanupRunnable);
            if (file.exists()) {
                if (player != null) {
                    player.seekTo(playbackPosition);
                    player.setPlayWhenReady(true);

                }
            } else {
                if (player != null) {
                    player.release();

                    downloadTask = new DownloadFileAsync();
                    downloadTask.execute("");
                }
            }
        }

        // Matches onPause, so coming back also lands in portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }


    /**
     * Full-screen black dialog that hosts the player view; its back key first moves the view back
     * to the page through closeFullscreenDialog, then the default handling closes the dialog.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(Act_Course_Single.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * Looks up the fullscreen and play buttons inside the player's controller, so mExoPlayerView
     * must already be set. The replaced play listener starts playback only when PlayerService is
     * not running; otherwise the user is asked to stop that service first. Missing views throw and
     * are printed.
     */
    private void initFullscreenButton() {
        try {

            PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);

            exo_play = controlView.findViewById(R.id.exo_play);

            mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mExoPlayerFullscreen)
                        openFullscreenDialog();
                    else
                        closeFullscreenDialog();

                }
            });
            exo_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isMyServiceRunning(PlayerService.class) == true) {
                        showdialog_stop();
                    } else {
                        if (player != null)
                            player.setPlayWhenReady(true);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player view, the rotate icon and the fullscreen favourite button from their
     * parents into the dialog. In offline mode the favourite button follows config entry 19; in
     * other modes it is hidden.
     */
    private void openFullscreenDialog() {
        try {

            if (playMode.equals("offline")) {

                iv_screen_rotate.setVisibility(View.VISIBLE);
                if ((configs.get(19).getType() == 20) && (configs.get(19).getStatus() == 1)) {
                    rl_favfile_fullScreen.setVisibility(View.VISIBLE);
                }
            } else {

                iv_screen_rotate.setVisibility(View.VISIBLE);
                rl_favfile_fullScreen.setVisibility(View.GONE);
            }

            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            ((ViewGroup) iv_screen_rotate.getParent()).removeView(iv_screen_rotate);
            ((ViewGroup) rl_favfile_fullScreen.getParent()).removeView(rl_favfile_fullScreen);


            mFullScreenDialog
                    .addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            mFullScreenDialog
                    .addContentView(iv_screen_rotate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT));
            mFullScreenDialog
                    .addContentView(rl_favfile_fullScreen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT));


            // The secure flag is set again while the dialog shows, so the same capture block holds
            // in fullscreen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            // Margins and gravity are set after the views join the dialog, placing the rotate icon
            // at the left and the favourite button at the right, each inset by padding_medium.
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) iv_screen_rotate.getLayoutParams();
            params1.setMargins((int) context.getResources().getDimension(R.dimen.padding_medium),
                    (int) context.getResources().getDimension(R.dimen.padding_medium),
                    (int) context.getResources().getDimension(R.dimen.padding_medium),
                    (int) context.getResources().getDimension(R.dimen.padding_medium));
            params1.gravity = Gravity.LEFT;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_favfile_fullScreen.getLayoutParams();

            params.setMargins((int) context.getResources().getDimension(R.dimen.padding_medium),
                    (int) context.getResources().getDimension(R.dimen.padding_medium),
                    (int) context.getResources().getDimension(R.dimen.padding_medium),
                    (int) context.getResources().getDimension(R.dimen.padding_medium));
            params.gravity = Gravity.RIGHT;


            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_skrink));
            mExoPlayerFullscreen = true;
            mFullScreenDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores portrait, hides the two overlay views and puts only the player view back into
     * main_media_frame; the rotate icon and favourite button stay hidden in the dialog until the
     * next open moves them again.
     */
    private void closeFullscreenDialog() {
        try {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            iv_screen_rotate.setVisibility(View.GONE);
            rl_favfile_fullScreen.setVisibility(View.GONE);

            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
            mExoPlayerFullscreen = false;
            mFullScreenDialog.dismiss();
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_expand));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the position if still playing, releases the player, stops the slider's callbacks,
     * and clears the static instance only when it still points here, since a newer instance may
     * already have replaced it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
            }
            player.release();
        }
        if (handler_slider != null) {
            handler_slider.removeCallbacks(animateViewPager);
        }
        if (act_Course_Single == this) {
            act_Course_Single = null;
        }
    }

    /**
     * With an embedded player, back closes the video instead of the screen: it records the
     * position, hides the frame and drops the player reference, so the next back press reaches
     * super and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (player != null) {
                rlVideo.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
                player.seekTo(0);
                rl_favfile.setVisibility(View.GONE);
                player = null;
                if (mExoPlayerView != null)
                    main_media_frame.setVisibility(View.GONE);
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the no-network and retry overlays reload the description fragment's data.
     */
    @OnClick({R.id.rlNoWifi, R.id.rlRetry})
    public void clicktvAll_tryconnection() {
        descriptionFragment.initi();
    }

    /**
     * Shows the retry overlay when Global reports a connection and the no-network overlay
     * otherwise; remove_wait hides both again.
     */
    public void try_again() {

        if (Global.NetworkConnection()) {
            rlRetry.setVisibility(View.VISIBLE);

        } else {

            rlNoWifi.setVisibility(View.VISIBLE);
        }

    }

    public void remove_wait() {
        rlLoading.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
    }

    public void show_wait() {
        rlLoading.setVisibility(View.VISIBLE);
    }


    /*start slider*/
    public void get_slider(List<Obj_Slider> list) {

        // Receives the header slides: an empty list hides the collapsing toolbar, while any other
        // list starts the slider and its auto-advance loop.
        rlLoading.setVisibility(View.GONE);
        listSlider = list;
        if (listSlider.size() == 0) {
            toolbar_layout.setVisibility(View.GONE);
        } else {
            toolbar_layout.setVisibility(View.VISIBLE);
            initSlider(listSlider);
        }
    }

    /**
     * Sizes the slider box to half of Global.getSizeScreen (1920 gives 960), attaches the adapter
     * and indicator, and schedules the first advance after ANIM_VIEWPAGER_DELAY.
     */
    private void initSlider(final List<Obj_Slider> list) {
        try {

            ViewGroup.LayoutParams lp = rlLp_slider.getLayoutParams();
            lp.height = (Global.getSizeScreen(context) / 2);
            rlLp_slider.setLayoutParams(lp);


            ImageSlideAdapter mImageSlideAdapter = new ImageSlideAdapter(context, list);
            mImageSlideAdapter.registerDataSetObserver(indicator.getDataSetObserver());
            mViewPager.setOnPageChangeListener(new Act_Course_Single.PageChangeListener());
            mViewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return onSliderTouch(list, view, motionEvent);
                }
            });
            mViewPager.setAdapter(new ImageSlideAdapter(context, list));
            indicator.setViewPager(mViewPager);
            runnable(list.size());
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending advance on the old handler before replacing both handler and runnable,
     * so restarts through here never leave two advance loops queued.
     */
    public void runnable(final int arraySize) {
        if (handler_slider != null) {
            handler_slider.removeCallbacks(animateViewPager);
        }
        handler_slider = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                advanceSliderPosition(arraySize);
            }
        };
    }

    /**
     * Dragging (ACTION_MOVE) pauses auto-advance once; lifting the finger restarts it after the
     * longer 10000 ms delay. Returning false lets the ViewPager still handle the swipe, and
     * requestDisallowInterceptTouchEvent keeps parent containers from taking the gesture.
     */
    private boolean onSliderTouch(List list, View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (list != null && list.size() != 0) {
                    stopSliding = false;
                    runnable(list.size());
                    handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handler_slider != null && !stopSliding) {
                    stopSliding = true;
                    handler_slider.removeCallbacks(animateViewPager);
                }
                break;
        }
        return false;
    }

    /**
     * Jumps from the last page to the first without animation and otherwise animates one step;
     * with 3 slides the pages go 0, 1, 2, 0. Each run reposts itself, so the loop runs until
     * stopSliding is set or the callback is removed.
     */
    private void advanceSliderPosition(int arraySize) {
        if (!stopSliding) {

            if (mViewPager.getCurrentItem() == arraySize - 1) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {


        }
    }
    /*end slider*/

    public static Act_Course_Single getInstance() {
        // Returns the most recently created instance; null before any onCreate and after that
        // instance is destroyed.
        return act_Course_Single;
    }

    public static Act_Course_Single act_Course_Single;


    /**
     * Opens the video page and loads its list only on the first visit since onCreate reset the
     * flag. Unlike the other tabs it leaves the embedded player running.
     */
    @OnClick(R.id.tv_video)
    public void tv_video(View v) {
        ChangeBtn(tv_video);
        pager.setCurrentItem(1);
        if (prefs.getStatusVideoFile() == false) {
            prefs.SetStatusVideoFile(true);
            videoFragment.initi_fileList();
        }
        rlPdf.setVisibility(View.GONE);
        rlVoice.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbar_layout.setVisibility(View.GONE);
        } else {
            toolbar_layout.setVisibility(View.VISIBLE);
            rlLp_slider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses a ready player and cancels decryption, switches to page 3, then records the position
     * and releases the player, so video stops when leaving for the PDF tab.
     */
    @OnClick(R.id.tv_Pdf)
    public void tv_Pdf(View v) {
        rl_favfile.setVisibility(View.GONE);

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);

                if (downloadTask != null)
                    downloadTask.cancel(true);
            }
        }

        ChangeBtn(tv_Pdf);
        pager.setCurrentItem(3);
        if (prefs.getStatusPdfFile() == false) {
            prefs.SetStatusPdfFile(true);
            pdfFragment.initi_fileList();
        }

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
                player.seekTo(0);
                if (mExoPlayerView != null)
                    main_media_frame.setVisibility(View.GONE);
                player.release();
                player = null;
            }
        }

        rlVideo.setVisibility(View.GONE);
        rlVoice.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbar_layout.setVisibility(View.GONE);
        } else {
            toolbar_layout.setVisibility(View.VISIBLE);
            rlLp_slider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same teardown as tv_Pdf for page 2; here the voice list is loaded only after the player is
     * released.
     */
    @OnClick(R.id.tv_voice)
    public void tv_voice(View v) {
        rl_favfile.setVisibility(View.GONE);

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);

                if (downloadTask != null)
                    downloadTask.cancel(true);
            }
        }

        ChangeBtn(tv_voice);
        pager.setCurrentItem(2);

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
                player.seekTo(0);
                if (mExoPlayerView != null)
                    main_media_frame.setVisibility(View.GONE);
                player.release();
                player = null;
            }
        }
        if (prefs.getStatusVoiceFile() == false) {
            prefs.SetStatusVoiceFile(true);
            voiceFragment.initi_fileList();
        }
        rlVideo.setVisibility(View.GONE);
        rlPdf.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbar_layout.setVisibility(View.GONE);
        } else {
            toolbar_layout.setVisibility(View.VISIBLE);
            rlLp_slider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same teardown for the description page 0; its list is not reloaded because the description
     * fragment has no loaded flag here.
     */
    @OnClick(R.id.tv_description)
    public void tv_description(View v) {
        rl_favfile.setVisibility(View.GONE);

        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);

                if (downloadTask != null)
                    downloadTask.cancel(true);
            }
        }

        ChangeBtn(tv_description);
        pager.setCurrentItem(0);

        rlVideo.setVisibility(View.GONE);
        rlPdf.setVisibility(View.GONE);
        rlVoice.setVisibility(View.GONE);
        if (player != null) {
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
                player.seekTo(0);
                if (mExoPlayerView != null)
                    main_media_frame.setVisibility(View.GONE);
                player.release();
                player = null;
            }
        }
        if (listSlider.size() == 0) {
            toolbar_layout.setVisibility(View.GONE);
        } else {
            toolbar_layout.setVisibility(View.VISIBLE);
            rlLp_slider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights exactly one of the four tab labels and its underline with colorPrimary, greys the
     * rest and shows only the matching colour panel; any other view passed in changes nothing.
     */
    public void ChangeBtn(TextView textView) {
        try {
            if (textView == tv_description) {

                tv_description.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_video.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_voice.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_Pdf.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                view_description.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view_video.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_voice.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_Pdf.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_description.setVisibility(View.VISIBLE);

                rl_pdf_color.setVisibility(View.GONE);
                rl_video_color.setVisibility(View.GONE);
                rl_voice_color.setVisibility(View.GONE);
                rl_dec.setVisibility(View.VISIBLE);

            } else if (textView == tv_video) {
                tv_description.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_video.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_voice.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_Pdf.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                view_description.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_video.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view_voice.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_Pdf.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_video.setVisibility(View.VISIBLE);

                rl_pdf_color.setVisibility(View.GONE);
                rl_video_color.setVisibility(View.VISIBLE);
                rl_voice_color.setVisibility(View.GONE);
                rl_dec.setVisibility(View.GONE);

            } else if (textView == tv_voice) {
                tv_description.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_video.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_voice.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_Pdf.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                view_description.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_video.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_voice.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view_Pdf.setBackgroundColor(getResources().getColor(R.color.transparent));

                rl_pdf_color.setVisibility(View.GONE);
                rl_video_color.setVisibility(View.GONE);
                rl_voice_color.setVisibility(View.VISIBLE);
                rl_dec.setVisibility(View.GONE);

                view_voice.setVisibility(View.VISIBLE);
            } else if (textView == tv_Pdf) {
                tv_description.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_video.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_voice.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                tv_Pdf.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_description.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_video.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_voice.setBackgroundColor(getResources().getColor(R.color.transparent));
                view_Pdf.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view_Pdf.setVisibility(View.VISIBLE);

                rl_pdf_color.setVisibility(View.VISIBLE);
                rl_video_color.setVisibility(View.GONE);
                rl_voice_color.setVisibility(View.GONE);
                rl_dec.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one watch row with the file id, user uuid, time_video, type "1" and the start and end
     * stamps, the end stamped now. It then clears three course-list flags in preferences; a
     * database error is printed and the flags stay as they were.
     */
    public void insert_watched_file() {

        try {
            dbAdapter.open();
            Obj_ViewFile viewFile = new Obj_ViewFile();

            end_date = getCurrentTimeUsingCalendar();
            viewFile.setId_file(fileId);
            viewFile.setId_user(prefs.get_uuid());
            viewFile.setTime(time_video);
            viewFile.setType_file("1");
            viewFile.setStart_date(start_date);
            viewFile.setEnd_date(end_date);

            dbAdapter.INSERT_ViewFile(viewFile);
            dbAdapter.close();
            prefs.set_list_course_all(false);
            prefs.set_list_course_doing(false);
            prefs.set_list_course_complete(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always stores the course, train and file ids, names, images and price fields. When active is
     * false and price is -1 or -3 it shows the not-downloaded layouts with a locked download label
     * and skips fileName, fileIndex and fileType. Otherwise it picks a label from the price, halts
     * any playing video, and saves the file's index and type for tv_download and tv_online.
     */
    public void change_view(boolean IsDownloaded, int fileIndex, int type, final String img_inside, final String img, final String idc, final String idt, String namec, String namet, String category, String idf, String title, String img_file, String price_File, boolean active, String CoursePrice, String Package) {
        courseImg = img_inside;
        trainImg = img;
        idCourse = idc;
        idTrain = idt;
        courseName = namec;
        trainName = namet;
        idFile = idf;

        price = price_File;
        active_price = active;
        course_price = CoursePrice;

        try {

            if ((active_price == false && price.equals("-1")) || (active_price == false && price.equals("-3"))) {
                ll_downloaded.setVisibility(View.GONE);
                ll_not_download.setVisibility(View.VISIBLE);

                ll_not_download_pdf.setVisibility(View.VISIBLE);
                rl_downloaded_pdf.setVisibility(View.GONE);

                ll_not_download_voice.setVisibility(View.VISIBLE);
                rl_downloaded_voice.setVisibility(View.GONE);

                tv_download.setText(getResources().getString(R.string.download_file));
                tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                tv_download_pdf.setText(getResources().getString(R.string.download_file));
                tv_download_pdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                tv_download_voice.setText(getResources().getString(R.string.download_file));
                tv_download_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                Glide.with(context)
                        .load(prefs.get_file_url() + img_file)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placholder)
                                .dontAnimate()
                                .transform(new RoundedCorners(15))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv_cover);

                Glide.with(context)
                        .load(prefs.get_file_url() + img_file)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placholder)
                                .dontAnimate()
                                .transform(new RoundedCorners(15))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv_cover_voice);

                Glide.with(context)
                        .load(prefs.get_file_url() + img_file)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placholder)
                                .dontAnimate()
                                .transform(new RoundedCorners(15))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv_cover_Pdf);
            } else {
                // -1 and -3 get a lock icon, -2 and 0 the download_file label with a download
                // icon, and any other price the buy_file label with a coins icon; for example
                // "5000" lands in the last branch.
                if (price.equals("-1") || price.equals("-3")) {
                    tv_download.setText("غیر قابل خرید");
                    tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                    tv_download_pdf.setText("غیر قابل خرید");
                    tv_download_pdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                    tv_download_voice.setText("غیر قابل خرید");
                    tv_download_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);
                } else if (price.equals("-2") || price.equals("0")) {
                    tv_download.setText(getResources().getString(R.string.download_file));
                    tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_new, 0);

                    tv_download_pdf.setText(getResources().getString(R.string.download_file));
                    tv_download_pdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_new, 0);

                    tv_download_voice.setText(getResources().getString(R.string.download_file));
                    tv_download_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_new, 0);
                } else {
                    tv_download.setText(getResources().getString(R.string.buy_file));
                    tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins_white_14dp, 0);

                    tv_download_pdf.setText(getResources().getString(R.string.buy_file));
                    tv_download_pdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins_white_14dp, 0);

                    tv_download_voice.setText(getResources().getString(R.string.buy_file));
                    tv_download_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins_white_14dp, 0);
                }


                /*start player*/
                this.fileName = title;
                this.imgFile = img_file;
                // A ready player is paused, recorded and rewound; the next block then resets it
                // with stop(true), so the previous file does not keep playing under the new
                // selection.
                if (player != null) {
                    if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                        player.setPlayWhenReady(false);
                        time_video = String.valueOf(player.getCurrentPosition());
                        insert_watched_file();
                        player.seekTo(0);

                        if (mExoPlayerView != null)
                            main_media_frame.setVisibility(View.GONE);
                    }
                }
                if (player != null) {
                    if (player != null && player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                        player.seekTo(0);
                        player.stop(true);
                    }
                }
                rl_favfile.setVisibility(View.GONE);
                /*end player*/

                this.fileIndex = fileIndex;
                this.fileType = type;
                Glide.with(context)
                        .load(prefs.get_file_url() + img_file)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placholder)
                                .dontAnimate()
                                .transform(new RoundedCorners(15))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv_cover);

                Glide.with(context)
                        .load(prefs.get_file_url() + img_file)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placholder)
                                .dontAnimate()
                                .transform(new RoundedCorners(15))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv_cover_voice);

                Glide.with(context)
                        .load(prefs.get_file_url() + img_file)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placholder)
                                .dontAnimate()
                                .transform(new RoundedCorners(15))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv_cover_Pdf);


                // For video files the embedded frame is hidden until a new decryption or play
                // request shows it again.
                if (type == 1) {

                    main_media_frame.setVisibility(View.GONE);

                    iv_shadowpdf.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Static, so other code can read whether online play is enabled without holding this activity;
     * set only by setConfigs.
     */
    public static boolean isExistOnline;

    /**
     * Asks whether to stop PlayerService: the confirm button sends the stop action if the service
     * is still running and then starts this screen's player, while the cancel button only
     * dismisses.
     */
    private void showdialog_stop() {

        Dialog_CustomeInst = new Dialog_Custom(context, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                if (isMyServiceRunning(PlayerService.class) == true) {

                    Intent intent = new Intent(context, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(intent);
                }
                if (player != null) {
                    player.setPlayWhenReady(true);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();

            }
        });
        Dialog_CustomeInst.setMessag("\u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u0633\u062a\u06cc \u0628\u0647 \u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644 \u067e\u062e\u0634 \u06a9\u0646\u0646\u062f\u0647 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u060c \u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0628\u0633\u062a\u0646 \u067e\u062e\u0634 \u06a9\u0646\u0646\u062f\u0647 \u0641\u0627\u06cc\u0644 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f\u061f");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();

    }


    /**
     * Matches by full class name against the services ActivityManager.getRunningServices reports;
     * false when none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles between sensor portrait and sensor landscape; any other requested orientation goes
     * to portrait.
     */
    @OnClick(R.id.iv_screen_rotate)
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * With price -1 a toast appears only when active_price is true or course_price is -1; -3
     * always gives a toast. Any other price plays online through videoFragment, unless
     * PlayerService is running, in which case the stop dialog appears first.
     */
    @OnClick({R.id.rl_online_play, R.id.rl_online_play_dl})
    public void tv_online() {
        rl_favfile.setVisibility(View.GONE);

        if (price.equals("-1")) {
            if (active_price)
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            else if (course_price.equals("-1"))
                Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
        } else if (price.equals("-3")) {
            Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
        } else {


            if (isMyServiceRunning(PlayerService.class)) {

                showdialog_stop();
            } else {

                videoFragment.play_online(null, fileIndex);
            }
        }

    }

    /**
     * Pauses the player and opens Dialog_FavFile with the current position and duration in
     * milliseconds as text plus the file and course details; with no player the
     * NullPointerException is caught and nothing opens.
     */
    @OnClick({R.id.rl_favfile, R.id.rl_favfile_fullScreen})
    public void tv_favfile() {
        try {

            pause_videoplayer = true;
            player.setPlayWhenReady(false);

            String current = String.valueOf(player.getCurrentPosition());
            String duration = String.valueOf(player.getDuration());

            Intent in = new Intent(context, Dialog_FavFile.class);
            in.putExtra("time_file", current);
            in.putExtra("final_time_file", duration);
            in.putExtra("link_file", fileLink);
            in.putExtra("name_file", fileName);
            in.putExtra("id_file", idFile);
            in.putExtra("course_name", courseName);
            in.putExtra("id_course", idCourse);
            in.putExtra("train_name", trainName);
            in.putExtra("id_train", idTrain);
            in.putExtra("type_file", 1);
            in.putExtra("train_img", trainImg);
            in.putExtra("course_img", courseImg);
            in.putExtra("img_file", imgFile);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*end video player*/


    @OnClick({R.id.rl_play_dl, R.id.rl_downloaded, R.id.rl_downloaded_pdf, R.id.rl_downloaded_voice, R.id.rl_play_dl_voice, R.id.rl_play_dl_pdf})
    public void tv_download() {

        // Same price gate as tv_online; a purchasable file goes to the fragment matching fileType
        // (1 video, 2 voice, 3 PDF) with fileIndex, and any other type does nothing.
        if (price.equals("-1")) {
            if (active_price)
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            else if (course_price.equals("-1"))
                Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
        } else if (price.equals("-3")) {
            Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
        } else {

            if (this.fileType == 1) {
                videoFragment.insertFile(null, fileIndex);
            } else if (this.fileType == 2) {
                voiceFragment.insertFile(null, fileIndex);
            } else if (this.fileType == 3) {
                pdfFragment.insertFile(null, fileIndex);
            }
        }
    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss; Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    public String getCurrentTimeUsingCalendar() {
        Date myDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(myDate);
    }

    /**
     * Base64-decodes link, then decrypts it with AES/CBC/PKCS5 using the key from Global.getkt(0);
     * a malformed link or bad padding throws one of the declared exceptions to the caller.
     */
    public String decrypte_link(String link) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        final byte[] encryptedBytes = Base64.decode(link.getBytes(), Base64.DEFAULT);


        IvParameterSpec ivParameterSpec = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec secretKeySpec = new SecretKeySpec(Global.getkt(0).getBytes(), "AES");

        Cipher cipher;
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

        byte[] decrypedValueBytes = (cipher.doFinal(encryptedBytes));

        // drop as many bytes from the end as there are zero bytes in the result
        int start = 0;
        int length = decrypedValueBytes.length;
        // Worked example: 6 decrypted bytes ending in two zero bytes give length 4, and the copy
        // keeps bytes 0 to 3.
        if (length > 0) {
            for (int i = length - 1; i >= start; i--) {
                if (decrypedValueBytes[i] == 0) {
                    length = length - 1;
                }
            }
        }

        if (length != decrypedValueBytes.length) {
            byte[] valuemain = new byte[length];
            System.arraycopy(decrypedValueBytes, start, valuemain, 0, length - start);
            decrypedValueBytes = valuemain;
        }


        // The remaining bytes are read as UTF-8 text, giving the relative file path.
        return new String(decrypedValueBytes, "UTF-8");
    }

    /**
     * Sets rl_Main to half of Global.getSizeScreen using integer division (1921 gives 960); a
     * failure is printed and leaves the inflated height.
     */
    public void setSize() {
        try {

            ViewGroup.LayoutParams lp = rl_Main.getLayoutParams();
            lp.height = (Global.getSizeScreen(context) / 2);
            rl_Main.setLayoutParams(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}
