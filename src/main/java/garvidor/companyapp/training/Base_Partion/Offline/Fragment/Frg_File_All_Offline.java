/*
 * Shows, as a vertical list, the offline files stored for one course and the current user, read
 * from the local database when the view is created. set_id_type_course must supply the course id
 * and activity first. onCreateView then binds the views, builds the helpers that need the activity
 * as context, and calls initList, which runs the query and fills the adapter. Whenever the
 * fragment resumes, and when it is destroyed, a fixed temporary PDF file is removed if it exists.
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

public class Frg_File_All_Offline extends Fragment {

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
    public Activity activity;
    private Adapter_Offline_Files adapter;


    /**
     * Removes the file at the given path if it is present; the boolean result of File.delete is
     * not checked, so a delete that fails goes unnoticed.
     */
    private void delete(String name) {
        File file_del = new File(name);
        if (file_del.exists()) {
            file_del.delete();
        }
    }
    /**
     * Call this before the view is created, because initList reads courseUuid and activity during
     * onCreateView. A null activity is handed straight to the adapter.
     */
    public void set_id_type_course(String id_course, Activity activity2) {
        courseUuid = id_course;
        activity = activity2;
    }
    /**
     * Needs rvList, tvNoitem, dbInst, sharedPreference and contInst to be set already, so it only
     * works once onCreateView has bound the views and built the helpers; calling it again builds a
     * new adapter and runs the query again.
     */
    public void initList() {
        adapter = new Adapter_Offline_Files(contInst, activity);
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);
        // The connection stays open only for this one query; the query filters by the course id
        // and by the user id kept in shared preferences.
        dbInst.open();
        list_info_offline = dbInst.SELECT_LISTFile(courseUuid, sharedPreference.get_uuid());
        dbInst.close();
        tvNoitem.setText("فایلی یافت نشد");
        // An empty result shows the label, and a non-empty one hides it; either way the list goes
        // to the adapter, so with no rows the RecyclerView simply stays blank.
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
        // The activity is read here, after the fragment is attached, and that same activity then
        // serves as context for preferences, the database and the layout manager.
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the temporary PDF at this fixed path does not stay on
        // disk once the fragment ends.
        File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        if (file.exists()) {
            delete(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        }
    }

    @Override
    public void onResume() {
        // The delete happens before super.onResume, so the temporary PDF is cleared each time this
        // list becomes visible again.
        File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        if (file.exists()) {
            delete(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
        }
        super.onResume();
    }
}
