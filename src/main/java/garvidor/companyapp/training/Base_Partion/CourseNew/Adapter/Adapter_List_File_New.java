/*
 * Lists a course's files in a RecyclerView and picks one of four row layouts for each file from
 * its price code, the login state, remote config flags and whether a complete decrypted-name copy
 * is already on disk. Each file's stored path is a Base64 AES link; decrypte_link turns it into
 * the link whose encoded name locates the local file in the voice, video or PDF directory, and
 * that link also keys the file's database row. Taps pass through login and price checks into
 * insertFile. For a complete copy, insertFile registers it in DbAdapter and plays it through
 * PlayerService, the video player or a PDF reader fed by DownloadFileAsync; otherwise it queues a
 * download row and opens the download list. setListener must run before the first bind because it
 * builds the preference, database and formatter helpers, and setData must supply the list and both
 * course models.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Adapter.AdapterUtils;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * Rows come from listinfo, while model_train and model_course supply the titles, uuids and images
 * that every play intent and database row copies. All three are set together by setData and read
 * at click time rather than at bind time, so replacing them changes what later taps send even for
 * rows already on screen.
 */
public class Adapter_List_File_New extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and mapped back to layouts in
     * onCreateViewHolder, where any code other than 0, 1 and 3 falls into the paid-or-free layout.
     */
    private final int VIEWTYPE_BUY = 0;
    private final int VIEWTYPE_LOCK = 1;
    private final int VIEWTYPE_PAYED_OR_FREE = 2;
    private final int VIEWTYPE_DOWNLOADED = 3;
    /**
     * Must be an Activity: setListener casts it once, and insertFile casts it again to call
     * overridePendingTransition after opening the download list.
     */
    private Context context;
    /**
     * Live list handed in by setData. The adapter writes status codes back into its items, as
     * setStatusDownload reads them: 0 shows the queue label, 1 the stopped label, 2 the play or
     * show label and 3 the downloading label, while -1 is set after a delete. The caller sees
     * these changes through getData.
     */
    private List<Obj_Data> listinfo;
    /**
     * Host callbacks for favourites and payment, assigned by setListener together with the helpers
     * below.
     */
    private OnclickListener listener;
    /**
     * Formats prices on buy rows; built in setListener, so binding a buy row before that call
     * would fail.
     */
    private Number_Formater_Aln number_formater_aln;
    /**
     * Holds the bottom sheet most recently shown, either the payment choices or the PDF reader
     * choices; each new sheet replaces the reference.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Opened and closed around each single query or write rather than kept open for the adapter's
     * lifetime.
     */
    private DbAdapter dbAdapter;
    /**
     * Built in setListener; getItemViewType already calls isLoggedIn on it, so setListener has to
     * run before the RecyclerView first asks for view types.
     */
    private ClsSharedPreference sharedPreference;
    /**
     * The same object as context, cast once so onLoginConfirmed can finish the host screen after
     * starting the login activity.
     */
    private Activity act_inst;
    /**
     * Remote flags taken from Splash.CONFIGS. Binding and view-type selection read entries 0, 2, 3
     * and 23 by index, so the list must hold at least 24 items or those reads throw
     * IndexOutOfBoundsException.
     */
    private List<Obj_Configs> configs;
    /**
     * Type of the file waiting behind the stop-playback dialog; written by dialog_stopservice and
     * read by onStopServiceConfirmed, which runs later when the user confirms.
     */
    public int fileType;
    /**
     * Current PDF decryption task. It is public so the host can stop it through cancel_asyntask,
     * and each reader choice cancels the old task before replacing it.
     */
    public DownloadFileAsync downloadTask;
    /**
     * Decrypted link of the PDF to open; show_pdffile sets it before the reader sheet appears, and
     * DownloadFileAsync derives the encrypted file's name from it.
     */
    public String pdfName;
    /**
     * Reader choice for the next DownloadFileAsync run: 1 opens Pdfact, 2 hands the temporary file
     * to the external reader package.
     */
    private int type_pdf;
    /**
     * Reassigned on every bind to a fresh tag adapter and tag list for that row; each nested
     * RecyclerView keeps its own instance, so these two fields only point at the last ones built.
     */
    private Adapter_Carets adapter_carets;
    private List<Obj_Carets> carets;
    private Obj_Model model_train;
    private Obj_Model model_course;
    /**
     * Created in DownloadFileAsync.onPreExecute and then updated and dismissed by the task's later
     * callbacks on the main thread.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Active_price chooses whether the lock and tap checks test the file's own price or the course
     * price; Active_favFile false hides the favourite icon on downloaded rows.
     */
    private boolean Active_price, Active_favFile;
    private String id_current_play_file = "";
    /**
     * The confirmation dialog currently shown. Its click handlers dismiss it through this field,
     * so every new dialog overwrites the previous reference.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Only stores the two flags and loads configs; the helpers that binding needs are created
     * later in setListener, and the rows arrive through setData.
     */
    public Adapter_List_File_New(Context context, boolean Active_price, boolean Active_favFile) {
        this.context = context;
        this.Active_price = Active_price;
        this.Active_favFile = Active_favFile;
        setConfigs();
    }

    /**
     * Takes the config list Splash holds statically, by reference; if that field is null, configs
     * stays null and the first indexed read during binding throws.
     */
    private void setConfigs() {
        try {
            configs = Splash.CONFIGS;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a complete local copy when PlayerService is not running. Type 2 starts the service
     * with the start action and shows Act_PlayFile, type 1 opens the video player with titles, ids
     * and images, type 3 goes through the PDF reader sheet, and any other type does nothing.
     * fileName is the decrypted link, not a full path.
     */
    private void play_file(final int position, String fileName) {
        if (listinfo.get(position).getFile().getType() == 2) {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.startservicep");
            intent.putExtra("idfile", listinfo.get(position).getUuid());
            intent.putExtra("course_uuid", model_course.get_uuid());
            intent.putExtra("course_img", model_course.get_image_path());
            intent.putExtra("train_img", model_train.get_image_path());
            intent.putExtra("time_file", listinfo.get(position).getFile().getTime());
            intent.putExtra("size_file", listinfo.get(position).getFile().getSize());
            // Records the course of the audio being started so it is stored before the service
            // receives the intent.
            sharedPreference.setIdClassCurrent(model_course.get_uuid());
            context.startService(intent);
            // The player screen is opened right after the start request; nothing here waits for
            // playback to begin.
            Intent intent2 = new Intent(context, Act_PlayFile.class);
            context.startActivity(intent2);
        } else
            if (listinfo.get(position).getFile().getType() == 1) {
                Intent intent = new Intent(context, Act_VideoPlayer.class);
                intent.putExtra("file_name", fileName);
                intent.putExtra("name_course", model_course.get_title());
                intent.putExtra("name_train", model_train.get_title());
                intent.putExtra("name_file", listinfo.get(position).getTitle());
                intent.putExtra("id_file", listinfo.get(position).getUuid());
                intent.putExtra("id_train", model_train.get_uuid());
                intent.putExtra("id_course", model_course.get_uuid());
                intent.putExtra("train_img", model_train.get_image_path());
                intent.putExtra("course_img", model_course.get_image_path());
                intent.putExtra("img_file", listinfo.get(position).getImagePath());
                intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
                // favVisibility is true for local playback, unlike the two online-stream handlers,
                // which send false.
                intent.putExtra("favVisibility", true);
                context.startActivity(intent);
            } else
                if (listinfo.get(position).getFile().getType() == 3) {
                    show_pdffile(fileName);
                }
    }

    /**
     * Variant used while PlayerService already runs. Audio is handed to the running service with
     * the init action instead of the start action, PDFs open directly, and video or any other type
     * first asks through dialog_stopservice whether the current audio should stop.
     */
    private void play_file_whenservicerun(final int position,
                                          String fileName) {

        if (listinfo.get(position).getFile().getType() == 2) {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.init");
            intent.putExtra("idfile", listinfo.get(position).getUuid());
            intent.putExtra("course_uuid", model_course.get_uuid());
            intent.putExtra("course_img", model_course.get_image_path());
            // Unlike play_file, this path also passes the file's own image to the service.
            intent.putExtra("img_file", listinfo.get(position).getImagePath());
            intent.putExtra("train_img", model_train.get_image_path());
            intent.putExtra("time_file", listinfo.get(position).getFile().getTime());
            intent.putExtra("size_file", listinfo.get(position).getFile().getSize());
            sharedPreference.setIdClassCurrent(model_course.get_uuid());
            context.startService(intent);
            Intent intent2 = new Intent(context, Act_PlayFile.class);
            context.startActivity(intent2);

        } else if (listinfo.get(position).getFile().getType() == 3) {
            show_pdffile(fileName);

        } else {
            dialog_stopservice(position, listinfo.get(position).getFile().getType(), fileName);
        }
    }

    /**
     * Stores the type in fileType because the confirm handler reads it from the field rather than
     * from an argument; the lambdas capture position and fileName for the video intent built
     * there.
     */
    private void dialog_stopservice(final int position, int type, final String fileName) {

        fileType = type;
        Dialog_CustomeInst = new Dialog_Custom(context, v -> onStopServiceConfirmed(fileName, position, v), v -> onStopServiceCancelled(v));
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();


    }

    /**
     * Runs when the user agrees to stop audio. It stops PlayerService if it is still running at
     * that moment, then opens the chosen file: type 1 goes to the video player with the same
     * extras as play_file, type 3 to the PDF sheet, and any other type only stops playback.
     */
    private void onStopServiceConfirmed(String fileName, int position, View view) {
        Dialog_CustomeInst.dismiss();
        // Checked again because playback may have ended while the dialog was open, and a stop
        // request is only sent to a running service.
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(intent);
        }
        if (fileType == 1) {
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", fileName);
            intent.putExtra("name_course", model_course.get_title());
            intent.putExtra("name_train", model_train.get_title());
            intent.putExtra("name_file", listinfo.get(position).getTitle());
            intent.putExtra("id_file", listinfo.get(position).getUuid());
            intent.putExtra("id_train", model_train.get_uuid());
            intent.putExtra("id_course", model_course.get_uuid());
            intent.putExtra("train_img", model_train.get_image_path());
            intent.putExtra("course_img", model_course.get_image_path());
            intent.putExtra("img_file", listinfo.get(position).getImagePath());
            intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
            intent.putExtra("favVisibility", true);
            context.startActivity(intent);
        } else if (fileType == 3) {
            show_pdffile(fileName);
        }
    }

    private void onStopServiceCancelled(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Scans ActivityManager's running-service list for a component whose class name equals
     * serviceClass's name. The result chooses between the start and init actions and decides
     * whether to stop playback before deleting a file or switching to video.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; any other exception propagates to the caller.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    // Decrypts a Base64 AES/CBC link and cuts as many bytes from the end as there are zero bytes in the result
    public String decrypte_link(String strData) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the platform default charset bytes of the Base64 text; Base64.decode below turns
        // them into the cipher text.
        byte[] data = strData.getBytes();
        // Key bytes come from Global.getkt(0); AES accepts only 16, 24 or 32 byte keys, so any
        // other length makes cipher.init throw InvalidKeyException.
        byte[] key = Global.getkt(0).getBytes();
        // The IV string has 16 characters, one AES block, which CBC requires; a different length
        // would make init throw InvalidAlgorithmParameterException.
        String IV = "0000000000000000";

        IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher;
        // doFinal removes the PKCS5 padding itself. A wrong key or damaged input usually fails
        // there with BadPaddingException, which every caller catches, logs and follows by carrying
        // on with an empty link.
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

        // Decrypts the whole link in one call; the plain bytes may still contain zero bytes, which
        // the loop below counts.
        byte[] original = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

        int count = 0;
        int i;
        // An empty decryption result skips trimming and converts to an empty string.
        if (original.length > 0) {

            // Example: decrypted bytes a, b, c, 0, 0 give a count of 2, so the first three bytes
            // are kept and the link reads abc.
            for (i = original.length - 1; i >= 0; i--) {
                if (original[i] == 0) {
                    count++;
                }
            }

            if (count > 0) {
                byte[] lastbyte = new byte[original.length - count];
                System.arraycopy(original, 0, lastbyte, 0, original.length - count);
                original = lastbyte;
            }

        }
        // The kept bytes are read as UTF-8; the result feeds Global.namefileEncrtput for the
        // on-disk name and is stored as the database token.
        return new String(original, "UTF-8");

    }

    /**
     * Returns the same list object, including the status values this adapter has written into its
     * items.
     */
    public List<Obj_Data> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        // Needs setData first; with no list set, this call throws NullPointerException.
        return listinfo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of tests picks the layout. A logged-in user with price "0" or "-2" gets
        // DOWNLOADED or PAYED_OR_FREE; only after that do price "-1", "-3" or config entry 2 (type
        // 3, status 0) give LOCK; the remaining "0" and "-2" rows, which are logged out, are
        // PAYED_OR_FREE; and every other price is BUY. Example: a logged-out user with price "0"
        // and config entry 2 set gets LOCK, while a logged-in user sees the same file unlocked.
        if ((sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")) || (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0"))) {
            String link = "";
            try {
                // A decryption exception is only logged; link stays empty and the existence check
                // below still runs with the name derived from it.
                link = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File output;
            // Type 2 looks in the voice directory, type 1 in the video directory, and every other
            // type in the PDF directory.
            if (listinfo.get(position).getFile().getType() == 2) {
                output = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(link));
            } else if (listinfo.get(position).getFile().getType() == 1) {

                output = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(link));
            } else {
                output = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(link));
            }
            // Status 2 counts as downloaded without any disk check. Otherwise the file must exist
            // and its length must equal AdapterUtils.getLength for the item, so a copy holding 40
            // of 100 expected bytes still shows the paid-or-free layout.
            if (listinfo.get(position).getStatus() == 2) {
                return VIEWTYPE_DOWNLOADED;
            } else {
                if (output.exists() && (output.length() == AdapterUtils.getLength(listinfo.get(position)))) {
                    return VIEWTYPE_DOWNLOADED;
                } else {
                    return VIEWTYPE_PAYED_OR_FREE;
                }
            }
        } else if (listinfo.get(position).getPrice().equals("-1") || listinfo.get(position).getPrice().equals("-3") || (configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0)) {
            // Config entry 2 with type 3 and status 0 locks every row the first branch did not
            // claim, whatever its price.
            return VIEWTYPE_LOCK;
        } else if (listinfo.get(position).getPrice().equals("0") || listinfo.get(position).getPrice().equals("-2")) {
            return VIEWTYPE_PAYED_OR_FREE;
        } else {
            // Any other price string, such as a positive amount, gets the purchase layout.
            return VIEWTYPE_BUY;
        }
    }

    /**
     * Inflates the layout that matches the code from getItemViewType, with the final else covering
     * VIEWTYPE_PAYED_OR_FREE. Each holder fills its view fields through ButterKnife in its
     * constructor, and the rows are not attached to the parent, as RecyclerView requires.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        RecyclerView.ViewHolder mHolder = null;

        if (viewType == VIEWTYPE_BUY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_buy, parent, false);
            mHolder = new ViewHolderBuy(view);
        } else if (viewType == VIEWTYPE_DOWNLOADED) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_downloaded, parent, false);
            mHolder = new ViewHolderDownloaded(view);
        } else if (viewType == VIEWTYPE_LOCK) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_lock, parent, false);
            mHolder = new ViewHolderLock(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_payed_and_free, parent, false);
            mHolder = new ViewHolderPayedOrFree(view);
        }
        return mHolder;
    }

    /**
     * Stores references only and does not call notifyDataSetChanged, so the caller has to refresh
     * the list after supplying it. Both models must be non-null before any tap, since intents and
     * database rows read their titles, uuids and images.
     */
    public void setData(List<Obj_Data> listinfo, String Category, Obj_Model model_train, Obj_Model model_course) {
        this.listinfo = listinfo;
        this.model_train = model_train;
        this.model_course = model_course;

    }

    public void setId_current_play_file(String id_current_play_file) {
        this.id_current_play_file = id_current_play_file;
    }

    /**
     * Dispatches on the holder's class rather than the view type. Each branch sets the type badge,
     * tag strip, thumbnail, title and size or status text, then attaches click handlers that
     * capture the position at bind time. The handlers look the item up in listinfo when clicked,
     * so changing the list without a rebind makes them act on whatever item now sits at that
     * index.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderLock) {

            final ViewHolderLock viewHolderLock = (ViewHolderLock) holder;

            // Badge: type 1 shows the video label and colour, type 2 the voice label, and any
            // other type the PDF label.
            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderLock.tv_type_file.setText(R.string.video_type);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderLock.tv_type_file.setText(R.string.voice);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else {
                viewHolderLock.tv_type_file.setText(R.string.pdf);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            // Locked rows never show a price, whatever the item carries.
            viewHolderLock.tvPrice.setVisibility(View.GONE);

            // The tag strip and its divider show only when the item has tags; the config check at
            // the end of the branch can hide them again.
            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderLock.rvList.setVisibility(View.VISIBLE);
                viewHolderLock.viewMiddle.setVisibility(View.VISIBLE);

            } else {
                viewHolderLock.rvList.setVisibility(View.GONE);
                viewHolderLock.viewMiddle.setVisibility(View.GONE);
            }
            // A new tag adapter is built per bind. carets copies the item's tags, so the nested
            // adapter does not hold the item's own list object.
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            viewHolderLock.rvList.setHasFixedSize(true);
            viewHolderLock.rvList.setNestedScrollingEnabled(true);
            // RtlGridLayoutManager with span 1 and HORIZONTAL orientation lays the tags out in a
            // single scrolling row.
            viewHolderLock.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            viewHolderLock.rvList.setAdapter(adapter_carets);

            // The thumbnail is sized from Global.getSizeScreen: a value of 1080 gives 360 by 270
            // pixels, a third and a quarter of it.
            ViewGroup.LayoutParams params = viewHolderLock.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderLock.ivFile.setLayoutParams(params);
            // The image URL is the base file URL from preferences with the item's relative image
            // path appended. Glide's ALL strategy caches both the source and the transformed image
            // on disk, and the corners are rounded by 20 pixels.
            Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath()).placeholder(R.drawable.ic_placholder).dontAnimate().transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderLock.ivFile);

            // The selected state lets a marquee-style title scroll, since TextView only runs a
            // marquee while selected.
            viewHolderLock.tvTitle.setSelected(true);
            viewHolderLock.tvTitle.setText(listinfo.get(position).getTitle());

            viewHolderLock.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
            // The size text uses AdapterUtils.getLength, the same expected byte count the
            // completeness check compares against.
            viewHolderLock.tvTime.setText(" حجم:" + Global.getFileSize(AdapterUtils.getLength(listinfo.get(position))));

            // The row and the download button of a locked row both run the same login and price
            // checks before insertFile.
            viewHolderLock.rlItem.setOnClickListener(v -> onLockItemClick(position, v)
            );

            viewHolderLock.tv_download.setOnClickListener(v -> onLockDownloadClick(position, v));

            // Config entry 0 with type 1 and status 0 hides the tag strip on every row type,
            // overriding the tag check above.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderLock.rvList.setVisibility(View.GONE);
                viewHolderLock.viewMiddle.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewHolderPayedOrFree) {

            final ViewHolderPayedOrFree viewHolderPayedOrFree = (ViewHolderPayedOrFree) holder;
            // Percent -1 hides the progress block. Other values are shown as text and as the bar
            // value, so 45 shows 45%.
            if (listinfo.get(position).getPercent() == -1) {
                viewHolderPayedOrFree.ll_present.setVisibility(View.GONE);
            } else {
                viewHolderPayedOrFree.ll_present.setVisibility(View.VISIBLE);
                viewHolderPayedOrFree.tv_present.setText(listinfo.get(position).getPercent() + "%");
                viewHolderPayedOrFree.progressbar.setProgress(listinfo.get(position).getPercent());
            }

            // Only the prices "0" and "-2" lead to this layout, and each gets its own fixed label.
            if (listinfo.get(position).getPrice().equals("0")) {
                viewHolderPayedOrFree.tvPrice.setText("رایگان");
            } else if (listinfo.get(position).getPrice().equals("-2")) {
                viewHolderPayedOrFree.tvPrice.setText("پرداخت شده");
            }

            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.video_type);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.voice);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.pdf);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderPayedOrFree.rvList.setVisibility(View.VISIBLE);
                viewHolderPayedOrFree.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                viewHolderPayedOrFree.rvList.setVisibility(View.GONE);
                viewHolderPayedOrFree.viewMiddle.setVisibility(View.GONE);

            }

            // The online button shows only for type 1 files, and only when config entry 23 is not
            // type 24 with status 0. Example: a type 2 file never shows it; a type 1 file shows it
            // unless that config pair is set.
            if (!((configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0) || listinfo.get(position).getFile().getType() != 1)) {
                viewHolderPayedOrFree.rl_online.setVisibility(View.VISIBLE);
            } else {
                viewHolderPayedOrFree.rl_online.setVisibility(View.GONE);
            }
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            viewHolderPayedOrFree.rvList.setHasFixedSize(true);
            viewHolderPayedOrFree.rvList.setNestedScrollingEnabled(true);
            viewHolderPayedOrFree.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            viewHolderPayedOrFree.rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams params = viewHolderPayedOrFree.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderPayedOrFree.ivFile.setLayoutParams(params);
            Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath()).placeholder(R.drawable.ic_placholder).dontAnimate().transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderPayedOrFree.ivFile);

            viewHolderPayedOrFree.tvTitle.setSelected(true);
            viewHolderPayedOrFree.tvTitle.setText(listinfo.get(position).getTitle());
            viewHolderPayedOrFree.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
            viewHolderPayedOrFree.tvTime.setText(" حجم:" + Global.getFileSize(AdapterUtils.getLength(listinfo.get(position))));

            // Sets the download button's text, colour and icon from the item's status and the
            // local copy, and may write a database row as a side effect.
            setStatusDownload(position, viewHolderPayedOrFree);

            // Streams the online path without downloading, after the login check.
            viewHolderPayedOrFree.tv_online.setOnClickListener(v -> onOnlinePlayClick(position, v));

            // The row tap and the download button share the same login and price gate, and then
            // insertFile plays a complete copy or queues the file.
            viewHolderPayedOrFree.rlItem.setOnClickListener(v -> onItemTapClick(position, v)

            );

            viewHolderPayedOrFree.tv_download.setOnClickListener(v -> onItemDownloadClick(position, v));

            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderPayedOrFree.rvList.setVisibility(View.GONE);
                viewHolderPayedOrFree.viewMiddle.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderDownloaded) {

            final ViewHolderDownloaded viewHolderDownloaded = (ViewHolderDownloaded) holder;
            if (listinfo.get(position).getPercent() == -1) {
                viewHolderDownloaded.ll_present.setVisibility(View.GONE);
            } else {
                viewHolderDownloaded.ll_present.setVisibility(View.VISIBLE);
                viewHolderDownloaded.tv_present.setText(listinfo.get(position).getPercent() + "%");
                viewHolderDownloaded.progressbar.setProgress(listinfo.get(position).getPercent());
            }

            // Bookmark 1 shows the red heart; any other value shows the gray one.
            if (listinfo.get(position).getBookmark() == 1) {
                viewHolderDownloaded.ivFav.setImageResource(R.drawable.ic_fav_red_24dp);
            } else {
                viewHolderDownloaded.ivFav.setImageResource(R.drawable.ic_fav_gray_24dp);
            }

            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderDownloaded.rvList.setVisibility(View.VISIBLE);
                viewHolderDownloaded.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                viewHolderDownloaded.rvList.setVisibility(View.GONE);
                viewHolderDownloaded.viewMiddle.setVisibility(View.GONE);
            }

            // The same video-only, config entry 23 rule as the paid-or-free rows decides the
            // online button.
            if (!((configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0) || listinfo.get(position).getFile().getType() != 1)) {
                viewHolderDownloaded.rl_online.setVisibility(View.VISIBLE);
            } else {
                viewHolderDownloaded.rl_online.setVisibility(View.GONE);
            }

            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderDownloaded.tv_type_file.setText(R.string.video_type);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderDownloaded.tv_type_file.setText(R.string.voice);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else {
                viewHolderDownloaded.tv_type_file.setText(R.string.pdf);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            viewHolderDownloaded.rvList.setHasFixedSize(true);
            viewHolderDownloaded.rvList.setNestedScrollingEnabled(true);
            viewHolderDownloaded.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            viewHolderDownloaded.rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams params = viewHolderDownloaded.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderDownloaded.ivFile.setLayoutParams(params);
            Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath()).placeholder(R.drawable.ic_placholder).dontAnimate().transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderDownloaded.ivFile);

            viewHolderDownloaded.tvTitle.setSelected(true);
            viewHolderDownloaded.tvTitle.setText(listinfo.get(position).getTitle());

            // setStatusDownload runs first and, when it inserts a missing database row, sets the
            // item's status to 2, so the repeated check below finds the row and skips the insert.
            setStatusDownload(position, viewHolderDownloaded);

            // Recomputes the link and local file to set the time label. A complete copy shows the
            // downloaded text in a bold asset font and blue with its drawables cleared; a
            // logged-out user or another price shows the file size in gray instead.
            if ((sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")) || (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0"))) {
                String link = "";
                try {
                    link = decrypte_link(listinfo.get(position).getFile().getPath());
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
                File output;
                if (listinfo.get(position).getFile().getType() == 2) {
                    output = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(link));
                } else if (listinfo.get(position).getFile().getType() == 1) {

                    output = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(link));
                } else {
                    output = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(link));
                }

                if ((listinfo.get(position).getStatus() == 2) || (output.exists() && (output.length() == AdapterUtils.getLength(listinfo.get(position))))) {
                    dbAdapter.open();
                    // getIdFileMediaByLink returns 0 when no row with this link exists, and only
                    // then is a status 2 row inserted.
                    int c = dbAdapter.getIdFileMediaByLink(link);
                    dbAdapter.close();

                    if (c == 0) {
                        dbAdapter.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(listinfo.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(link);
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(listinfo.get(position).getFile().getSize());
                        obj_file.setTime(listinfo.get(position).getFile().getTime());
                        obj_file.setType(listinfo.get(position).getFile().getType());
                        obj_file.setId(listinfo.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setSort(listinfo.get(position).getSort());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        // Integer.parseInt stores the price as 0 or -2, the only prices that reach
                        // this branch.
                        obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                        obj_file.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                        dbAdapter.INSERT_Files(obj_file);
                        dbAdapter.close();
                        listinfo.get(position).setStatus(2);
                    }
                    viewHolderDownloaded.tvTime.setText("دانلود شده");
                    // The typeface is loaded from assets again on every bind of a complete row.
                    Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/isn.ttf");
                    viewHolderDownloaded.tvTime.setTypeface(typeface1, Typeface.BOLD);

                    viewHolderDownloaded.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolderDownloaded.tvTime.setTextColor(context.getResources().getColor(R.color.blue_34bedb));

                }
            } else {
                viewHolderDownloaded.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
                viewHolderDownloaded.tvTime.setText(" حجم:" + Global.getFileSize(AdapterUtils.getLength(listinfo.get(position))));
            }


            // Streams the file's online path in the video player, even though a local copy exists.
            viewHolderDownloaded.tv_online.setOnClickListener(v -> onOnlineOpenClick(position, v));

            // A row tap goes through the shared gate to insertFile, which plays the complete copy.
            viewHolderDownloaded.rlItem.setOnClickListener(v -> onItemPlayClick(position, v)

            );

            // The action button goes through the same gate; insertFile plays the copy, or queues
            // it again if it is no longer complete.
            viewHolderDownloaded.tv_download.setOnClickListener(v -> onItemActionClick(position, v));

            // The icon is only hidden, never shown again, when favourites are off; because the
            // flag is fixed for the adapter's lifetime, recycled holders stay consistent.
            if (!Active_favFile) {
                viewHolderDownloaded.ivFav.setVisibility(View.GONE);
            }

            // Favourite toggling is left to the host, which receives the icon and loader views so
            // it can update them itself.
            viewHolderDownloaded.ivFav.setOnClickListener(v -> onFavClick(position, viewHolderDownloaded, v));
            // Delete stops any running audio first and then asks for confirmation.
            viewHolderDownloaded.ivDelete.setOnClickListener(v -> onDeleteClick(position, v));

            // Config entry 3 with type 4 and status 0 hides the favourite block and returns, which
            // also skips the config entry 0 tag check below.
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                viewHolderDownloaded.rlFav.setVisibility(View.GONE);
                return;
            }
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderDownloaded.rvList.setVisibility(View.GONE);
                viewHolderDownloaded.viewMiddle.setVisibility(View.GONE);
            }

        } else {


            final ViewHolderBuy viewHolderBuy = (ViewHolderBuy) holder;
            // The price string is money-formatted, its digits are converted by replaceEngToArb,
            // and the toman suffix is appended.
            viewHolderBuy.tvPrice.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderBuy.tv_type_file.setText(R.string.video_type);
                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderBuy.tv_type_file.setText(R.string.voice);

                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else {
                viewHolderBuy.tv_type_file.setText(R.string.pdf);
                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderBuy.rvList.setVisibility(View.VISIBLE);
                viewHolderBuy.viewMiddle.setVisibility(View.VISIBLE);

            } else {
                viewHolderBuy.rvList.setVisibility(View.GONE);
                viewHolderBuy.viewMiddle.setVisibility(View.GONE);
            }
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            viewHolderBuy.rvList.setHasFixedSize(true);
            viewHolderBuy.rvList.setNestedScrollingEnabled(true);
            viewHolderBuy.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            viewHolderBuy.rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams params = viewHolderBuy.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderBuy.ivFile.setLayoutParams(params);
            Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath()).placeholder(R.drawable.ic_placholder).dontAnimate().transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderBuy.ivFile);

            viewHolderBuy.tvTitle.setSelected(true);
            viewHolderBuy.tvTitle.setText(listinfo.get(position).getTitle());

            viewHolderBuy.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
            viewHolderBuy.tvTime.setText(" حجم:" + Global.getFileSize(AdapterUtils.getLength(listinfo.get(position))));

            // The buy button opens the payment sheet for a logged-in user and the login prompt
            // otherwise, the same as showPayOptions does for the whole row.
            viewHolderBuy.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreference.isLoggedIn()) {

                        View view1 = LayoutInflater.from(context).inflate(R.layout.bottomsheetpayment, null);
                        view1.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The wallet option opens Dialog_Codeoffe_wallet and the online
                                // option opens Dialog_Codeoff; both receive the file uuid, course
                                // uuid, price and the type "file".
                                Intent intent = new Intent(context, Dialog_Codeoffe_wallet.class);

                                intent.putExtra("uuid_value", listinfo.get(position).getUuid());
                                intent.putExtra("product_uuid", model_course.get_uuid());
                                intent.putExtra("price", listinfo.get(position).getPrice());

                                intent.putExtra("type_param", "file");
                                context.startActivity(intent);
                            }
                        });
                        view1.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, Dialog_Codeoff.class);

                                intent.putExtra("uuid_value", listinfo.get(position).getUuid());
                                intent.putExtra("price", listinfo.get(position).getPrice());
                                intent.putExtra("product_uuid", model_course.get_uuid());
                                intent.putExtra("type_param", "file");
                                context.startActivity(intent);
                            }
                        });
                        // A new bottom sheet is built on every tap, and the field keeps only the
                        // latest one.
                        mBottomSheetDialog = new BottomSheetDialog(context);
                        mBottomSheetDialog.setContentView(view1);
                        mBottomSheetDialog.show();


                    } else {
                        showdialog();
                    }
                }
            });
            viewHolderBuy.rlItem.setOnClickListener(v -> showPayOptions(position, v)
            );
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderBuy.rvList.setVisibility(View.GONE);
                viewHolderBuy.viewMiddle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides storing the listener, this builds the formatter, database adapter and preferences
     * and casts context to Activity. View-type selection, binding and every click handler depend
     * on these, so it must be called before the adapter is attached; a context that is not an
     * Activity throws ClassCastException here.
     */
    public void setListener(OnclickListener listener) {
        this.listener = listener;
        number_formater_aln = new Number_Formater_Aln();
        dbAdapter = new DbAdapter(context);
        sharedPreference = new ClsSharedPreference(context);
        act_inst = (Activity) context;
    }

    /**
     * Handles only prices "0" and "-2"; other rows keep the layout's default button. Status 3 is
     * tested before the disk, then status 2 or a complete copy, then statuses 1 and 0, and any
     * other status, such as -1 after a delete, shows the download label.
     */
    public void setStatusDownload(int position, ViewHolderDownloaded holder) {
        // The link is decrypted again here, independently of getItemViewType, because the file
        // name and database key both come from it.
        if (listinfo.get(position).getPrice().equals("-2") || listinfo.get(position).getPrice().equals("0")) {
            String link = "";
            try {
                link = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File output;
            if (listinfo.get(position).getFile().getType() == 2) {
                output = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(link));
            } else if (listinfo.get(position).getFile().getType() == 1) {
                output = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(link));
            } else {
                output = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(link));
            }

            // Status 3 wins even when a complete copy already exists on disk.
            if (listinfo.get(position).getStatus() == 3) {
                holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holder.tv_download.setText("در حال دانلود");
                holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
            } else
                if ((listinfo.get(position).getStatus() == 2) || (output.exists() && (output.length() == AdapterUtils.getLength(listinfo.get(position))))) {
                // Makes sure a complete copy has a database row keyed by its decrypted link,
                // inserting one with status 2 and the item's metadata when missing, and sets the
                // item to status 2 so later binds skip the disk check.
                dbAdapter.open();
                int c = dbAdapter.getIdFileMediaByLink(link);
                dbAdapter.close();
                if (c == 0) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(2);
                    obj_file.setToken(link);
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    obj_file.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);

                }
                // PDFs get the show label and view icon; every other type gets the play label.
                if (listinfo.get(position).getFile().getType() == 3) {
                    holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_white_new, 0);
                    holder.tv_download.setText("نمایش فایل");
                } else {
                    holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_online, 0);
                    holder.tv_download.setText("پخش فایل");
                }
                holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));

            } else
                    if (listinfo.get(position).getStatus() == 1) {
                    // Status 1 shows the stopped label on a gray button.
                    holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray_new));
                    holder.tv_download.setText("متوقف شده");
                    holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_new, 0);

                } else
                        if (listinfo.get(position).getStatus() == 0) {
                        // Status 0 shows the queue label on a yellow button.
                        holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                        holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                        holder.tv_download.setText("صف دانلود");
                    } else {
                        // Any remaining status offers a fresh download on a green button.
                        holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green_new));
                        holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_file, 0);
                        holder.tv_download.setText("دانلود فایل");
                    }
        }
    }

    /**
     * Same decision chain as the ViewHolderDownloaded overload; in the complete-copy branch this
     * version also sets white text on the play button and sets the blue background separately in
     * each type branch.
     */
    public void setStatusDownload(int position, ViewHolderPayedOrFree holder) {
        if (listinfo.get(position).getPrice().equals("-2") || listinfo.get(position).getPrice().equals("0")) {
            String link = "";
            try {
                link = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File output;
            if (listinfo.get(position).getFile().getType() == 2) {
                output = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(link));
            } else if (listinfo.get(position).getFile().getType() == 1) {
                output = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(link));
            } else {
                output = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(link));
            }

            if (listinfo.get(position).getStatus() == 3) {
                holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                holder.tv_download.setText("در حال دانلود");
            } else if ((listinfo.get(position).getStatus() == 2) || (output.exists() && (output.length() == AdapterUtils.getLength(listinfo.get(position))))) {
                // Database lookups open and close the adapter around each call, so the insert
                // below reopens it.
                dbAdapter.open();
                int c = dbAdapter.getIdFileMediaByLink(link);
                dbAdapter.close();
                if (c == 0) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(2);
                    obj_file.setToken(link);
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    obj_file.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);
                }
                if (listinfo.get(position).getFile().getType() == 3) {
                    holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_white_new, 0);
                    holder.tv_download.setText("نمایش فایل");
                    holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
                } else {
                    holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_online, 0);
                    holder.tv_download.setText("پخش فایل");
                    holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
                    holder.tv_download.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else if (listinfo.get(position).getStatus() == 1) {
                holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray_new));
                holder.tv_download.setText("متوقف شده");
                holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_new, 0);
            } else if (listinfo.get(position).getStatus() == 0) {
                holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holder.tv_download.setText("صف دانلود");
            } else {
                holder.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green_new));
                holder.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_file, 0);
                holder.tv_download.setText("دانلود فایل");
            }
        }
    }

    /**
     * Login prompt: confirming opens Act_Login and finishes the host activity, while cancelling
     * only dismisses the dialog.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> onLoginConfirmed(v), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    private void onLoginConfirmed(View view) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(context, Act_Login.class);
        context.startActivity(intent);
        // Finishing act_inst takes the course screen off the back stack, so leaving the login
        // screen does not return to it.
        act_inst.finish();

    }

    /**
     * Shown by insertFile for rows whose price is neither "0" nor "-2"; confirming passes
     * Active_price to the host's Payment callback.
     */
    private void showdialogBuy() {
        Dialog_CustomeInst = new Dialog_Custom(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                listener.Payment(Active_price);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();

            }
        });

        Dialog_CustomeInst.setTitle("خرید");
        Dialog_CustomeInst.setMessag("برای استفاده از درس ها ابتدا باید خریداری کنید");
        Dialog_CustomeInst.setOkText("مایل به خریدم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }


    /**
     * Decrypts the link before the dialog appears so the confirm handler gets a fixed path; a
     * decryption failure leaves that path empty.
     */
    private void showdialog_delete(final int position, final String uuid) {
        String link = "";
        try {
            link = decrypte_link(listinfo.get(position).getFile().getPath());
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
        final String path = link;
        Dialog_CustomeInst = new Dialog_Custom(context, v -> onDeleteConfirmed(path, uuid, position, v), v -> onDeleteCancelled(v));

        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی ");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }


    /**
     * Deletes the first existing copy found among the voice, video and PDF directories, in that
     * order, and shows a toast only when delete returned true. The database row is removed by uuid
     * whatever happened on disk, and status -1 makes the next insertFile create a fresh download
     * row.
     */
    private void onDeleteConfirmed(String path, String uuid, int position, View view) {
        Dialog_CustomeInst.dismiss();
        File output = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(path));
        File output1 = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(path));
        File output2 = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(path));
        boolean flag = false;
        if (output.exists()) {
            flag = output.delete();
        } else if (output1.exists()) {
            flag = output1.delete();
        } else if (output2.exists()) {
            flag = output2.delete();
        }
        if (flag) {
            Toast.makeText(context, "فایل حذف شد", Toast.LENGTH_SHORT).show();
        }

        dbAdapter.open();
        dbAdapter.DELETE_BYID_File(uuid);

        dbAdapter.close();
        listinfo.get(position).setStatus(-1);
        // A full refresh makes getItemViewType recompute the row; with the file gone and status
        // -1, it drops back to the paid-or-free layout.
        notifyDataSetChanged();
    }

    private void onDeleteCancelled(View view) {
        Dialog_CustomeInst.dismiss();

    }

    /**
     * cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled instead
     * of onPostExecute, so no reader is opened.
     */
    public void cancel_asyntask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);

        }
    }

    /**
     * The same payment sheet as the buy button, bound to a tap anywhere on a buy row; a logged-out
     * user gets the login prompt.
     */
    private void showPayOptions(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.bottomsheetpayment, null);
            view1.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Dialog_Codeoffe_wallet.class);

                    intent.putExtra("uuid_value", listinfo.get(position).getUuid());
                    intent.putExtra("product_uuid", model_course.get_uuid());
                    intent.putExtra("price", listinfo.get(position).getPrice());

                    intent.putExtra("type_param", "file");
                    context.startActivity(intent);
                }
            });
            view1.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Dialog_Codeoff.class);

                    intent.putExtra("uuid_value", listinfo.get(position).getUuid());
                    intent.putExtra("price", listinfo.get(position).getPrice());
                    intent.putExtra("product_uuid", model_course.get_uuid());
                    intent.putExtra("type_param", "file");
                    context.startActivity(intent);
                }
            });
            mBottomSheetDialog = new BottomSheetDialog(context);
            mBottomSheetDialog.setContentView(view1);
            mBottomSheetDialog.show();


        } else {
            showdialog();
        }
    }

    /**
     * Shared purchase gate for locked rows. With Active_price, the file's own price decides: "-1"
     * and "-3" only show a toast, and anything else goes to insertFile. Without it, a file price
     * of "-1" shows a toast and, if the course price is not also "-1", asks the host to start
     * payment; otherwise a course price of "-3" shows a toast, and the remaining cases go to
     * insertFile. Example: Active_price false, file "-1", course "25000" gives the toast and then
     * Payment(false).
     */
    private void onLockItemClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else
                    if (listinfo.get(position).getPrice().equals("-3")) {
                        Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                } else {
                    // insertFile shows the buy dialog for any price other than "0" or "-2", so a
                    // row locked only by config and carrying a real price ends there.
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else
                    if (model_course.getPrice().equals("-3")) {
                        Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Same checks as onLockItemClick, wired to the download button of a locked row.
     */
    private void onLockDownloadClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else
                    if (listinfo.get(position).getPrice().equals("-3")) {
                        Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                } else {
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else
                    if (model_course.getPrice().equals("-3")) {
                        Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Tap on a downloaded row; the shared login and price gate runs before insertFile, which plays
     * the complete copy or re-queues a missing one.
     */
    private void onItemPlayClick(int position, View view) {

        if (sharedPreference.isLoggedIn()) {
            if (Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else
                    if (listinfo.get(position).getPrice().equals("-3")) {
                        Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                } else {

                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else
                    if (model_course.getPrice().equals("-3")) {
                        Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }

    }

    /**
     * Download button on paid-or-free rows; after the shared gate, insertFile queues the file or
     * plays a copy that already exists.
     */
    private void onItemDownloadClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else
                    if (listinfo.get(position).getPrice().equals("-3")) {
                        Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                } else {
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                    toast.show();
                }
                } else
                    if (model_course.getPrice().equals("-3")) {
                        Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }

    }

    /**
     * Action button on downloaded rows; it uses the same gate, and insertFile plays the copy when
     * complete and re-queues it otherwise.
     */
    private void onItemActionClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else
                    if (listinfo.get(position).getPrice().equals("-3")) {
                        Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                } else {
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                    toast.show();
                }
                } else
                    if (model_course.getPrice().equals("-3")) {
                        Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Passes the whole list and the holder's icon and loader to the host, which flips the bookmark
     * and updates the views.
     */
    private void onFavClick(int position, ViewHolderDownloaded holder, View view) {
        listener.set_clicked_fav(position, listinfo, holder.ivFav, holder.pbFav);

    }

    /**
     * The stop request goes out before the user answers, so cancelling the delete dialog still
     * leaves playback stopped.
     */
    private void onDeleteClick(int position, View view) {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(intent);
        }
        showdialog_delete(position, listinfo.get(position).getUuid());
    }

    /**
     * Row tap on paid-or-free rows; it uses the same gate as the download button and also ends in
     * insertFile.
     */
    private void onItemTapClick(int position, View view) {

        if (sharedPreference.isLoggedIn()) {
            if (Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else
                    if (listinfo.get(position).getPrice().equals("-3")) {
                        Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                } else {
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);

                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                    toast.show();
                }
                } else
                    if (model_course.getPrice().equals("-3")) {
                        Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Streams instead of using a local copy: the online path is decrypted, prefixed with the
     * preference file URL and sent as type 1 with favourites hidden. If decryption fails, only the
     * base URL is sent.
     */
    private void onOnlinePlayClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            String link = "";
            try {
                link = decrypte_link(listinfo.get(position).getFile().getOnline_path());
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
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", sharedPreference.get_file_url() + link);
            intent.putExtra("type", 1);
            intent.putExtra("favVisibility", false);
            intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
            context.startActivity(intent);
        } else {
            showdialog();
        }
    }

    /**
     * Same online streaming as onOnlinePlayClick, bound to the online button of downloaded rows.
     */
    private void onOnlineOpenClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            String link = "";
            try {
                link = decrypte_link(listinfo.get(position).getFile().getOnline_path());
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
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", sharedPreference.get_file_url() + link);
            intent.putExtra("type", 1);
            intent.putExtra("favVisibility", false);
            intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
            context.startActivity(intent);
        } else {
            showdialog();
        }
    }

    /**
     * Offers two readers. The external one requires Global.PACKAGE_PDFREADER to be installed and
     * otherwise shows a toast and opens Dialog_DownloadPdfReader; the local one requires API 21 or
     * newer. Either choice cancels any running task and starts a new DownloadFileAsync that
     * decrypts the file named by pdfName.
     */
    private void showDialogPdfReader() {
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_pdfreader, null);
        view.findViewById(R.id.tvExternal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type_pdf is set before the install check, so it stays 2 even when the reader is
                // missing and no task starts.
                type_pdf = 2;
                if (isPackageInstalled(Global.PACKAGE_PDFREADER)) {
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                    downloadTask = new DownloadFileAsync();
                    // The string argument is ignored; the task reads pdfName while running, and
                    // onPostExecute reads type_pdf.
                    downloadTask.execute("");

                } else {
                    Toast.makeText(context, "ابتدا پی دی اف خوان را دانلود نمایید", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, Dialog_DownloadPdfReader.class);
                    context.startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    type_pdf = 1;
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                    downloadTask = new DownloadFileAsync();
                    downloadTask.execute("");
                } else {
                    Toast.makeText(context, "این نسخه در سیستم شما پشتیبانی نمی شود. لطفا نسخه خارجی را نصب نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Stores the link for DownloadFileAsync and asks which reader to use; nothing is decrypted
     * until a choice is made.
     */
    private void show_pdffile(String linkfile) {
        pdfName = linkfile;
        showDialogPdfReader();
    }

    // Decrypts the stored PDF into a temporary file and opens it
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Reads the encrypted PDF from the PDF directory and writes its plain bytes to a fixed
         * temporary name in the video temp directory, overwriting whatever the previous run left
         * there.
         */
        @Override
        protected String doInBackground(String... aurl) {
            FileInputStream fis = null;
            InputStream ios = null;
            OutputStream fos = null;
            File output = new File(Global.GET_DIRECTORY_FILE_PDF + "/" + Global.namefileEncrtput(pdfName));
            File output1 = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
            try {
                try {
                    // If either stream cannot be opened, the failure is only logged; the first
                    // read, write or close then throws, and the outer catch removes the temporary
                    // file.
                    fis = new FileInputStream(output);
                    fos = new FileOutputStream(output1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                String IV = "0000000000000000";
                IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes());
                // The file key comes from Global.getkf(0), separate from the link key used by
                // decrypte_link, with the same 16-character IV.
                String key = Global.getkf(0);

                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                // CTR mode with no padding keeps the plain length equal to the encrypted length,
                // so the encrypted file's size is a valid total for progress.
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                ios = new CipherInputStream(fis, cipher);

                int lengthOfFile = (int) output.length();
                try {
                    // Reads in 1 MiB chunks, so a 3.5 MiB file takes four reads before the -1 end
                    // marker.
                    byte[] bytes = new byte[1 * 1024 * 1024];
                    int c;
                    long total = 0;
                    // copy the decrypted content into the temporary file
                    while ((c = ios.read(bytes)) != -1) {
                        total += c;
                        // Example: for a 4 MiB file, after the first full chunk total is 1048576,
                        // and 1048576 * 100 / 4194304 gives 25. total is a long, so the product
                        // does not overflow for large files.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        fos.write(bytes, 0, c);
                    }

                } finally {
                    // Both streams are closed before the outer catch runs, so a failed copy
                    // releases the files before the temporary file is deleted.
                    ios.close();
                    fos.close();
                }

            } catch (Exception e) {
                // no stale or partial file is opened in place of this one
                output1.delete();
            }
            // The return value is unused; onPostExecute checks whether the temporary file exists
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            // Success is judged only by the temporary file existing at the fixed path.
            if (new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf").exists()) {
                Intent intent;
                // For the external reader, the intent action is the package constant, the
                // temporary path goes in the "data" extra, and the new-task flag is set; Pdfact is
                // started without extras.
                if (type_pdf == 2) {
                    intent = new Intent(Global.PACKAGE_PDFREADER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data", Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
                } else {
                    intent = new Intent(context, Pdfact.class);
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a string and is parsed back to an int for the dialog, whose
            // maximum is 100.
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background work starts; the user can dismiss
            // it with back as well as with the stop button.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The stop button cancels the task through cancel_asyntask, which interrupts
                    // the copy loop.
                    cancel_asyntask();


                }
            });
            mProgressDialog.show();
        }
    }

    /**
     * Central action for a tapped file. Prices other than "0" and "-2" show the buy dialog.
     * Otherwise it decrypts the link and looks in all three directories for a copy of the expected
     * length; a complete copy gets its database row created or its watermark flag refreshed and is
     * then played along the path that fits whether PlayerService is running. Without a complete
     * copy, the download row is created, resumed or recreated from the item's status, and the
     * download list opens on this file.
     */
    public void insertFile(final List<Obj_Data> listinfo, final int position) {
        if (listinfo.get(position).getPrice().equals("0") || listinfo.get(position).getPrice().equals("-2")) {
            String link = "";
            try {
                link = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File output1 = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(link));
            File output2 = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(link));
            File output3 = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(link));

            // A copy of the expected length in any of the three directories counts, whatever the
            // item's file type.
            if ((output1.exists() && (output1.length() == AdapterUtils.getLength(listinfo.get(position)))) || (output2.exists() && (output2.length() == AdapterUtils.getLength(listinfo.get(position)))) || (output3.exists() && (output3.length() == AdapterUtils.getLength(listinfo.get(position))))) {

                dbAdapter.open();
                int c = dbAdapter.getIdFileMediaByLink(link);
                dbAdapter.close();

                if (c == 0) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(2);
                    obj_file.setToken(link);
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    obj_file.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);
                    // The list is refreshed only when a row was inserted, so that row switches to
                    // the downloaded layout.
                    notifyDataSetChanged();
                } else {
                    dbAdapter.open();
                    // An existing row keeps its status; only its watermarkable flag is refreshed
                    // from the current item.
                    dbAdapter.UPDATE_FILE(link, listinfo.get(position).getFile().getWatermarkable());
                    dbAdapter.close();
                }
                // A running service means audio is active, so the init variant or the stop dialog
                // is used instead of starting a second playback.
                if (isMyServiceRunning(PlayerService.class)) {
                    play_file_whenservicerun(position, link);
                } else {
                    play_file(position, link);
                }
            } else {
                // Status -1, set after a delete, inserts a new row with status 0 so the file joins
                // the download queue.
                if (listinfo.get(position).getStatus() == -1) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(0);
                    obj_file.setToken(link);
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    obj_file.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(0);
                } else
                    if (listinfo.get(position).getStatus() == 1) {
                    //continue download
                    dbAdapter.open();
                    // Status 1 resumes by setting the stored status for this link back to 0.
                    dbAdapter.UPDATE_STATUS_DOWNLOAD(link, 0);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(0);

                } else
                        if (listinfo.get(position).getStatus() == 2) {
                    // Status 2 without a complete copy means the file is missing or short on disk,
                    // so the old row is deleted by uuid and a fresh status 0 row is inserted.
                    dbAdapter.open();
                    dbAdapter.DELETE_BYID_File(listinfo.get(position).getUuid());
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(0);
                    obj_file.setToken(link);
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    obj_file.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(0);

                }
                // Other statuses, such as 0 or 3, leave the database unchanged; every path here
                // refreshes the list and opens Act_ListDownload with the file uuid.
                notifyDataSetChanged();
                Intent intent = new Intent(context, Act_ListDownload.class);
                intent.putExtra("id_file", listinfo.get(position).getUuid());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

            }
        } else {
            showdialogBuy();
        }

    }

    /**
     * Host callbacks: set_clicked_fav receives the views to update along with the list, and
     * Payment receives Active_price so the host knows whether the file price or the course price
     * was being tested.
     */
    public interface OnclickListener {
        void set_clicked_fav(int position, List<Obj_Data> list, ImageView ivFav, AVLoadingIndicatorView pbFav);

        void Payment(boolean Active_price);
    }

    /**
     * Views of item_file_buy; tvBuy and rlItem carry the payment handlers set in onBindViewHolder.
     */
    public class ViewHolderBuy extends RecyclerView.ViewHolder {
        @BindView(R.id.rl)
        public RelativeLayout rl;
        @BindView(R.id.ll_notPay)
        public LinearLayout llNotPay;
        @BindView(R.id.rl_click_buy)
        public RelativeLayout rlClickBuy;
        @BindView(R.id.tvBuy)
        public CustomTextView tvBuy;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_price)
        public CustomTextView tvPrice;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;

        public ViewHolderBuy(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field here, before any bind reads them; a required
            // id missing from the layout throws at this point.
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Views of item_file_lock; the row and tv_download carry the lock gate, and tvPrice is always
     * hidden.
     */
    public class ViewHolderLock extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_price)
        public CustomTextView tvPrice;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.tv_download)
        public CustomTextView tv_download;
        @BindView(R.id.rl_download)
        public RelativeLayout rl_download;
        @BindView(R.id.view_middle)
        public View viewMiddle;

        public ViewHolderLock(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Views of item_file_payed_and_free, including the download status button, the online button
     * and the progress block.
     */
    public class ViewHolderPayedOrFree extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_download)
        public CustomTextView tv_download;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_price)
        public CustomTextView tvPrice;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.rl_online)
        public RelativeLayout rl_online;
        @BindView(R.id.tv_online)
        public CustomTextView tv_online;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.progressbar)
        public ProgressBar progressbar;
        @BindView(R.id.ll_present)
        public LinearLayout ll_present;
        @BindView(R.id.tv_present)
        public CustomTextView tv_present;

        public ViewHolderPayedOrFree(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Views of item_file_downloaded, adding the favourite and delete controls with their loaders
     * to the download, online and progress views.
     */
    public class ViewHolderDownloaded extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.tv_download)
        public CustomTextView tv_download;
        @BindView(R.id.rl_online)
        public RelativeLayout rl_online;
        @BindView(R.id.tv_online)
        public CustomTextView tv_online;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;
        @BindView(R.id.iv_fav)
        public ImageView ivFav;
        @BindView(R.id.rl_fav)
        public RelativeLayout rlFav;
        @BindView(R.id.pb_fav)
        public AVLoadingIndicatorView pbFav;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.rl_delete)
        public RelativeLayout rlDelete;
        @BindView(R.id.pb_delete)
        public AVLoadingIndicatorView pbDelete;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.progressbar)
        public ProgressBar progressbar;
        @BindView(R.id.ll_present)
        public LinearLayout ll_present;
        @BindView(R.id.tv_present)
        public CustomTextView tv_present;

        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
