/*
 * Displays one course and its files: the course details, price and payment state, an image slider
 * and a rich-text description, followed by a paged file list whose rows carry a download status
 * taken from the local database. onCreate binds views, injects the API interface and builds the
 * presenter, then calls setConfig, createAdapter, initExpandView and initi_list in that order; the
 * presenter answers through the showWait, Get_List and failure callbacks. Statuses are linked to
 * database rows by decrypting each file path with decrypte_link and matching the result against
 * stored tokens, which is done in Get_List, onResume and Get_List_File_all_filess. The
 * download-all path runs from rl_click_download_all through the presenter's Get_all_file, then
 * Get_List_File_all_filess, start_alldownload and insertFileForAllDownload, and ends by opening
 * Act_ListDownload. Local broadcasts from the player and download services move the adapter's
 * playing marker and the first file's status.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implements three callback sets: the presenter's view callbacks, UnauthorizedView (SetLogOut) and
 * the file adapter's OnclickListener (set_clicked_fav and Payment). Most callbacks wrap their work
 * in try/catch, so a null or malformed response leaves the screen partly updated and only prints a
 * stack trace.
 */
public class Act_Course_Single_New extends AppCompatActivity implements Act_CourseSingleView,
        UnauthorizedView, Adapter_List_File_New.OnclickListener {
    /**
     * Static handle to the current screen. onCreate sets it and onDestroy clears it only if it
     * still points to this instance, so destroying an older screen cannot wipe the reference held
     * by a newer one.
     */
    public static Act_Course_Single_New act_courseSingle;
    /**
     * Gate for the FINISH_DOWNLOAD branch of broadcastReceiver. onResume resets it to 1, and the
     * receiver sets it to 2 once it finds the first file complete on disk, after which further
     * FINISH_DOWNLOAD broadcasts are ignored until the next onResume.
     */
    public static int downloadPhase = 1;
    @BindView(R.id.AVLoading)
    public AVLoadingIndicatorView AVLoading;
    private Dialog_Custom Dialog_CustomeInst;
    private Act_CourseSinglePresenter act_coursePresenter;
    private Adapter_List_File_New adapter;
    private Runnable animateViewPager;
    private List<Obj_Configs> configs;
    private Context continst;
    private DbAdapter dbInst;
    @Inject
    public RetrofitApiInterface apiInterface;
    private Handler handler;
    @BindView(R.id.indicator)
    public CircleIndicator indicator;
    private int isFav;
    private ImageView iv_fav_class;
    @BindView(R.id.iv_fav)
    public ImageView iv_favorite;
    /**
     * Id of the file the player service reports as current. It is copied into the adapter so the
     * adapter can mark that row.
     */
    public String playingFileId;
    private List<Obj_Slider> listSlider;
    private List<Obj_Data> listinfo;
    @BindView(R.id.ll_desc)
    public LinearLayout ll_desc;
    /**
     * Rows returned by DbAdapter.SELECT_LISTMEDIA for product_uuid. Each row supplies a token and
     * a status that are copied onto any file whose decrypted path contains that token. Get_List,
     * onResume and Get_List_File_all_filess reload it.
     */
    private List<Obj_File> lst_media_mob_by_status;
    private BottomSheetDialog mBottomSheetDialog;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.view_pager_slider)
    public ViewPager mViewPager;
    /**
     * Filled from each Get_List response together with model_train. Both are passed to the adapter
     * and copied into every Obj_File that insertFileForAllDownload writes, so they stay null until
     * the first page has loaded.
     */
    private Obj_Model model_course;
    private Obj_Model model_train;
    private Number_Formater_Aln number_formater_aln;
    private AVLoadingIndicatorView pb_fav_class;
    @BindView(R.id.pb_fav)
    public AVLoadingIndicatorView pb_favorite;
    /**
     * Adapter position of the file whose favorite state was last toggled. set_clicked_fav stores
     * it and uses it to choose the uuid sent to the presenter.
     */
    private int position;
    private String price;
    private String product_uuid;
    private ProviderSetPercent providerSetPercent;
    @BindView(R.id.pv_loadingbt)
    public ProgressView pv_loadingbt;
    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rlLp_slider)
    public RelativeLayout rlLp_slider;
    @BindView(R.id.rlMain)
    public NestedScrollView rlMain;
    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;
    @BindView(R.id.rl_Discuss)
    public RelativeLayout rl_Discuss;
    @BindView(R.id.rl_click_download_all)
    public RelativeLayout rl_click_download_all;
    @BindView(R.id.rl_download_all)
    public RelativeLayout rl_download_all;
    @BindView(R.id.rl_fav)
    public RelativeLayout rl_fav;
    @BindView(R.id.rt_desc)
    public RichText rt_desc;
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    private ClsSharedPreference sharedPreference;
    private String title;
    @BindView(R.id.tvNoitem)
    public TextView tvNotItem;
    @BindView(R.id.tv_Discuss)
    public TextView tv_Discuss;
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @BindView(R.id.tv_payment)
    public TextView tv_payment;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_title_train)
    public TextView tv_title_train;
    @BindView(R.id.tvexpandview)
    public TextView tvbutton_toggle;
    @BindView(R.id.llbutton_toggle)
    public LinearLayout button_toggle;

    @BindView(R.id.cl_payment)
    public RelativeLayout cl_payment;

    private int type_file;
    private boolean active_favFile = true;
    private int lineCount = 0;
    public int permissionRequestCode = 1;
    /**
     * Page counter. It is 1 for the first request and is raised by the scroll listener in
     * initi_list. showWait reads it to pick the full-screen loader (page 1) or the small bottom
     * progress bar (later pages), and Get_List reads it to decide whether to clear the list.
     */
    private int current_paging = 1;
    /**
     * Set after each page: true when the page returned exactly meta.perPage items. The scroll
     * listener only requests another page while it is true, and Get_List also reads it to choose
     * between attaching the adapter and only notifying it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean checkexisted = false;
    private int payment_status = 0;
    private boolean active_price = true;
    private List<Obj_Data> list_allfiles = new ArrayList<>();
    /**
     * True when the database held no rows for this product when Get_List_File_all_filess ran. When
     * it is false, insertFileForAllDownload also calls UPDATE_STATUS_DOWNLOAD for each token it
     * writes.
     */
    private boolean list_downloaded_file_is_null = true;
    /**
     * Milliseconds between automatic slider pages. ANIM_VIEWPAGER_DELAY_USER_VIEW (10000 ms) is
     * the longer pause used after the user lifts a finger off the slider.
     */
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Set while the user drags the slider. The auto-advance runnable then neither moves the page
     * nor reschedules itself.
     */
    private boolean stopSliding = false;

    /**
     * Returns false at the first permission that is not granted. Example: with {WRITE, READ,
     * WAKE_LOCK} and READ denied, it stops at the second entry. A null context or null array skips
     * the loop and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Static accessor for act_courseSingle. It returns null before any onCreate and after the
     * registered instance is destroyed.
     */
    public static Act_Course_Single_New getInstance() {
        return act_courseSingle;
    }

    /**
     * Wraps the base context with ViewPump, so that view inflation in this screen goes through
     * ViewPump's interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Network-level failure of the list request. It shows a toast and the retry panel; tapping the
     * panel calls clicktvAll_tryconnection, which reruns initi_list.
     */
    @Override
    public void onFailure(String msg) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    /**
     * On page 1 the whole content area is swapped for the full-screen loader. On later pages the
     * list stays visible and only pv_loadingbt appears beneath it, so the user keeps scrolling
     * while the next page loads.
     */
    @Override
    public void showWait() {
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        if (current_paging == 1) {
            rlMain.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            pv_loadingbt.setVisibility(View.GONE);
        } else {
            pv_loadingbt.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Resets every loading, error and offline panel and shows the main scroll view, whichever of
     * the two wait modes showWait chose.
     */
    @Override
    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        rlMain.setVisibility(View.VISIBLE);
        rlRetry.setVisibility(View.GONE);
        pv_loadingbt.setVisibility(View.GONE);
    }

    /**
     * active_price and active_favFile are passed to the adapter at construction, so setConfig must
     * run before this method, which is the order onCreate uses. The adapter is not attached to
     * rvList here; Get_List attaches it on the first page. listinfo is reset to a new empty list.
     */
    @SuppressLint("WrongConstant")
    public void createAdapter() {
        adapter = new Adapter_List_File_New(continst, active_price, active_favFile);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL, false);
        rvList.setNestedScrollingEnabled(true);
        rvList.setLayoutManager(mLayoutManager);
    }

    /**
     * Handles one page of course data. It sets the favorite and discuss visibility from the
     * response's config, renders the price state and the description, rebuilds model_train and
     * model_course, merges the page into listinfo, copies download statuses from the database,
     * then updates the adapter and the paging flag. Any exception, for example a null field in the
     * response, stops the method partway and is only printed.
     */
    @Override
    public void Get_List(final Ser_Products_Single Ser_courses) {
        try {
            rlMain.setVisibility(View.VISIBLE);
            adapter.setListener(Act_Course_Single_New.this);
            // Bookmark_able == 1 shows the favorite icon; any other value hides it. The same flag
            // also controls rl_fav further down.
            if (Ser_courses.getData().getConfig().getBookmark_able() == 1) {
                iv_favorite.setVisibility(View.VISIBLE);
            } else {
                iv_favorite.setVisibility(View.GONE);
            }
            // Bookmark value 1 selects the red heart and anything else the gray one.
            // Favorite_Store later switches the icon using the value returned by the server.
            isFav = Ser_courses.getData().getInformation().getBookmark();
            if (isFav == 1) {
                iv_favorite.setImageDrawable(continst.getResources().getDrawable(R.drawable.ic_fav_red_24dp));
            } else {
                iv_favorite.setImageDrawable(continst.getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
            }
            price = Ser_courses.getData().getInformation().getPrice();
            title = Ser_courses.getData().getInformation().getTitle();
            tv_title_train.setText(title);
            listSlider = Ser_courses.getData().getInformation().getSlider();


            if (Ser_courses.getData().getConfig().getDiscuss_able() == 1) {
                rl_Discuss.setVisibility(View.VISIBLE);
            } else {
                rl_Discuss.setVisibility(View.GONE);
            }
            if (Ser_courses.getData().getConfig().getBookmark_able() == 1) {
                rl_fav.setVisibility(View.VISIBLE);
            } else {
                rl_fav.setVisibility(View.GONE);
            }
            // Runs after the server-driven visibility settings so the global switches in
            // Splash.CONFIGS can still hide discuss and the favorite icon. setConfig only hides
            // views and never shows them.
            setConfig();


            // An empty slider list hides the slider block. Otherwise initSlider sizes it and
            // starts auto-advance.
            if (listSlider.size() == 0) {
                rlLp_slider.setVisibility(View.GONE);
            } else {
                rlLp_slider.setVisibility(View.VISIBLE);
                initSlider(listSlider);
            }


            // Price is a string with sentinel codes: "-3" shows the payment area as non-clickable
            // with fixed text and an alternate background, "-2" shows a fixed label and hides
            // payment, "-1" hides both, "0" shows a fixed label, and any other value is formatted
            // as an amount with a suffix and keeps payment visible. rl_click_download_all blocks
            // downloading for "-3", and start_alldownload only queues "-2" and "0".
            switch (price) {
                case "-3":

                    tv_price.setVisibility(View.INVISIBLE);
                    cl_payment.setVisibility(View.VISIBLE);
                    tv_payment.setClickable(false);
                    tv_payment.setText("\u063a\u06cc\u0631 \u0642\u0627\u0628\u0644 \u062e\u0631\u06cc\u062f");
                    cl_payment.setBackgroundResource(R.drawable.bg_btn_add_access);
                    break;
                case "-2":
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647");
                    cl_payment.setVisibility(View.GONE);
                    break;
                case "-1":

                    tv_price.setVisibility(View.INVISIBLE);
                    cl_payment.setVisibility(View.GONE);

                    break;
                default:
                    if (price.equals("0")) {
                        tv_price.setVisibility(View.VISIBLE);
                        tv_price.setText("\u0631\u0627\u06cc\u06af\u0627\u0646");
                        cl_payment.setVisibility(View.GONE);
                    } else {
                        // The amount goes through GetMoneyFormat first and then replaceEngToArb,
                        // which converts the digits of the already-grouped string; the fixed
                        // suffix is appended after that.
                        tv_price.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(price)) + " \u062a\u0648\u0645\u0627\u0646");
                        cl_payment.setVisibility(View.VISIBLE);
                        tv_price.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // An empty description hides the whole description block. A null description throws,
            // and the outer catch ends the method before the list is merged.
            if (Ser_courses.getData().getInformation().getDescription().equals("")) {
                ll_desc.setVisibility(View.GONE);
            } else {
                rt_desc.setRichText("" + Ser_courses.getData().getInformation().getDescription(),
                        new RichText.OnRichTextImageClickListener() {
                            // URLs containing the marker "ThisIsVideo" open Act_VideoPlayer with
                            // the marker removed and type 1. Other URLs open the picture viewer
                            // with every URL and the tapped index. Example: for ["a.jpg",
                            // "bThisIsVideo"], tapping index 1 plays "b", while tapping index 0
                            // opens the viewer at position 0 of 2.
                            @Override
                            public void imageClicked(List<String> imageUrls, int clickedPosition) {
                                List<String> urls = new ArrayList<String>();

                                for (int indexofUrl = 0; indexofUrl < imageUrls.size(); indexofUrl++) {
                                    urls.add(imageUrls.get(indexofUrl));
                                }
                                if (imageUrls.get(clickedPosition).contains("ThisIsVideo")) {
                                    Intent intent = new Intent(continst, Act_VideoPlayer.class);
                                    intent.putExtra("file_name", imageUrls.get(clickedPosition).replace("ThisIsVideo", ""));
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(continst, Act_ShowPic_adpter.class);
                                    intent.putExtra("img_count", imageUrls.size());
                                    intent.putExtra("img_position", clickedPosition);
                                    intent.putStringArrayListExtra("img_url", (ArrayList<String>) urls);
                                    startActivity(intent);
                                }

                            }
                        });
                // The line count only exists after rt_desc has been laid out, so it is read in a
                // posted runnable. If getLayout() is still null the exception is caught and the
                // toggle keeps its previous visibility. One to four lines hide the expand toggle;
                // zero lines or five or more show it.
                rt_desc.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            lineCount = rt_desc.getLayout().getLineCount();

                            if (lineCount < 5 && lineCount > 0) {
                                button_toggle.setVisibility(View.GONE);
                            } else {
                                button_toggle.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            //  ****    ****   model train
            model_train = new Obj_Model();
            // Both models are rebuilt from every response, including later pages. The string
            // concatenations turn a null title or uuid into the text "null" instead of a null
            // value.
            model_course = new Obj_Model();
            model_train.set_title("" + Ser_courses.getData().getParent().getTitle());
            model_train.set_uuid("" + Ser_courses.getData().getParent().getUuid());
            model_train.set_image_path(Ser_courses.getData().getParent().getImagePath());

            model_course.set_title("" + Ser_courses.getData().getInformation().getTitle());
            model_course.set_uuid("" + Ser_courses.getData().getInformation().getUuid());
            model_course.setPrice("" + Ser_courses.getData().getInformation().getPrice());
            model_course.set_image_path(Ser_courses.getData().getInformation().getImage());

            //  ****    ****   list course
            if (current_paging == 1 || !mHaveMoreDataToLoad) {
                if (!listinfo.isEmpty()) {
                    listinfo.clear();
                }
            }

            // Both purchase flags in shared preferences are reset to false each time a page
            // arrives.
            sharedPreference.setBuycourse(false);
            sharedPreference.setBuytrain(false);

            listinfo.addAll(Ser_courses.getData().getList());
            // listinfo.size() counts all pages loaded so far, so the empty-state text only shows
            // when nothing at all has loaded.
            tvNotItem.setText("\u0641\u0627\u06cc\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f");
            if (listinfo.size() == 0) {
                tvNotItem.setVisibility(View.VISIBLE);
            } else {
                tvNotItem.setVisibility(View.GONE);
            }

            //  ****    ****   update mylist_media
            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();

            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                checkexisted = false;
                for (int j = 0; j < listinfo.size(); j++) {
                    String token = "";
                    try {
                        token = decrypte_link(listinfo.get(j).getFile().getPath());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    if (token.contains(lst_media_mob_by_status.get(i).getToken())) {
                        listinfo.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        checkexisted = true;
                        break;
                    }
                }
            }

            // The paging flag still holds the previous page's result at this point. Example: page
            // 1 returns 10 of perPage 10, so the flag is false here, the adapter is attached, and
            // the flag becomes true; page 2 returns 4, so the flag is true here, only
            // notifyDataSetChanged runs, and the flag becomes false.
            adapter.setData(listinfo, product_uuid, model_train, model_course);
            if (!mHaveMoreDataToLoad) {
                rvList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            if (Ser_courses.getData().getList().size() == Ser_courses.getData().getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else {
                mHaveMoreDataToLoad = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailureFav(String msg) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWaitFav() {
        pb_favorite.setVisibility(View.INVISIBLE);
        iv_favorite.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFav() {
        pb_favorite.setVisibility(View.VISIBLE);
        iv_favorite.setVisibility(View.INVISIBLE);
        rlRetry.setVisibility(View.GONE);
    }

    /**
     * The icon and toast only change when the response status is true, and the fav_train flag is
     * set in preferences. The returned bookmark value, not the previous icon, decides red (1) or
     * gray.
     */
    @Override
    public void Favorite_Store(Ser_Favorite_Store Ser_courses) {
        if (Ser_courses.isStatus()) {
            sharedPreference.setfav_train(true);
            if (Ser_courses.getBookmark() == 1) {
                iv_favorite.setImageDrawable(continst.getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(continst, "\u0628\u0647 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
            } else {
                iv_favorite.setImageDrawable(continst.getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(continst, "\u0627\u0632 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Failure of the per-file favorite request. Unlike onFailureFav, it also shows the retry
     * panel.
     */
    @Override
    public void onFailureFavclass(String msg) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    /**
     * iv_fav_class and pb_fav_class are the row views captured by set_clicked_fav, so this method
     * and showWaitFavclass act on the row that was last tapped.
     */
    @Override
    public void removeWaitFavclass() {
        pb_fav_class.setVisibility(View.INVISIBLE);
        iv_fav_class.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFavclass() {
        pb_fav_class.setVisibility(View.VISIBLE);
        iv_fav_class.setVisibility(View.INVISIBLE);
    }

    /**
     * Per-file favorite result. It mirrors Favorite_Store but sets the fav_file preference and
     * changes the captured row icon through setImageResource.
     */
    @Override
    public void Favorite_Storeclass(Ser_Favorite_Store Ser_courses) {
        if (Ser_courses.isStatus()) {
            sharedPreference.setfav_file(true);
            if (Ser_courses.getBookmark() == 1) {
                iv_fav_class.setImageResource(R.drawable.ic_fav_red_24dp);
                Toast.makeText(continst, "\u0628\u0647 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
            } else {
                iv_fav_class.setImageResource(R.drawable.ic_fav_gray_24dp);
                Toast.makeText(continst, "\u0627\u0632 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The slider height is half of Global.getSizeScreen. The circle indicator is tied to the
     * ViewPager, and runnable() prepares the auto-advance task, whose first move is posted 5000 ms
     * later. The indicator observes adapterView, while the ViewPager is given a second
     * ImageSlideAdapter built from the same list.
     */
    private void initSlider(List<Obj_Slider> listSlider) {
        ViewGroup.LayoutParams lp = rlLp_slider.getLayoutParams();
        lp.height = Global.getSizeScreen(continst) / 2;
        rlLp_slider.setLayoutParams(lp);

        ImageSlideAdapter adapterView = new ImageSlideAdapter(continst, listSlider);
        adapterView.registerDataSetObserver(indicator.getDataSetObserver());
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        mViewPager.setOnTouchListener(new SliderTouchListener());
        mViewPager.setAdapter(new ImageSlideAdapter(continst, listSlider));
        indicator.setViewPager(mViewPager);
        runnable(listSlider.size());
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
    }

    @Override
    public void onServerFailure(Ser_Products_Single Ser_courses) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store Ser_courses) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureFavclass(Ser_Favorite_Store Ser_courses) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ivBack)
    public void Back() {
        finish();
    }

    /**
     * The course favorite toggle needs a logged-in user and a network connection; otherwise it
     * shows the login dialog or a toast. The result arrives through showWaitFav, Favorite_Store
     * and the failure callbacks.
     */
    @OnClick(R.id.iv_fav)
    public void iv_fav() {
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection()) {
                act_coursePresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
            } else {
                Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } else {
            showdialogin();
        }
    }

    @OnClick({R.id.rlRetry, R.id.rlNoWifi})
    public void clicktvAll_tryconnection() {
        initi_list();
    }

    /**
     * Restarts paging from page 1 and asks the presenter for the first page. Old scroll listeners
     * are cleared before a new one is added, so repeated retries do not stack listeners that would
     * each request pages. When offline, only the no-wifi panel is shown.
     */
    public void initi_list() {
        if (Global.NetworkConnection()) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            act_coursePresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, -1, 1, 0);
            rvList.clearOnScrollListeners();
            rvList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        act_coursePresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, -1, page, 0);
                    }
                }
            });
        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters. ButterKnife must bind before any view is touched, and Dagger must inject
     * apiInterface before the presenter is built because the presenter takes it. product_uuid
     * comes from the "product_uuid" extra and is used by every request and database lookup.
     * setConfig runs before createAdapter so the adapter receives the configured flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_single_new);
        ButterKnife.bind(this);

        continst = this;
        act_courseSingle = this;
        configs = new ArrayList<>();
        sharedPreference = new ClsSharedPreference(continst);
        dbInst = new DbAdapter(continst);
        number_formater_aln = new Number_Formater_Aln();

        //  ****    dagger2
        Global global = (Global) getApplication();
        global.getGitHubComponent().inject_cource_single(this);
        act_coursePresenter = new Act_CourseSinglePresenter(apiInterface, this, this,
                Act_Course_Single_New.this);

        product_uuid = getIntent().getStringExtra("product_uuid");
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The course buy button opens a bottom sheet with two options. The wallet option starts
        // Dialog_Codeoffe_wallet and the online option starts Dialog_Codeoff, both with this
        // course's uuid, its price string and type "course". Users who are not logged in get the
        // login dialog instead.
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPreference.isLoggedIn()) {
                    View sheetview = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                    sheetview.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(continst, Dialog_Codeoffe_wallet.class);
                            intent.putExtra("uuid_value", product_uuid);
                            intent.putExtra("price", price);
                            intent.putExtra("type_param", "course");
                            startActivity(intent);
                        }
                    });
                    sheetview.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(continst, Dialog_Codeoff.class);
                            intent.putExtra("uuid_value", product_uuid);
                            intent.putExtra("price", price);
                            intent.putExtra("type_param", "course");
                            startActivity(intent);
                        }
                    });
                    mBottomSheetDialog = new BottomSheetDialog(continst);
                    mBottomSheetDialog.setContentView(sheetview);
                    mBottomSheetDialog.show();
                } else {
                    showdialogin();
                }
            }
        });
        //  ****    permission
        if (Global.checkEnvoirmentHide()) {
            String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, WAKE_LOCK};
            if (!hasPermissions(continst, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
        }
        setConfig();
        createAdapter();
        initExpandView();
        initi_list();
    }

    /**
     * Download-all starts only when DlResumService is not running; otherwise a fixed toast is
     * shown. The user must be logged in, and price "-3" blocks it with a different toast.
     * Otherwise the presenter's Get_all_file fetches every file of the product, and the result
     * arrives in Get_List_File_all_filess.
     */
    @OnClick(R.id.rl_download_all)
    public void rl_click_download_all() {
        try {
            if (!isMyServiceRunning(DlResumService.class)) {
                if (!sharedPreference.isLoggedIn()) {
                    showdialogin();
                    return;
                }
                if (!price.equals("-3")) {
                    act_coursePresenter.Get_all_file(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, type_file, 0);
                } else {
                    Toast.makeText(continst, "\u0628\u0639\u062f \u0627\u0632 \u062e\u0631\u06cc\u062f \u06a9\u0644\u0627\u0633 \u0642\u0627\u062f\u0631 \u0628\u0647 \u062f\u0627\u0646\u0644\u0648\u062f \u0641\u0627\u06cc\u0644 \u0647\u0627 \u0647\u0633\u062a\u06cc\u062f", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(continst, "\u0628\u0639\u062f \u0627\u0632 \u0627\u062a\u0645\u0627\u0645 \u062f\u0627\u0646\u0644\u0648\u062f \u0641\u0639\u0644\u06cc \u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0641\u0639\u0627\u0644 \u0645\u06cc \u0634\u0648\u062f", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network failure of the download-all request. It shows a toast and makes
     * rl_click_download_all clickable again. The same happens in onServerFailure_all_files.
     */
    @Override
    public void onFailure_all_files(String msg) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rl_click_download_all.setClickable(true);
    }

    @Override
    public void showWait_all_files() {
        AVLoading.setVisibility(View.VISIBLE);
        tv_download.setVisibility(View.INVISIBLE);
        rlRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_all_files() {
        AVLoading.setVisibility(View.INVISIBLE);
        tv_download.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_all_files(Ser_all_file Ser_courses) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rl_click_download_all.setClickable(true);
    }

    /**
     * Builds a separate full file list from the download-all response, so the paged listinfo is
     * not touched. It reloads the database rows and records whether any exist in
     * list_downloaded_file_is_null, copies statuses with the same first-match token search as
     * Get_List, then passes the list to start_alldownload.
     */
    @Override
    public void Get_List_File_all_filess(Ser_all_file ser_courses) {
        try {
            list_downloaded_file_is_null = true;
            if (!list_allfiles.isEmpty()) {
                list_allfiles.clear();
            }
            if (!lst_media_mob_by_status.isEmpty()) {
                lst_media_mob_by_status.clear();
            }
            list_allfiles.addAll(ser_courses.getData());
            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();
            if (lst_media_mob_by_status.size() > 0) {
                list_downloaded_file_is_null = false;
            }
            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                checkexisted = false;
                for (int j = 0; j < list_allfiles.size(); j++) {
                    String token = "";
                    try {
                        token = decrypte_link(list_allfiles.get(j).getFile().getPath());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    if (token.contains(lst_media_mob_by_status.get(i).getToken())) {
                        list_allfiles.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        checkexisted = true;
                        break;
                    }
                }
            }
            start_alldownload(list_allfiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues only files priced "-2" or "0" whose status is not 2, which is the status
     * insertFileForAllDownload writes for a complete file. Example: prices ["0", "-3", "-2", "5"]
     * with statuses [-1, -1, 2, -1] queue only index 0. Any open download-list screen is finished
     * first, so a fresh one opens showing the new queue, or a toast appears when nothing was
     * queued.
     */
    private void start_alldownload(List<Obj_Data> listinfo) {
        try {
            boolean is_empty_list = true;
            for (int i = 0; i < listinfo.size(); i++) {
                String free = listinfo.get(i).getPrice();
                if (!free.equals("-1") && !free.equals("-3")) {
                    if (free.equals("-2") || free.equals("0")) {
                        if (listinfo.get(i).getStatus() != 2) {
                            insertFileForAllDownload(listinfo, i);
                            is_empty_list = false;
                        }
                    }
                }
            }
            if (Act_ListDownload.getInstance() != null) {
                Act_ListDownload.getInstance().finish();
            }
            if (is_empty_list) {
                Toast.makeText(continst, "\u0641\u0627\u06cc\u0644\u06cc \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(continst, Act_ListDownload.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for a file's favorite icon. It stores the row's icon and progress views for
     * the later wait and result callbacks and replaces listinfo with the adapter's list, then
     * sends the favorite request for the uuid at the clicked position if the network is available.
     */
    @Override
    public void set_clicked_fav(int clickposition, List<Obj_Data> list, ImageView iv_fav, AVLoadingIndicatorView pb_fav) {
        this.iv_fav_class = iv_fav;
        this.pb_fav_class = pb_fav;
        this.position = clickposition;
        listinfo = list;
        if (Global.NetworkConnection()) {
            act_coursePresenter.set_favotite_class(sharedPreference.get_api_token(), sharedPreference.get_uuid(), list.get(position).getUuid(), 1, 0);
        } else {
            Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter callback for a payment request. With isFile true, both options use the uuid and
     * price of listinfo's first entry; with isFile false, they use the course uuid and
     * model_course's price. product_uuid is always added. Users who are not logged in get the
     * login dialog.
     */
    @Override
    public void Payment(boolean isFile) {
        try {
            if (sharedPreference.isLoggedIn()) {
                View sheetview = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                sheetview.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (isFile) {
                            intent = new Intent(continst, Dialog_Codeoffe_wallet.class);
                            intent.putExtra("uuid_value", listinfo.get(0).getUuid());
                            intent.putExtra("price", listinfo.get(0).getPrice());
                            intent.putExtra("type_param", "file");
                        } else {
                            intent = new Intent(continst, Dialog_Codeoffe_wallet.class);
                            intent.putExtra("uuid_value", product_uuid);
                            intent.putExtra("price", model_course.getPrice());
                            intent.putExtra("type_param", "course");
                        }
                        intent.putExtra("product_uuid", product_uuid);
                        startActivity(intent);
                    }
                });
                sheetview.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (isFile) {
                            intent = new Intent(continst, Dialog_Codeoff.class);
                            intent.putExtra("uuid_value", listinfo.get(0).getUuid());
                            intent.putExtra("price", listinfo.get(0).getPrice());
                        } else {
                            intent = new Intent(continst, Dialog_Codeoff.class);
                            intent.putExtra("uuid_value", product_uuid);
                            intent.putExtra("price", model_course.getPrice());
                        }
                        intent.putExtra("type_param", "file");
                        intent.putExtra("product_uuid", product_uuid);
                        startActivity(intent);
                    }
                });
                mBottomSheetDialog = new BottomSheetDialog(continst);
                mBottomSheetDialog.setContentView(sheetview);
                mBottomSheetDialog.show();
            } else {
                showdialogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records one file in the download database. A null list falls back to listinfo, and only
     * prices "-2" or "0" are handled. The decrypted path token names a candidate file in each of
     * the voice, video and PDF folders; if any one exists with exactly the server-reported byte
     * size, the file is treated as complete, and otherwise it is queued according to its current
     * status.
     */
    public void insertFileForAllDownload(List<Obj_Data> list, int position) {
        try {
            if (list == null) {
                list = listinfo;
            }

            if (list.get(position).getPrice().equals("-2") || list.get(position).getPrice().equals("0")) {
                String token = "";
                try {
                    token = decrypte_link(list.get(position).getFile().getPath());
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (NoSuchPaddingException e1) {
                    e1.printStackTrace();
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                } catch (InvalidAlgorithmParameterException e1) {
                    e1.printStackTrace();
                } catch (InvalidKeyException e1) {
                    e1.printStackTrace();
                } catch (BadPaddingException e1) {
                    e1.printStackTrace();
                } catch (IllegalBlockSizeException e1) {
                    e1.printStackTrace();
                }
                // The same encoded name is checked in all three folders, so a completed file is
                // found whatever its type. Example: a server size of "1048576" and a video file of
                // 1048576 bytes select the complete branch.
                File fileaudio = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(token));
                File filevideo = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(token));
                File filePdf = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(token));

                // Integer.valueOf on a non-numeric size throws NumberFormatException, which the
                // outer catch prints, and nothing is written for that file.
                if ((fileaudio.exists() && fileaudio.length() == Integer.valueOf(list.get(position).getFile().getSize()))
                        || (filevideo.exists() && filevideo.length() == Integer.valueOf(list.get(position).getFile().getSize()))
                        || (filePdf.exists() && filePdf.length() == Integer.valueOf(list.get(position).getFile().getSize()))) {
                    int isexist = 0;

                    dbInst.open();
                    isexist = dbInst.getIdFileMediaByLink(token);
                    dbInst.close();

                    // A non-zero id means a row already exists for this token, so the method
                    // returns without inserting a duplicate and without notifying the adapter.
                    if (isexist != 0) {
                        return;
                    }

                    dbInst.open();
                    Obj_File files = new Obj_File();
                    files.setName(list.get(position).getTitle());
                    files.setStatus(2);
                    files.setToken(token);
                    files.setName_course(model_course.get_title());
                    files.setName_train(model_train.get_title());
                    files.setId_course(model_course.get_uuid());
                    files.setSize(list.get(position).getFile().getSize());
                    files.setTime(list.get(position).getFile().getTime());
                    files.setType(list.get(position).getFile().getType());
                    files.setId(list.get(position).getUuid());
                    files.setSort(list.get(position).getSort());
                    files.setId_train(model_train.get_uuid());
                    files.setImg_train(model_train.get_image_path());
                    files.setCourse_img(model_course.get_image_path());
                    files.setImg(list.get(position).getImagePath());
                    files.setUser_id(sharedPreference.get_uuid());
                    // The price code is stored as the is_free value through parseInt, so "-2" is
                    // stored as -2 and "0" as 0.
                    files.setIs_free(Integer.parseInt(list.get(position).getPrice()));
                    if (!list_downloaded_file_is_null) {
                        dbInst.UPDATE_STATUS_DOWNLOAD(token, 2);
                    }
                    dbInst.INSERT_Files(files);
                    dbInst.close();

                    list.get(position).setStatus(2);
                    adapter.notifyDataSetChanged();
                } else {
                    // Incomplete files are queued with status 0 by their current status. Status -1
                    // (no row) inserts a new row; status 1 only updates the stored status to 0;
                    // status 2 (row says complete, but no full file was found on disk) deletes the
                    // row by uuid and inserts a new one. Any other status changes nothing in the
                    // database.
                    if (list.get(position).getStatus() == -1) {
                        dbInst.open();
                        Obj_File files = new Obj_File();
                        files.setName(list.get(position).getTitle());
                        files.setStatus(0);
                        files.setToken(token);
                        files.setName_course(model_course.get_title());
                        files.setName_train(model_train.get_title());
                        files.setId_course(model_course.get_uuid());
                        files.setSize(list.get(position).getFile().getSize());
                        files.setTime(list.get(position).getFile().getTime());
                        files.setType(list.get(position).getFile().getType());
                        files.setId(list.get(position).getUuid());
                        files.setSort(list.get(position).getSort());
                        files.setId_train(model_train.get_uuid());
                        files.setImg_train(model_train.get_image_path());
                        files.setCourse_img(model_course.get_image_path());
                        files.setImg(list.get(position).getImagePath());
                        files.setUser_id(sharedPreference.get_uuid());
                        files.setIs_free(Integer.parseInt(list.get(position).getPrice()));
                        dbInst.INSERT_Files(files);
                        if (!list_downloaded_file_is_null) {
                            dbInst.UPDATE_STATUS_DOWNLOAD(token, 0);
                        }
                        dbInst.close();
                        list.get(position).setStatus(0);
                    } else if (list.get(position).getStatus() == 1) {
                        dbInst.open();
                        dbInst.UPDATE_STATUS_DOWNLOAD(token, 0);
                        dbInst.close();
                        list.get(position).setStatus(0);
                    } else if (list.get(position).getStatus() == 2) {
                        dbInst.open();
                        dbInst.DELETE_BYID_File(list.get(position).getUuid());
                        Obj_File files = new Obj_File();
                        files.setName(list.get(position).getTitle());
                        files.setStatus(0);
                        files.setToken(token);
                        files.setName_course(model_course.get_title());
                        files.setName_train(model_train.get_title());
                        files.setId_course(model_course.get_uuid());
                        files.setSize(list.get(position).getFile().getSize());
                        files.setTime(list.get(position).getFile().getTime());
                        files.setType(list.get(position).getFile().getType());
                        files.setId(list.get(position).getUuid());
                        files.setId_train(model_train.get_uuid());
                        files.setSort(list.get(position).getSort());
                        files.setImg_train(model_train.get_image_path());
                        files.setCourse_img(model_course.get_image_path());
                        files.setImg(list.get(position).getImagePath());
                        files.setUser_id(sharedPreference.get_uuid());
                        files.setIs_free(Integer.parseInt(list.get(position).getPrice()));
                        if (!list_downloaded_file_is_null) {
                            dbInst.UPDATE_STATUS_DOWNLOAD(token, 0);
                        }
                        dbInst.INSERT_Files(files);
                        dbInst.close();
                        list.get(position).setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * downloadPhase is reset first, and the receiver is registered again because onDestroy is the
     * only place it is removed. If the player service is running, it is sent the status action;
     * otherwise the playing marker is cleared. When logged in and online, every file status is
     * first reset to -1 and then copied from the database again, so files removed elsewhere show
     * as not downloaded.
     */
    @Override
    public void onResume() {
        downloadPhase = 1;
        alnregisterReceiver();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent service_intent = new Intent(continst, PlayerService.class);
            service_intent.setAction("garvidor.company.training.component.action.statusid");
            continst.startService(service_intent);
        } else {
            adapter.setId_current_play_file("");
            adapter.notifyDataSetChanged();
        }
        super.onResume();
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection()) {
                // update downloaded files
                dbInst.open();
                lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
                dbInst.close();
                //  ****    check file downloaded
                for (int i = 0; i < listinfo.size(); i++) {
                    listinfo.get(i).setStatus(-1);
                }

                for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                    checkexisted = false;
                    for (int j = 0; j < listinfo.size(); j++) {
                        String token = "";
                        try {
                            token = decrypte_link(listinfo.get(j).getFile().getPath());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        }
                        if (token.contains(lst_media_mob_by_status.get(i).getToken())) {
                            listinfo.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                            checkexisted = true;
                            break;
                        }
                    }
                }
                adapter.setData(listinfo, product_uuid, model_train, model_course);
                adapter.notifyDataSetChanged();
            }
        }
        // Deletes the fixed temporary namePdfFile.pdf in the video temp folder each time the
        // screen resumes.
        File direcConversionStorage = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/namePdfFile.pdf");
        if (direcConversionStorage.exists()) {
            delete(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/namePdfFile.pdf");
        }

        // The percent provider is created on the first resume. On later resumes the existing
        // instance is asked to send its percent request through reqSetPercent.
        if (providerSetPercent == null) {
            providerSetPercent = new ProviderSetPercent(continst, apiInterface);
        } else {
            providerSetPercent.reqSetPercent();
        }
    }

    /**
     * Looks for the class name among running services. Since API 26 getRunningServices lists only
     * the caller's own services, which covers the two service classes this screen checks, as both
     * are imported from this app's own packages.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) continst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh dialog on each call. The confirm button dismisses it and opens Act_Login, and
     * the cancel button only dismisses it.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(continst, view -> {
            Dialog_CustomeInst.dismiss();
            startActivity(new Intent(continst, Act_Login.class));
        }, view -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc");
        Dialog_CustomeInst.setMessag("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f");
        Dialog_CustomeInst.setOkText("\u0628\u0644\u06cc \u0627\u062f\u0627\u0645\u0647 \u0645\u06cc \u062f\u0647\u0645");
        Dialog_CustomeInst.setCancelText("\u0628\u06cc\u062e\u06cc\u0627\u0644");
        Dialog_CustomeInst.show();
    }

    /**
     * Called through UnauthorizedView. It sends the logout request, clears the stored session at
     * once, and restarts at Splash in a cleared task. Each of the three logout result callbacks
     * also clears the session and opens Splash, so every outcome of the request ends there.
     */
    @Override
    public void SetLogOut() {
        try {
            act_coursePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
            sharedPreference.logoutUser();
            Intent intent = new Intent(this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change Ser_courses) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(continst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            continst.startActivity(intent);
            Toast.makeText(continst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure_logout(String msg) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    /**
     * No progress is shown for logout, because SetLogOut already leaves this screen before the
     * response arrives.
     */
    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change Ser_courses) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }
    /**
     * delete file from an absolute path
     *
     * @param path file address
     */
    private void delete(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    // ******** ******** video&music downloader

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Par_Music par_music;

            if (intent.getAction().equals(Global.PLAY_PROGRESS)) {
                par_music = intent.getParcelableExtra("musicpl");
                playingFileId = par_music.getId_current_file();
                adapter.setId_current_play_file(playingFileId);
            } else if (intent.getAction().equals(Global.PAUSE_PROGRESS)) {
                adapter.setId_current_play_file("");
                adapter.notifyDataSetChanged();
            }

            if (intent.getAction().equals(Global.STATE_PROGRESS)) {
                par_music = intent.getParcelableExtra("musicpl");

                playingFileId = par_music.getId_current_file();
                adapter.setId_current_play_file(playingFileId);
                adapter.notifyDataSetChanged();
            }
            if (intent.getAction().equals(Global.FINISH_DOWNLOAD)) {
                if (downloadPhase == 1) {
                    if (listinfo.size() > 0) {
                        String token = "";
                        try {
                            token = decrypte_link(listinfo.get(0).getFile().getPath());
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (NoSuchPaddingException e1) {
                            e1.printStackTrace();
                        } catch (NoSuchAlgorithmException e1) {
                            e1.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e1) {
                            e1.printStackTrace();
                        } catch (InvalidKeyException e1) {
                            e1.printStackTrace();
                        } catch (BadPaddingException e1) {
                            e1.printStackTrace();
                        } catch (IllegalBlockSizeException e1) {
                            e1.printStackTrace();
                        }

                        File fileaudio = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(token));
                        File filevideo = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(token));
                        File filepdf = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(token));
                        if ((fileaudio.exists() && fileaudio.length() == Integer.valueOf(listinfo.get(0).getFile().getSize())
                                && (type_file == 2)) || (filevideo.exists() && filevideo.length() == Integer.valueOf(listinfo.get(0).getFile().getSize()) && (type_file == 1))
                                || (filepdf.exists() && filepdf.length() == Integer.valueOf(listinfo.get(0).getFile().getSize()) && (type_file == 3))) {
                            listinfo.get(0).setStatus(2);
                            downloadPhase = 2;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Unregistering first keeps a single registration when onResume runs repeatedly, so each
     * broadcast is handled once.
     */
    private void alnregisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Global.PLAY_PROGRESS);
        filter.addAction(Global.PAUSE_PROGRESS);
        filter.addAction(Global.STATE_PROGRESS);
        filter.addAction(Global.FINISH_DOWNLOAD);
        LocalBroadcastManager.getInstance(continst).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(continst).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Removing the pending slide stops the self-posting runnable from moving a destroyed
     * ViewPager. The static instance is cleared only if it still refers to this screen.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(continst).unregisterReceiver(broadcastReceiver);
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        if (act_courseSingle == this) {
            act_courseSingle = null;
        }
        super.onDestroy();
    }

    /**
     * Sets up the description's expand animation with a 1000 ms duration and overshoot
     * interpolators. The toggle's text and arrow switch between the load-more and close strings
     * according to rt_desc's expanded state after the click. The whole setup is wrapped in
     * try/catch.
     */
    public void initExpandView() {
        try {
            rt_desc.setAnimationDuration(1000L);

            // set interpolators for both expanding and collapsing animations
            rt_desc.setInterpolator(new OvershootInterpolator());

            // or set them separately
            rt_desc.setExpandInterpolator(new OvershootInterpolator());
            rt_desc.setCollapseInterpolator(new OvershootInterpolator());

            button_toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    rt_desc.toggle();
                    if (rt_desc.isExpanded()) {
                        rt_desc.collapse();
                        tvbutton_toggle.setText(R.string.loadmoretext);
                        tvbutton_toggle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null, null, null);
                    } else {
                        rt_desc.expand();
                        tvbutton_toggle.setText(R.string.cloaseloadmoretext);
                        tvbutton_toggle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp), null, null, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64-decodes the link and decrypts it with AES/CBC/PKCS5Padding. The key bytes come from
     * Global.getkt(0), and the IV is the bytes of the iv string, which must be 16 bytes for AES.
     * Zero bytes are then trimmed and the rest is decoded as UTF-8. The result is the token used
     * for database matching and for the on-disk file names. Callers catch every declared exception
     * and fall back to an empty token.
     */
    public String decrypte_link(String link) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = link.getBytes();
        byte[] key = Global.getkt(0).getBytes();
        String iv = "0000000000000000";
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        byte[] decrypted = c.doFinal(encrypted);

        if (decrypted.length > 0) {
            // counts every zero byte and cuts that many bytes from the end
            int zeroByteCount = 0;
            for (int i = decrypted.length - 1; i >= 0; i--) {
                if (decrypted[i] == 0) {
                    zeroByteCount++;
                }
            }
            // Example: if decryption yields "abc" followed by two zero bytes (length 5), the count
            // is 2 and the first 3 bytes are kept.
            if (zeroByteCount > 0) {
                byte[] newArray = new byte[decrypted.length - zeroByteCount];
                System.arraycopy(decrypted, 0, newArray, 0, decrypted.length - zeroByteCount);
                decrypted = newArray;
            }
        }
        return new String(decrypted, "UTF-8");
    }

    /**
     * Reads the global switches from Splash.CONFIGS at fixed indexes 2, 9 and 3, each checked for
     * its expected type code (3, 10, 4) with status 0. These disable price display, hide discuss,
     * and hide the favorite icon and disable file favorites. A short or null list throws inside
     * the try, and the remaining switches keep their defaults.
     */
    private void setConfig() {
        try {
            configs = Splash.CONFIGS;
            if (configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0) {
                active_price = false;
            }
            if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 0) {
                rl_Discuss.setVisibility(View.GONE);
            }
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                iv_favorite.setVisibility(View.GONE);
            }
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                active_favFile = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the discussion screen for this product when logged in; otherwise it shows the login
     * dialog.
     */
    @OnClick(R.id.tv_Discuss)
    public void tv_Discuss() {
        if (sharedPreference.isLoggedIn()) {
            Intent intent_discuss = new Intent(continst, Act_Discuss.class);
            intent_discuss.putExtra("product_uuid", product_uuid);
            startActivity(intent_discuss);
        } else {
            showdialogin();
        }
    }

    /**
     * Every callback is empty, so page changes have no effect beyond what the ViewPager itself
     * does.
     */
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

    /**
     * Cancels the old task on the previous handler, then builds a new handler and task without
     * posting it, so the caller must post it. Each run moves one page forward or wraps to 0 from
     * the last page, then posts itself again 5000 ms later. Example: size 3 gives pages 0, 1, 2,
     * 0. When stopSliding is set, the chain ends.
     */
    public void runnable(final int size) {
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {

                if (!stopSliding) {
                    if (mViewPager.getCurrentItem() == size - 1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }

    /**
     * requestDisallowInterceptTouchEvent keeps the parent scroll view from taking horizontal
     * swipes. The first move stops auto-advance, and lifting the finger rebuilds the task and
     * restarts it after 10000 ms. Returning false leaves the touch to the ViewPager's own paging.
     */
    private class SliderTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (listSlider != null && listSlider.size() != 0) {
                        stopSliding = false;
                        runnable(listSlider.size());
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handler != null && !stopSliding) {
                        stopSliding = true;
                        handler.removeCallbacks(animateViewPager);
                    }
                    break;
            }
            return false;
        }
    }
}
