/*
 * Shows the user's downloaded course files (video, audio and PDF) in a RecyclerView, and lets the
 * user open or delete each one. A tap is routed by the item's type. Audio goes to PlayerService
 * and the play screen, and video goes to the video player activity. A PDF goes through a bottom
 * sheet that picks a viewer, then through a background task that decrypts the stored file into a
 * temporary copy. When PlayerService is already running, a non-audio item first asks whether to
 * stop playback. Deleting removes the stored file, its database row and the list entry, in that
 * order.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Offline_Files extends RecyclerView.Adapter<Adapter_Offline_Files.ItemViewHolder> {
    /**
     * Backing list, set only by setData and held by reference. It is null until setData runs, so
     * binding or counting items before then would throw.
     */
    private List<Obj_File> listinfo;
    private Context continst;
    private ClsSharedPreference sharedpref;
    /**
     * Position of the last tapped item. The PDF path and the stop-playback dialog read it again
     * after the click that set it.
     */
    public int selectedPosition;
    /**
     * Type of the item waiting behind the stop-playback dialog: 1 opens video and 3 opens PDF. No
     * other value opens anything.
     */
    public int itemType;
    public DbAdapter dbAdapter;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Created anew in onPreExecute of each DownloadFileAsync, and dismissed in its onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The adapter keeps one decrypt task at a time. Each PDF option cancels the previous task
     * before starting a new one.
     */
    public DownloadFileAsync downloadTask;
    /**
     * Token of the PDF to decrypt. show_pdffile sets it before the task starts, because
     * doInBackground builds the encrypted file name from this field rather than from its
     * arguments.
     */
    public String pdfToken;
    private ClsSharedPreference sharedPreference;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Viewer choice made in the bottom sheet: 1 is the in-app Pdfact and 2 is the external reader
     * package. onPostExecute reads it to pick the intent.
     */
    private int type_pdf;


    /**
     * The context is used to inflate views, start services and start activities.
     * showDialogPdfReader casts it to Activity, so PDF items need an Activity context here.
     */
    public Adapter_Offline_Files(Context c, Activity activity) {
        this.continst = c;
        this.sharedpref = new ClsSharedPreference(continst);
        dbAdapter = new DbAdapter(continst);
        sharedPreference = new ClsSharedPreference(continst);
    }

    //**********************************************************************************************
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_file_offline, parent, false);
        return new ItemViewHolder(view);
    }


    //**********************************************************************************************
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        //set size
        ViewGroup.LayoutParams layoutparams = holder.iv_file.getLayoutParams();
        // The thumbnail takes a third of Global.getSizeScreen for width and a quarter for height.
        // For example, a value of 1080 gives 360 by 270.
        layoutparams.width = Global.getSizeScreen(continst) / 3;
        layoutparams.height = Global.getSizeScreen(continst) / 4;
        holder.iv_file.setLayoutParams(layoutparams);

        holder.tv_title.setSelected(true);
        holder.tv_title.setText(listinfo.get(position).getName());

        // An is_free value of 0 shows the tv_free label. Any other value hides it with INVISIBLE,
        // so its space stays in the layout.
        if (listinfo.get(position).getIs_free() == 0) {
            holder.tv_free.setVisibility(View.VISIBLE);

        } else {
            holder.tv_free.setVisibility(View.INVISIBLE);
        }

        // The image URL is the base file URL from shared preferences followed by the item's img
        // path. Glide caches both the source and the transformed result on disk.
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .transform(new RoundedCorners(30))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_file);

        // Both views are made visible again on every bind because holders are recycled. Without
        // this, a holder last used for a PDF would keep them GONE for a video or audio row.
        holder.iv_play.setVisibility(View.VISIBLE);
        holder.tv_time.setVisibility(View.VISIBLE);
        // For video the same image is requested again with the larger placeholder. This request
        // replaces the one above on the same ImageView.
        if (listinfo.get(position).getType() == 1) {
            //video
            Glide.with(continst)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                    .placeholder(R.drawable.ic_placholder_large)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_file);
            // For audio and video, getTime is shown as a duration in minutes. For PDF it is
            // written as a page count and then hidden along with the play icon.
            holder.tv_time.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه");
        } else if (listinfo.get(position).getType() == 2) {
            //audio
            holder.tv_time.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه");
        } else if (listinfo.get(position).getType() == 3) {
            //pdf
            holder.tv_time.setText("تعداد صفحات: " + listinfo.get(position).getTime() + " صفحه");
            holder.iv_play.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);

        }

        // The listener captures position at bind time. That is why removeItem refreshes every row
        // instead of only removing one.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With PlayerService running, audio retargets the service and other types go
                // through the stop-playback dialog. Otherwise the file opens directly.
                if (isMyServiceRunning(PlayerService.class)) {
                    selectedPosition = position;
                    play_file_whenservicerun(selectedPosition);
                } else {
                    selectedPosition = position;
                    play_file(selectedPosition);
                }
            }
        });

        // The play icon behaves exactly like tapping the whole row.
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyServiceRunning(PlayerService.class)) {
                    selectedPosition = position;
                    play_file_whenservicerun(selectedPosition);
                } else {
                    selectedPosition = position;
                    play_file(selectedPosition);
                }
            }
        });

        // Deletion always asks for confirmation first.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog_delete(position);
            }
        });
    }

    //**********************************************************************************************
    private void play_file(int position) {
        // Audio (type 2) and video (type 1) build an intent and fall through to startActivity. PDF
        // (type 3) and any unknown type return early.
        Intent intent;
        if (listinfo.get(position).getType() == 2) {
            // Audio starts PlayerService with the startservicep action, the file id and the course
            // id. It also stores the course id in preferences as the current class before the play
            // screen opens.
            Intent intentservic = new Intent(continst, PlayerService.class);
            intentservic.setAction("garvidor.company.training.component.action.startservicep");
            intentservic.putExtra("idfile", listinfo.get(position).getId());
            intentservic.putExtra("course_uuid", listinfo.get(position).getId_course());
            sharedpref.setIdClassCurrent(listinfo.get(position).getId_course());

            continst.startService(intentservic);
            intent = new Intent(continst, Act_PlayFile.class);
            intent.putExtra("train_img", listinfo.get(position).getImg_train());
            intent.putExtra("course_img", listinfo.get(position).getCourse_img());
        } else if (listinfo.get(position).getType() == 1) {
            // The video player gets the token as file_name, plus names, ids, images, the watermark
            // flag and favVisibility set to true.
            intent = new Intent(continst, Act_VideoPlayer.class);
            intent.putExtra("file_name", listinfo.get(position).getToken());
            intent.putExtra("name_file", listinfo.get(position).getName());
            intent.putExtra("name_train", listinfo.get(position).getName_train());
            intent.putExtra("name_course", listinfo.get(position).getName_course());
            intent.putExtra("id_file", listinfo.get(position).getId());
            intent.putExtra("id_train", listinfo.get(position).getId_train());
            intent.putExtra("id_course", listinfo.get(position).getId_course());
            intent.putExtra("img_file", listinfo.get(position).getImg());
            intent.putExtra("course_img", listinfo.get(position).getCourse_img());
            intent.putExtra("train_img", listinfo.get(position).getImg_train());
            intent.putExtra("watermarkable", listinfo.get(position).getWatermarkable());
            intent.putExtra("favVisibility", true);
        } else if (listinfo.get(position).getType() == 3) {
            // Both callers set selectedPosition to this same position first, so reading it here
            // picks the tapped item.
            show_pdffile(listinfo.get(selectedPosition).getToken());
            return;
        } else {
            return;
        }
        // Only the audio and video branches reach this line.
        continst.startActivity(intent);
    }


    //**********************************************************************************************
    private void play_file_whenservicerun(int position) {
        // While the service runs, audio uses the init action to switch the service to the new
        // file. Act_PlayFile is then opened without the image extras that play_file adds.
        if (listinfo.get(position).getType() == 2) {
            Intent intentservic = new Intent(continst, PlayerService.class);
            intentservic.setAction("garvidor.company.training.component.action.init");
            intentservic.putExtra("idfile", listinfo.get(position).getId());
            intentservic.putExtra("course_uuid", listinfo.get(position).getId_course());
            sharedpref.setIdClassCurrent(listinfo.get(position).getId_course());
            continst.startService(intentservic);

            Intent intent = new Intent(continst, Act_PlayFile.class);
            continst.startActivity(intent);

        } else {
            // Video and PDF cannot open while audio plays, so the user is asked to stop it first.
            dialog_stopservice(position, listinfo.get(position).getType());
        }
    }

    //**********************************************************************************************
    private void dialog_stopservice(final int position, final int type) {
        // Stored in fields so the OK listener can tell which item and type it was opened for.
        selectedPosition = position;
        itemType = type;
        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                // The service is checked again because playback may have ended while the dialog
                // was open. Stopping goes through startService with the stopservicep action.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent intentservic = new Intent(continst, PlayerService.class);
                    intentservic.setAction("garvidor.company.training.component.action.stopservicep");
                    continst.startService(intentservic);

                }

                // Audio never reaches this dialog, and types other than 1 and 3 only stop
                // playback.
                if (itemType == 1) {
                    Intent intent = new Intent(continst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", listinfo.get(position).getToken());
                    intent.putExtra("name_file", listinfo.get(position).getName());
                    intent.putExtra("name_train", listinfo.get(position).getName_train());
                    intent.putExtra("name_course", listinfo.get(position).getName_course());
                    intent.putExtra("id_file", listinfo.get(position).getId());
                    intent.putExtra("id_train", listinfo.get(position).getId_train());
                    intent.putExtra("id_course", listinfo.get(position).getId_course());
                    intent.putExtra("img_file", listinfo.get(position).getImg());
                    intent.putExtra("course_img", listinfo.get(position).getCourse_img());
                    intent.putExtra("train_img", listinfo.get(position).getImg_train());
                    intent.putExtra("watermarkable", listinfo.get(position).getWatermarkable());
                    intent.putExtra("favVisibility", true);
                    continst.startActivity(intent);
                } else if (itemType == 3) {
                    show_pdffile(listinfo.get(selectedPosition).getToken());
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, so audio keeps playing and nothing opens.
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");

        Dialog_CustomeInst.show();
    }

    //**********************************************************************************************
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Scans the running services for a matching class name. On newer Android this list is
        // limited to the caller's own services, which still covers PlayerService because it
        // belongs to this app.
        ActivityManager manager = (ActivityManager) continst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //**********************************************************************************************
    private boolean isPackageInstalled(String packagename) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that is the
        // only path that returns false.
        PackageManager packageManager = continst.getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //**********************************************************************************************
    private void showDialogPdfReader() {
        // Offers two viewers. Both start a fresh DownloadFileAsync, and the viewer is only
        // launched after decryption finishes.
        View view = ((Activity) continst).getLayoutInflater().inflate(R.layout.bottomsheet_pdfreader, null);

        view.findViewById(R.id.tvExternal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type_pdf is set before the install check. The external reader needs
                // Global.PACKAGE_PDFREADER; without it the user sees a message and
                // Dialog_DownloadPdfReader opens instead.
                type_pdf = 2;
                if (isPackageInstalled(Global.PACKAGE_PDFREADER)) {
                    if (downloadTask != null)
                        downloadTask.cancel(true);
                    downloadTask = new DownloadFileAsync();
                    downloadTask.execute("");
                } else {
                    Toast.makeText(continst, "ابتدا پی دی اف خوان را دانلود نمایید", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(continst, Dialog_DownloadPdfReader.class);
                    continst.startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-app viewer is offered only from API 21 (Lollipop). Below that only a
                // message is shown and type_pdf stays unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    type_pdf = 1;
                    if (downloadTask != null)
                        downloadTask.cancel(true);
                    downloadTask = new DownloadFileAsync();
                    downloadTask.execute("");
                } else {
                    Toast.makeText(continst, "این نسخه در سیستم شما پشتیبانی نمی شود. لطفا نسخه دانلودی را نصب نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A new bottom sheet is built for every PDF tap.
        mBottomSheetDialog = new BottomSheetDialog(continst);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    //**********************************************************************************************
    private void show_pdffile(String token) {
        // The token goes into a field because the task started from the sheet reads it later.
        pdfToken = token;
        showDialogPdfReader();
    }

    //**********************************************************************************************
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills these fields from the item layout when the holder is constructed.
         */
        @BindView(R.id.iv_file)
        public ImageView iv_file;
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.iv_play)
        public ImageView iv_play;
        @BindView(R.id.tv_play)
        public TextView tv_play;
        @BindView(R.id.rl_play)
        public RelativeLayout rl_play;
        @BindView(R.id.rl_item)
        public RelativeLayout rl_item;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_free)
        public TextView tv_free;

        public ItemViewHolder(View view) {
            super(view);
            try {
                // A binding failure is printed and swallowed, which leaves the fields null.
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //**********************************************************************************************
    public void removeItem(int position) {
        // The list is the caller's own object, so the caller's list shrinks too.
        // notifyDataSetChanged makes every row rebind so that click listeners capture the shifted
        // positions.
        listinfo.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
    }

    //**********************************************************************************************
    private void showdialog_delete(final int position) {

        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                // Playback is stopped before any type is deleted, not only audio.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent intentservic = new Intent(continst, PlayerService.class);
                    intentservic.setAction("garvidor.company.training.component.action.stopservicep");
                    continst.startService(intentservic);

                }

                // The directory is chosen by type: 2 uses the voice directory, 1 the video
                // directory, and anything else the PDF directory. The file name comes from
                // Global.namefileEncrtput of the token, the same naming doInBackground uses to
                // find PDFs.
                File cacheFile;
                if (listinfo.get(position).getType() == 2) {
                    cacheFile = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(listinfo.get(position).getToken()));
                } else if (listinfo.get(position).getType() == 1) {
                    cacheFile = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(listinfo.get(position).getToken()));
                } else {
                    cacheFile = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(listinfo.get(position).getToken()));
                }
                // The success message appears only when the file existed and delete returned true.
                // The database row and list entry are removed either way.
                if (cacheFile.exists()) {
                    if (cacheFile.delete()) {
                        Toast.makeText(continst, "فایل حذف شد", Toast.LENGTH_SHORT).show();
                    }
                }


                // The database is opened and closed around this single delete.
                dbAdapter.open();
                dbAdapter.DELETE_BYID_File(listinfo.get(position).getId());
                dbAdapter.close();
                removeItem(position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حذف فایل ");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه");

        Dialog_CustomeInst.show();
    }

    //**********************************************************************************************
    public class DownloadFileAsync extends AsyncTask<String, String, Void> {
        @Override
        public void onPostExecute(Void unused) {
            // AsyncTask skips this method for a cancelled task. Here the temp file's existence
            // alone decides success, because a failed decrypt deletes it.
            mProgressDialog.dismiss();

            Intent intent;
            // Every run writes to the same namePdfFile.pdf in the video temp directory, so each
            // run overwrites the last.
            String pathFile = Global.GET_DIRECTORY_FILE_VIDEO_TEMP;
            File f = new File(pathFile + "/namePdfFile.pdf");
            if (f.exists()) {
                if (type_pdf == 2) {
                    // The external reader is reached with an intent whose action is the package
                    // string, in a new task, with the temp path in the "data" extra. Pdfact
                    // receives no extras.
                    intent = new Intent(Global.PACKAGE_PDFREADER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data", pathFile + "/namePdfFile.pdf");
                } else {
                    intent = new Intent(continst, Pdfact.class);
                }
                continst.startActivity(intent);
            } else {
                Toast.makeText(continst, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public Void doInBackground(String... aurl) {
            // The source name is built the same way showdialog_delete builds it for PDFs.
            File cacheFile = new File(Global.GET_DIRECTORY_FILE_PDF + "/" + Global.namefileEncrtput(pdfToken));
            File cacheFileTemp = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/namePdfFile.pdf");

            FileInputStream fis = null;
            FileOutputStream fos;
            // If either stream fails to open, fos becomes null. The next block then fails, and its
            // catch deletes the temp file.
            try {
                fis = new FileInputStream(cacheFile);
                fos = new FileOutputStream(cacheFileTemp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fos = null;
            }
            try {
                IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec skeySpec = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");

                // CTR is a stream mode with no padding, so the decrypted output has the same byte
                // count as the encrypted file. That is why the encrypted length can serve as the
                // progress total.
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                InputStream is = new CipherInputStream(fis, cipher);

                // The encrypted file's length is the denominator for progress, which is valid
                // because CTR output matches it in size.
                int fileLength = (int) cacheFile.length();
                try {
                    long total = 0;
                    int count;
                    byte[] data = new byte[1024 * 1024];
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 does not overflow for large files. For
                        // example, 3,145,728 of 6,291,456 bytes gives 50.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                        fos.write(data, 0, count);
                    }

                } finally {
                    // Both streams are closed here even when a read or write throws. The exception
                    // then reaches the outer catch.
                    is.close();
                    fos.close();
                }
            } catch (Exception e) {
                // no stale or partial file is opened in place of this one
                cacheFileTemp.delete();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress arrives as a string and is parsed back into the 0 to 100 range set by
            // setMax.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed with back. Its negative button cancels the task through
            // cancel_asyntask.
            mProgressDialog = new ProgressDialog(continst);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);

            // Set a click listener for progress dialog negative button
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel_asyntask();
                }
            });
            mProgressDialog.show();

        }
    }

    //**********************************************************************************************
    public void cancel_asyntask() {
        // Does nothing when no task has been started yet.
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    //**********************************************************************************************
    public void clear() {
        // Empties the shared list in place without notifying the adapter, so the RecyclerView is
        // not updated until someone calls a notify method.
        listinfo.clear();
    }


    //**********************************************************************************************
    public void setData(List<Obj_File> data) {
        // Keeps the caller's list without copying it and does not notify the adapter.
        listinfo = data;

    }

    //**********************************************************************************************
    public List<Obj_File> getData() {
        return listinfo;
    }

    //**********************************************************************************************
    @Override
    public int getItemCount() {
        // Counts the list passed to setData, so it throws if setData has not been called.
        return listinfo.size();
    }

}
