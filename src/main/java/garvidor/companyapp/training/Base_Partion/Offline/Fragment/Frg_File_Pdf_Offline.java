/*
 * Lists the offline files of one course and the current user, narrowed to a single file type.
 * set_id_type_course must set the course id, type and activity before the view is created.
 * onCreateView binds the views, builds the database and preference helpers, and calls initList,
 * which queries by course, type and user id and hands the rows to the adapter. On every resume,
 * and on destroy, a fixed temporary PDF file is deleted if it exists.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Frg_File_Pdf_Offline extends Fragment {

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;

    private ClsSharedPreference sharedPreference;
    private View view;
    private List<Obj_File> list_info_offline;
    private DbAdapter dbInst;
    private FragmentActivity contInst;
    private LinearLayoutManager mLayoutManager;
    public String courseUuid;
    public int fileType;
    public Activity activity;
    private Adapter_Offline_Files adapter;

    /**
     * Deletes the file at the path when it exists; a failed File.delete is not reported.
     */
    private void delete(String name) {
        File file_del = new File(name);
        if (file_del.exists()) {
            file_del.delete();
        }
    }

    /**
     * Must run before onCreateView, because initList reads all three values there; the type is
     * passed to the database query unchanged, and the activity goes to the adapter as it is, even
     * if null.
     */
    public void set_id_type_course(String id_course, int file_type, Activity activity2) {
        courseUuid = id_course;
        fileType = file_type;
        activity = activity2;
    }

    /**
     * Depends on the fields set in onCreateView and on the values from set_id_type_course; a
     * second call builds a new adapter and queries the database again.
     */
    public void initList() {
        adapter = new Adapter_Offline_Files(contInst, activity);
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);
        // Opens the database for just this query, which matches course id, file type and the user
        // id from shared preferences.
        dbInst.open();
        list_info_offline = dbInst.SELECT_LISTFile_Type(courseUuid, fileType, sharedPreference.get_uuid());
        dbInst.close();
        tvNoitem.setText("فایل متنی یافت نشد");
        // Zero rows make the label visible, and any rows hide it; the list is handed to the
        // adapter in both cases, so an empty result shows only the label.
        if (list_info_offline.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
        } else {
            tvNoitem.setVisibility(View.GONE);
        }
        adapter.setData(list_info_offline);
        rvList.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recycler, container, false);
        ButterKnife.bind(this, view);
        // This activity is the context for preferences, database and layout manager, and it is
        // read only after the fragment is attached.
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }

    @Override
    public void onDestroy() {
        // The temporary PDF path is checked after super.onDestroy, so the file is gone once the
        // fragment ends.
        super.onDestroy();
        File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        if (file.exists()) {
            delete(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so a temporary PDF is removed each time the fragment comes
        // back to the foreground.
        File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        if (file.exists()) {
            delete(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        }
        super.onResume();
    }
}
