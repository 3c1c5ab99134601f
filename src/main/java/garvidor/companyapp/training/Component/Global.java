/*
 * Sets up process-wide services when the app process starts and holds static helpers used across
 * the app. onCreate stores the application context in a static field, reads saved preferences,
 * refreshes the security provider and default TLS socket factory, and configures the crash screen
 * and the default font. getGitHubComponent lazily builds the dependency-injection graph from the
 * API URL saved in preferences. IntentMain turns a pair of numeric codes plus name, uuid and image
 * values into an activity launch. The remaining helpers format sizes, derive file names, read
 * device values and prepare hidden storage folders; those that read the static context work only
 * after onCreate has run.
 */
package garvidor.companyapp.training.Component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.google.android.gms.security.ProviderInstaller;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.sms_google_api.helper.AppSignatureHelper;
import garvidor.companyapp.training.Network.AppModule;
import garvidor.companyapp.training.Network.ApplicationComponent;
import garvidor.companyapp.training.Network.ApplicationModule;
import garvidor.companyapp.training.Network.DaggerApplicationComponent;
import garvidor.companyapp.training.Network.DaggerNetComponent;
import garvidor.companyapp.training.Network.NetComponent;
import garvidor.companyapp.training.Network.NetModule;
import garvidor.companyapp.training.R;

public class Global extends MultiDexApplication {



    /**
     * Application context stored by onCreate; getDeviceId_2, NetworkConnection,
     * checkEnvoirmentHide and getGitHubComponent all read this field, so they see null if called
     * before onCreate.
     */
    public static Context context;
    private NetComponent mNetComponent;
    /**
     * Preference store created in onCreate and again in getGitHubComponent; IntentMain reads it,
     * so IntentMain must be called on an instance whose onCreate has already run.
     */
    private ClsSharedPreference sharedPreference;
    public static final String RULES_URL = "http://privacy.company.example/app";
    public static final String BASE_URL_TWITTER = "https://twitter.com/";
    public static final String BASE_URL_INSTAGRAM = "http://instagram.com/";
    public static final String BASE_URL_FACEBOOK = "https://facebook.com/";
    public static String BASE_URL = "https://app.customer.example/api/";
    public static String BASE_GARVIDOR = "https://academy.company.example/";
    public static final String BASE_URL_TELEGRAM = "http://telegram.me/";
    public static final String BASE_URL_TELEGRAM_CHANNEL = "https://t.me/";
    /**
     * These paths are fixed once, when the class is initialized, from the external storage root;
     * the numbered subfolders they name (23, 34, 38) fall within the 0 to 39 folders that
     * checkEnvoirmentHide creates.
     */
    public static final String GET_DIRECTORY_FILE_VOICE = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.vfs/.vfs_vas23";
    public static final String GET_DIRECTORY_FILE_VOICE_DELETE = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.vfs";
    public static final String GET_DIRECTORY_FILE_PDF = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.pfs/.pfs_vas34";
    public static final String GET_DIRECTORY_FILE_PDF_DELETE = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.pfs";
    public static final String GET_DIRECTORY_FILE_DELETE = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp";
    public static final String GET_DIRECTORY_FILE_VIDEO = Environment.getExternalStorageDirectory() + File.separator + ".kokapp/.files";
    public static final String GET_DIRECTORY_FILE_VIDEO_TEMP = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp";
    public static final String GET_DIRECTORY_FILE_CHANNEL = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.cfs/.cfs_vas38";
    /**
     * Unlike the other paths, this one sits under the per-package Android/data area; clearCache
     * empties it.
     */
    public static final String GET_DIRECTORY_CLEAR_CACHE =
            Environment.getExternalStorageDirectory() + "/Android/data/garvidor.companyapp.kooktalai/cache/video-cache/";

    public static final String TELEGRAM_PACKAGE = "org.telegram.messenger";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String AGENT_UUID = "";
    public static final int DIVICE_OS = 0;
    /**
     * Static, so one graph serves the whole process; getGitHubComponent fills it on its first
     * call.
     */
    public static ApplicationComponent applicationComponent;
    public static boolean isplaying = false;
    public static boolean add_user;
    public static AppModule appModule;
    public static MediaSession mMediaSession;
    public static String refreshedToken;
    /**
     * Last resolved action bar height in pixels; getActionBarHeight returns the previous value, 0
     * at start, when the theme lacks the attribute.
     */
    public static int actionBarHeight;

