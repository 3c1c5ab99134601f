/*
 * Handles one file-type tab. initi_fileList clears listinfo and load_page fetches pages one after
 * another until a short page arrives, keeping the latest answer's data in course. The list shows
 * titles, and a tap goes to select, which checks whether the file is on disk and hands the screen
 * state to the activity. insertFile offers payment, opens an already downloaded file, or adds or
 * re-queues a download row and opens the download list. set_uuid_typefile must run before
 * onCreateView, and prefs exists only after onCreateView, so loading has to follow it. A local
 * file is found by the type folder and the encoded name of the decrypted link, and counts only
 * when its length equals the listed size.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Adapter.AdapterUtils;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One file-type tab of Act_Course_Single (1 video, 2 voice, 3 pdf): lists the course files of
 * that type, plays them online or offline through the activity, and queues downloads. A null list
 * argument means this tab's own list.
 */
public class Frg_Type_File extends Fragment {

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;

    @Inject
    RetrofitApiInterface apiInterface;

    public String productUuid;
    public int type;
    public Act_Course_Single activity;
    /**
     * Grows across pages. The adapter reads it directly, so it is cleared only when a whole new
     * load starts.
     */
    public List<Obj_Data> listinfo = new ArrayList<>();
    /**
     * Data of the most recent page answer. insertFile, play_file and select read its information
     * and parent, so they rely on a list having been loaded.
     */
    private Ser_Products_Single.Data course;
    private ClsSharedPreference prefs;

    /** Must run before the fragment's view is created. */
    public void set_uuid_typefile(String productUuid, int type, Act_Course_Single activity) {
        this.productUuid = productUuid;
        this.type = type;
        this.activity = activity;
    }

