package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.R;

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

    public String productUuid;
    public int type;
    public Act_Course_Single activity;

    /** Must run before the fragment's view is created. */
    public void set_uuid_typefile(String productUuid, int type, Act_Course_Single activity) {
        this.productUuid = productUuid;
        this.type = type;
        this.activity = activity;
    }

    /** Loads this tab's file list; the activity calls it the first time the tab opens. */
    public void initi_fileList() {
    }

    public void play_online(List<Obj_Data> list, int position) {
    }

    public void insertFile(List<Obj_Data> list, int position) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
