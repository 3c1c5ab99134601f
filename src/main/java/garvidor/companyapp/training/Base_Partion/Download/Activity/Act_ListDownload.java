/*
 * onCreate loads the queue from DbAdapter.SELECT_LISTDOWNLOAD, registers a local receiver for
 * Global.FINISH_DOWNLOAD and then starts the service; each such broadcast reloads the whole list
 * from the database. The adapter reads the outer listinfo field at bind time, so replacing that
 * field and calling notifyDataSetChanged is all a refresh needs. The open screen is also published
 * through a static field for other code to reach.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;

/**
 * The download queue: lists the files not yet downloaded with their state, and starts
 * DlResumService, which downloads each queued file in turn.
 */
public class Act_ListDownload extends AppCompatActivity {

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;

    /**
     * Set in onCreate and cleared in onDestroy, so it points at a live screen or is null.
     */
    private static Act_ListDownload act_listDownload;
    private DbAdapter dbAdapter;
    private List<Obj_File> listinfo = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    /** The open queue screen, or null when none is open. */
    public static Act_ListDownload getInstance() {
        return act_listDownload;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        act_listDownload = this;
        dbAdapter = new DbAdapter(this);
        tv_title.setText(R.string.download_list);
        tvNoitem.setText(R.string.no_item);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);
        // Registered before the service is started, so a finish broadcast the service sends
        // reaches this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(Global.FINISH_DOWNLOAD));
        initList();
        // If the service is already running, Android does not create a second one; it only
        // delivers another start command.
        startService(new Intent(this, DlResumService.class));
    }

    private void initList() {
        dbAdapter.open();
        listinfo = dbAdapter.SELECT_LISTDOWNLOAD();
        dbAdapter.close();
        // An empty queue shows the no-item text instead of the list.
        tvNoitem.setVisibility(listinfo.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initList();
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Another instance may already have taken the static field; clearing it only when it still
        // points here keeps that newer screen reachable.
        if (act_listDownload == this) {
            act_listDownload = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
        // Called right after finish() so the scale animation replaces the default exit transition.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(Act_ListDownload.this).inflate(R.layout.item_download, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Obj_File file = listinfo.get(position);
            holder.tv_title.setText(file.getName());
            // Status 1 shows as stopped and 3 as downloading; any other value, for example 0 or 2,
            // shows as waiting in the download queue.
            holder.tv_status.setText(file.getStatus() == 1 ? "متوقف شده" : file.getStatus() == 3 ? "در حال دانلود" : "صف دانلود");
        }

        @Override
        public int getItemCount() {
            return listinfo.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_status)
        TextView tv_status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