    /** Loads this tab's file list; the activity calls it the first time the tab opens. */
    public void initi_fileList() {
        // Offline: only a toast is shown, and the previous list stays on screen unchanged.
        if (!Global.NetworkConnection()) {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before the first page, so a second load does not duplicate entries.
        listinfo.clear();
        activity.show_wait();
        load_page(1);
    }

    // every page of the list, one after the other
    private void load_page(final int page) {
        // Only page changes between requests; the type is this tab's file type and the last
        // argument is always 0.
        apiInterface.Get_List(prefs.get_api_token(), prefs.get_uuid(), productUuid, type, page, 0).enqueue(new Callback<Ser_Products_Single>() {
            @Override
            public void onResponse(Call<Ser_Products_Single> call, Response<Ser_Products_Single> response) {
                // A 401 on any page stops the chain and logs out; pages already added stay in
                // listinfo.
                if (response.code() == 401) {
                    activity.remove_wait();
                    Logout.run(apiInterface, activity, prefs.get_uuid(), prefs.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
                } else if (response.body() != null && response.body().isStatus()) {
                    course = response.body().getData();
                    listinfo.addAll(course.getList());
                    // A full page may be followed by more. For example, perPage 10 with 23 files
                    // gives pages of 10, 10 and 3, and the chain stops after the third. When the
                    // total is an exact multiple of perPage, one more page is requested before the
                    // chain stops.
                    if (course.getList().size() == course.getMeta().getPerPage()) {
                        load_page(page + 1);
                        // Returning here keeps the wait showing and the adapter untouched until
                        // the last page has arrived.
                        return;
                    }
                    activity.remove_wait();
                    // A single refresh covers all pages at once.
                    rvList.getAdapter().notifyDataSetChanged();
                    tvNoitem.setText(R.string.no_item);
                    tvNoitem.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    activity.remove_wait();
                    Toast.makeText(activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Ser_Products_Single> call, Throwable t) {
                activity.remove_wait();
                Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void play_online(List<Obj_Data> list, int position) {
        if (list == null) {
            list = listinfo;
        }
        // Streams online_path through the activity's player with mode "online", passing the file
        // uuid along with it.
        activity.play_video(list.get(position).getFile().getOnline_path(), list.get(position).getUuid(), "online");
    }

    public void insertFile(List<Obj_Data> list, int position) {
        if (list == null) {
            list = listinfo;
        }
        final Obj_Data item = list.get(position);
        // Any code other than "0" (free) or "-2" (paid) has to be bought first, so a bottom sheet
        // offers wallet or online payment. For example, "-3", "-1" or a price such as "5000" ends
        // here.
        if (!item.getPrice().equals("0") && !item.getPrice().equals("-2")) {
            View view = LayoutInflater.from(activity).inflate(R.layout.bottomsheetpayment, null);
            view.findViewById(R.id.tv_pay_bag).setOnClickListener(v -> buy(Dialog_Codeoffe_wallet.class, item));
            view.findViewById(R.id.tv_pay_online).setOnClickListener(v -> buy(Dialog_Codeoff.class, item));
            BottomSheetDialog sheet = new BottomSheetDialog(activity);
            sheet.setContentView(view);
            sheet.show();
            return;
        }
        try {
            // The decrypted link is the key for both the local file name and the download table
            // row.
            String link = activity.decrypte_link(item.getFile().getPath());
            // Already fully on disk: the file is opened instead of queued.
            if (isDownloaded(item, link)) {
                play_file(item, link);
                return;
            }
            Obj_File file = new Obj_File();
            file.setId(item.getUuid());
            file.setName(item.getTitle());
            file.setStatus(0);
            file.setToken(link);
            file.setImg(item.getImagePath());
            file.setSize(item.getFile().getSize());
            file.setTime(item.getFile().getTime());
            file.setType(item.getFile().getType());
            file.setSort(item.getSort());
            file.setDescription(item.getDescription());
            file.setWatermarkable(item.getFile().getWatermarkable());
            // Only reached for "0" or "-2", so parseInt stores 0 or -2.
            file.setIs_free(Integer.parseInt(item.getPrice()));
            file.setId_course(course.getInformation().getUuid());
            file.setName_course(course.getInformation().getTitle());
            file.setCourse_img(course.getInformation().getImage());
            file.setId_train(course.getParent().getUuid());
            file.setName_train(course.getParent().getTitle());
            file.setImg_train(course.getParent().getImagePath());
            file.setUser_id(prefs.get_uuid());
            DbAdapter dbAdapter = new DbAdapter(activity);
            dbAdapter.open();
            // A result of 0 means no row has this link yet, so one is inserted; otherwise the
            // existing row is set back to status 0 instead of adding a second one.
            if (dbAdapter.getIdFileMediaByLink(link) == 0) {
                dbAdapter.INSERT_Files(file);
            } else {
                dbAdapter.UPDATE_STATUS_DOWNLOAD(link, 0);
            }
            // Closed before the download list opens, which then reads the table.
            dbAdapter.close();
            startActivity(new Intent(activity, Act_ListDownload.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buy(Class<?> dialog, Obj_Data item) {
        // Both payment dialogs get the same extras: the file uuid, its price code, "file" as the
        // kind of purchase, and the course uuid.
        Intent intent = new Intent(activity, dialog);
        intent.putExtra("uuid_value", item.getUuid());
        intent.putExtra("price", item.getPrice());
        intent.putExtra("type_param", "file");
        intent.putExtra("product_uuid", productUuid);
        startActivity(intent);
    }

    private File localFile(String link) {
        // Types 1 and 2 map to the video and voice folders, and any other type maps to the pdf
        // folder. The name comes from Global.namefileEncrtput applied to the link.
        String dir = type == 1 ? Global.GET_DIRECTORY_FILE_VIDEO : type == 2 ? Global.GET_DIRECTORY_FILE_VOICE : Global.GET_DIRECTORY_FILE_PDF;
        return new File(dir, Global.namefileEncrtput(link));
    }

    private boolean isDownloaded(Obj_Data item, String link) {
        File file = localFile(link);
        // Partial files never count. A listed size of 10485760 bytes with 4000000 bytes on disk
        // gives false. A missing or non-numeric size gives -1, which no file length equals.
        return file.exists() && file.length() == AdapterUtils.getLength(item);
    }

    // video: decrypted to the temp file and played in the activity; voice: the audio service; pdf: the viewer
    private void play_file(Obj_Data item, String link) throws Exception {
        if (type == 1) {
            // The activity's fields are set before the task is created and started. The position
            // is reset to 0, so the file plays from its start.
            activity.playMode = "offline";
            activity.fileLink = link;
            activity.fileId = item.getUuid();
            activity.playbackPosition = 0;
            activity.downloadTask = activity.new DownloadFileAsync();
            activity.downloadTask.execute("");
        } else if (type == 2) {
            Intent intent = new Intent(activity, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.startservicep");
            intent.putExtra("idfile", item.getUuid());
            intent.putExtra("course_uuid", course.getInformation().getUuid());
            // The course uuid is stored as the current class before the voice service starts, and
            // the same uuid goes in the intent.
            prefs.setIdClassCurrent(course.getInformation().getUuid());
            activity.startService(intent);
            startActivity(new Intent(activity, Act_PlayFile.class));
        } else {
            // CTR mode with no padding is a stream mode, so the decrypted output has exactly the
            // length of the encrypted file. It is copied in 8 KB chunks.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Global.getkf(0).getBytes(), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes()));
            InputStream in = new CipherInputStream(new FileInputStream(localFile(link)), cipher);
            // The temp name is fixed, so each pdf opened this way overwrites the previous one.
            OutputStream out = new FileOutputStream(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/namePdfFile.pdf");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Both streams are closed before Pdfact starts, so the decrypted file is complete on
            // disk when the viewer opens.
            in.close();
            out.close();
            startActivity(new Intent(activity, Pdfact.class));
        }
    }

    /**
     * Sets the activity's panels for the tapped row. Only the panel matching this tab's type is
     * visible. In every panel, the downloaded or not-downloaded part shows according to the disk
     * check. change_view then gets the course, training and file details.
     */
    private void select(int position) {
        Obj_Data item = listinfo.get(position);
        boolean downloaded = false;
        // A link that cannot be decrypted counts as not downloaded.
        try {
            downloaded = isDownloaded(item, activity.decrypte_link(item.getFile().getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.rlVideo.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        activity.rlVoice.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        activity.rlPdf.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        activity.ll_downloaded.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        activity.ll_not_download.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        activity.rl_downloaded_voice.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        activity.ll_not_download_voice.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        activity.rl_downloaded_pdf.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        activity.ll_not_download_pdf.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        // config 3 off: files are not sold one by one
        boolean active_price = !(Splash.CONFIGS.get(2).getType() == 3 && Splash.CONFIGS.get(2).getStatus() == 0);
        // Course and training details come from the most recent page answer, not from the tapped
        // item.
        Ser_Products_Single.Information information = course.getInformation();
        Ser_Products_Single.Parent parent = course.getParent();
        activity.change_view(downloaded, position, type, information.getImage(), parent.getImagePath(), information.getUuid(),
                parent.getUuid(), information.getTitle(), parent.getTitle(), "", item.getUuid(), item.getTitle(),
                item.getImagePath(), item.getPrice(), active_price, information.getPrice(), "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler, container, false);
        ButterKnife.bind(this, view);
        ((Global) activity.getApplication()).getGitHubComponent().inject_type_file(this);
        // prefs is created here, and load_page needs it, so initi_fileList works only after this
        // view has been created.
        prefs = new ClsSharedPreference(activity);
        rvList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // A minimal title list backed by listinfo; load_page refreshes it once, after the last
        // page.
        rvList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setPadding(32, 32, 32, 32);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(listinfo.get(position).getTitle());
                // The position is read at tap time rather than bound time, so the tap still
                // targets the right row after items move.
                holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return listinfo.size();
            }
        });
        return view;
    }
}