    public static final String PACKAGE_PDFREADER = "com.mpt.pdfreader";
    public static final String FINISH_DOWNLOAD = "finish_download";
    public static final String PLAY_PROGRESS = "player_string";
    public static final String PAUSE_PROGRESS = "pause_string";
    public static final String DELETE_PROGRESS = "delete_string";
    public static final String STATE_PROGRESS = "state_string";

    /**
     * Builds the graph only on the first call: a NetComponent from AppModule and a NetModule made
     * with the API URL read from preferences, then an ApplicationComponent on top of it. Later
     * calls return the cached graph, so a changed saved API URL takes effect only in a new
     * process. It reads the static context, so it must run after onCreate.
     */
    public ApplicationComponent getGitHubComponent() {

        if (applicationComponent == null) {
            // Overwrites the static appModule that onCreate already set.
            appModule = new AppModule(this);
            sharedPreference = new ClsSharedPreference(context);

            mNetComponent = DaggerNetComponent.builder()
                    .appModule(appModule)
                    .netModule(new NetModule(sharedPreference.getApiUrl()))
                    .build();

            applicationComponent = DaggerApplicationComponent.builder()
                    .netComponent(mNetComponent)
                    .applicationModule(new ApplicationModule())
                    .build();
        }

        return applicationComponent;
    }

    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context exists; MultiDex.install then loads the
        // secondary dex files before onCreate or any class inside them is used.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because the signature helper, the preference store and the
        // static helpers all read this field.
        context = getApplicationContext();
        ButterKnife.setDebug(Config.DEVELOPER_MODE);

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);
        appSignatureHelper.getAppSignatures();

        sharedPreference = new ClsSharedPreference(context);

        // Runs before handleSSLHandshake so the TLS context there is obtained after any provider
        // update.
        updateAndroidSecurityProvider();
        handleSSLHandshake();

        // The crash screen is enabled only when the saved preference allows it; a second crash
        // within 3000 ms of the last one falls back to the platform's default handling instead of
        // the custom screen.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                .enabled(sharedPreference.getCheckCrashReport())
                .showErrorDetails(true)
                .showRestartButton(true)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(3000)
                .errorDrawable(R.mipmap.ic_launcher)
                .apply();

        appModule = new AppModule(this);

        // Every inflated view gets the bold font file by default unless its fontPath attribute
        // names another one.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/IRANSANS_BOLD.TTF")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        // On API 19 the provider install runs a second time, with every exception dropped; other
        // versions rely only on updateAndroidSecurityProvider.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Chooses an activity from two codes: intent_page 1 opens the video player, intent_page 0
     * dispatches on page_id 0 to 7, and any other value starts nothing. page_name carries the
     * identifier or handle for most targets, page_uuid is read only when page_id is 0 and must
     * then be non-null, and page_image feeds the picture viewer and the video path. Branches 1, 2
     * and 3 cast context to Activity for the transition animation, so they need an Activity
     * context.
     */
    public void IntentMain(Context context, int intent_page, int page_id, String page_uuid, String page_name, String page_image) {
        Intent intent;
        Log.i("pushTest", "IntentMain: 1");
        if (intent_page == 0) {
            Log.i("pushTest", "IntentMain: 2");
            if (page_id == 0) {
                Log.i("pushTest", "IntentMain: 3");

                // page_uuid names the kind of item and page_name its identifier; an unrecognised
                // kind starts nothing.
                if (page_uuid.equals("category")) {
                    intent = new Intent(context, Act_Category_Single.class);
                    intent.putExtra("product_uuid", page_name);
                    context.startActivity(intent);
                    Log.i("pushTest", "IntentMain: category");
                } else if (page_uuid.equals("training")) {
                    Log.i("pushTest", "IntentMain: training");

                    // The saved flag picks the percent variant of the training screen; both
                    // variants receive the same product_uuid extra.
                    if (sharedPreference.get_Percent_Active()) {
                        intent = new Intent(context, Act_Training_Single_Percent.class);
                    } else {
                        intent = new Intent(context, Act_Training_Single.class);
                    }

                    intent.putExtra("product_uuid", page_name);
                    context.startActivity(intent);

                    Log.i("pushTest", "IntentMain: training 1");
                } else if (page_uuid.equals("course")) {
                    intent = new Intent(context, Act_Course_Single_New.class);
                    intent.putExtra("product_uuid", page_name);
                    context.startActivity(intent);
                    Log.i("pushTest", "IntentMain: course ");
                }
            } else if (page_id == 1) {
                String url = String.valueOf(page_name);
                if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://"))
                    url = "www." + url;
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                    url = "http://" + url;
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            } else if (page_id == 2) {
                // Targets the Instagram app with the _u/ profile path first; if no app handles it,
                // the catch opens the plain profile URL in any app that accepts it, such as a
                // browser.
                Uri uri = Uri.parse(BASE_URL_INSTAGRAM + "_u/" + page_name);
                Intent com_insta_intent = new Intent(Intent.ACTION_VIEW, uri);
                com_insta_intent.setPackage(INSTAGRAM_PACKAGE);
                try {
                    context.startActivity(com_insta_intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_scale_in,
                            R.anim.anim_scale_out);
                } catch (android.content.ActivityNotFoundException anfe2) {
                    uri = Uri.parse(BASE_URL_INSTAGRAM + page_name);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    ((Activity) context).overridePendingTransition(R.anim.anim_scale_in,
                            R.anim.anim_scale_out);
                }
            } else if (page_id == 3) {
                String name = String.valueOf(page_name);
                intent = new Intent(Intent.ACTION_VIEW);
                // Tries the Telegram app first; on ActivityNotFoundException the same URL is sent
                // without a package so any other handler can open it.
                intent.setData(Uri.parse(BASE_URL_TELEGRAM + name));
                intent.setPackage(TELEGRAM_PACKAGE);
                try {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_scale_in,
                            R.anim.anim_scale_out);
                } catch (android.content.ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BASE_URL_TELEGRAM + name)));
                    ((Activity) context).overridePendingTransition(R.anim.anim_scale_in,
                            R.anim.anim_scale_out);
                }
            } else if (page_id == 4) {
                // The viewer receives a one-item list, and img_count and img_position are both 1
                // to match it.
                ArrayList<String> list = new ArrayList<>();
                list.add(page_image);
                intent = new Intent(context, Act_ShowPic_adpter.class);
                intent.putExtra("img_count", 1);
                intent.putExtra("img_position", 1);
                intent.putStringArrayListExtra("img_url", list);
                context.startActivity(intent);
            } else if (page_id == 5) {
                intent = new Intent(context, Act_ShopProductSingle.class);
                intent.putExtra("product_uuid", page_name);
                context.startActivity(intent);
            } else if (page_id == 6) {
                intent = new Intent(context, Act_WebView_Click.class);
                intent.putExtra("action_uuid", page_name);
                context.startActivity(intent);

            } else if (page_id == 7) {
                intent = new Intent(context, Act_BlogSingle.class);
                intent.putExtra("product_uuid", page_name);
                context.startActivity(intent);
            }
        } else if (intent_page == 1) {
            // The video path is the saved file URL prefix joined directly to page_image with no
            // separator added, so one of the two must supply any slash.
            String videoUrl = sharedPreference.get_file_url() + page_image;
            intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", videoUrl);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    /**
     * Any failure from ProviderInstaller is swallowed so startup continues without the provider
     * update.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Creates a TLS context with the default key and trust managers (the two nulls) and makes its
     * factory the default for every later HttpsURLConnection; on any failure the previous default
     * stays in place.
     */
    @SuppressLint("TrulyRandom")
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Result is the three native parts joined in the order 0_1, 0_2, 0_3; the native library must
     * already be loaded, which the static block does when the class initializes.
     */
    public static String getkf(int i) {
        return getkf0_1() + getkf0_2() + getkf0_3();
    }

    public static native String getkf0_1();

    public static native String getkf0_2();

    public static native String getkf0_3();

    /**
     * Joins the three getkt native parts in the same order as getkf.
     */
    public static String getkt(int i) {
        return getkt0_1() + getkt0_2() + getkt0_3();
    }

    public static native String getkt0_1();

    public static native String getkt0_2();

    public static native String getkt0_3();

    static {
        // Runs once at class initialization, before any native method here can be called; if the
        // library can't be found, the class fails to initialize with an UnsatisfiedLinkError.
        System.loadLibrary("datak");
    }

    /**
     * Same value as getDeviceId, but it reads the static context, so it works only after onCreate.
     */
    public static String getDeviceId_2() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Identical to getDeviceId.
     */
    public static String getDeviceId2(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns false when there is no active network or it isn't connected; it reads the static
     * context, so onCreate must have run.
     */
    public static boolean NetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The exponent is the integer part of the logarithm of bytes in base unit and selects the
     * prefix letter. Example: 1536 with si false gives unit 1024, exp 1, prefix K and "1.5 KB";
     * with si true it gives unit 1000, prefix k and "1.5 kB". Values below unit, negative ones
     * included, return plain bytes such as "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        // String.format uses the default locale, so the decimal separator follows the device
        // language.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Same steps as humanReadableByteCount, but only the prefix is printed: 1536 gives "1.5 Ki"
     * with si false and "1.5 k" with si true, with no B appended above the first unit.
     */
    public static String humanReadableByteCountMg(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");

        return String.format("%.1f %s", bytes / Math.pow(unit, exp), pre);
    }

    public static boolean playerIsPro() {
        return true;
    }

    public static class Config {
        // Indicates Debug Mode used by ButterKnife Library
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * The cast truncates: 5 dp at density 1.5 is 7.5 and returns 7, while 16 dp at density 2.0
     * returns 32.
     */
    public static int converDpToPixel(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels for this context's display,
     * storing the result in the static field as well.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Follows Math.log, so 0 gives negative infinity and a negative n gives NaN.
     */
    public static double log2(long n) {
        return Math.log(n) / Math.log(2);
    }

    /**
     * unit is log2(value) truncated and then divided by 10 in whole numbers, so each factor of
     * 1024 moves one entry along sizes. Example: 1536 has log2 about 10.58, truncated to 10, so
     * unit is 1, and 1536 / 1024 prints as "1.5" followed directly by sizes[1] with no space; 1
     * gives unit 0 and "1" plus sizes[0].
     */
    public static String getFileSize( long value) {
        int unit = (int) ((long) log2(value) / 10);
        String[] sizes = {"\u0628\u0627\u06cc\u062a", "\u06a9\u06cc\u0644\u0648\u0628\u0627\u06cc\u062a", "\u0645\u06af\u0627\u0628\u0627\u06cc\u062a", "\u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a"};
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // units outside the known sizes get no suffix
        String suffix = unit >= 0 && unit < sizes.length ? sizes[unit] : "";
        // "#.##" keeps at most two decimals and drops trailing zeros, so 2048 prints "2"; a value
        // of 2^40 gets unit 4 and prints "1".
        return decimalFormat.format(value / Math.pow(2, unit * 10)) + suffix;
    }

    /**
     * context must be an Activity because the window manager is read from it; the result is the
     * default display width in pixels.
     */
    public static int getSizeScreen(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getSizeScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Deletes only the direct entries of the cache folder; File.delete removes a subfolder only
     * when it is empty, so nested contents remain. Nothing happens when the path isn't a
     * directory.
     */
    public static void clearCache() {
        File dir = new File(GET_DIRECTORY_CLEAR_CACHE);

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {

                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Grid manager that always reports right-to-left, so cells fill from the right edge whatever
     * the device language.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {
        public RtlGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public boolean isLayoutRTL() {
            return true;
        }
    }

    /**
     * Returns false when external storage isn't mounted, after showing a toast through the static
     * context, or when building the folders throws; otherwise true. mkdirs signals failure by
     * returning false, which isn't read here, so true means only that no exception occurred.
     */
    public static boolean checkEnvoirmentHide() {


        boolean checkFolder = true;
// بررسي وجود حافظه جانبي براي دخيره سازي
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "\u0641\u0636\u0627\u06cc \u062e\u0627\u0644\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u062c\u0627\u062f \u0641\u0627\u06cc\u0644 \u0630\u062e\u06cc\u0631\u0647 \u0633\u0627\u0632\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", Toast.LENGTH_SHORT).show();
            checkFolder = false;
        } else {
            // ساختار پوشه ابتدای برنامه براي مديريت فايل ها در گوشي
            // مسير گوشي
            try {
                String path1 = Environment.getExternalStorageDirectory() + File.separator + ".kokapp";
                String path11 = Environment.getExternalStorageDirectory() + File.separator + ".kokapp/.files";
                //اندرويد
                String path2 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData";
                String path3 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp";
                String path4 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.pfs";
                String path5 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.vfs";
                String path6 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.cfs";
                String path7 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.pfs/.pfs_vas40";
                String path8 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.vfs/.vfs_vas40";
                String path9 = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/.kokapp/.cfs/.cfs_vas40";
                File mAndroidData = new File(path2);
                File maddressFolder = new File(path3);
                File mdebugFolder = new File(path1);
                File mdebugFolder5 = new File(path5);
                File mdebugFolder4 = new File(path4);
                File mdebugFolder6 = new File(path6);
                File mdebugFolderlOcal = new File(path11);
                File mRawTextFolder = new File(path7);
                File moutFolder5 = new File(path8);
                File moutFolder6 = new File(path9);

                // Parents are created before children, although mkdirs also creates any missing
                // parents itself.
                if (!mAndroidData.exists()) {
                    mAndroidData.mkdirs();
                }
                if (!maddressFolder.exists()) {
                    maddressFolder.mkdirs();
                }
                if (!mdebugFolder.exists()) {
                    mdebugFolder.mkdirs();
                }
                if (!mdebugFolderlOcal.exists()) {
                    mdebugFolderlOcal.mkdirs();
                }

                if (!mdebugFolder5.exists()) {
                    mdebugFolder5.mkdirs();
                }
                if (!mdebugFolder4.exists()) {
                    mdebugFolder4.mkdirs();
                }
                if (!mdebugFolder6.exists()) {
                    mdebugFolder6.mkdirs();
                }
                // Each of the three loops runs when its _vas40 folder is missing and creates the
                // numbered folders 0 to 39 under .pfs, .vfs and .cfs.
                if (!mRawTextFolder.exists()) {
                    for (int i = 0; i < 40; i++) {
                        File t1 = new File(path4 + "/.pfs_vas" + i);
                        t1.mkdirs();
                    }
                }

                if (!moutFolder5.exists()) {
                    for (int i = 0; i < 40; i++) {
                        File t2 = new File(path5 + "/.vfs_vas" + i);
                        t2.mkdirs();
                    }
                }
                if (!moutFolder6.exists()) {
                    for (int i = 0; i < 40; i++) {
                        File t3 = new File(path6 + "/.cfs_vas" + i);
                        t3.mkdirs();
                    }
                }
            }catch (Exception e){
                checkFolder = false;
            }
        }
        return checkFolder;
    }

    // file name without extension, reversed, with the ".vb" suffix
    public static String namefileEncrtput(String url) {
        String nameFile;
        String nameFileClose = null;
        // The name is what follows the last slash, or the whole url when there is none, and only
        // the last extension is stripped. Example: "media/lesson.part.mp3" gives "lesson.part",
        // reversed to "trap.nossel", then "trap.nossel.vb". A name without a dot is reversed
        // whole, and ".hidden" leaves an empty base and gives ".vb".
        nameFile = url.substring(url.lastIndexOf("/") + 1);
        boolean hasExtension = nameFile.contains(".");
        if (hasExtension) {
            nameFileClose = nameFile.substring(0, nameFile.lastIndexOf('.'));
        }
        String reversedName = new StringBuilder(hasExtension ? nameFileClose : nameFile).reverse().toString();

        reversedName += ".vb";
        return reversedName;
    }

    // file name without extension, reversed, with the ".mp4" suffix
    public static String namefileEncrtput_video(String url) {
        String nameFile;
        String nameFileClose = null;
        // Same derivation as namefileEncrtput, so a url ending in "clip.avi" gives "pilc.mp4"; the
        // two methods differ only in the suffix.
        nameFile = url.substring(url.lastIndexOf("/") + 1);
        boolean hasExtension = nameFile.contains(".");
        if (hasExtension) {
            nameFileClose = nameFile.substring(0, nameFile.lastIndexOf('.'));
        }
        String reversedName = new StringBuilder(hasExtension ? nameFileClose : nameFile).reverse().toString();

        reversedName += ".mp4";
        return reversedName;
    }

    /**
     * Returns the hardware address of the first interface named wlan0, ignoring case, as uppercase
     * hex pairs joined by colons; %02X prints a negative byte as its unsigned value, so -1 becomes
     * FF. Returns an empty string when no such interface exists, its address is null, or anything
     * throws.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon the loop leaves, so six bytes give 17 characters; an
                // empty address array stays empty.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

}
