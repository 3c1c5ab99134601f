/*
 * Lists the chapters of one training stored in the local database for the logged-in user. The
 * training's uuid and display name come from the launching intent. onCreate binds the views and
 * checks the login, then initi sets up the RecyclerView and runs the first query. onResume runs
 * the same query again, so returning from another screen picks up database changes. Each query
 * opens DbAdapter around a single select and closes it after. An empty result shows the tvNoitem
 * message.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Course;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Act_Offline_Course extends AppCompatActivity {
    private Context contInst;
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;

    private String uuid_training, train_name;
    private DbAdapter dbInst;
    private List<Obj_Data> list_Info;
    private Adapter_Offline_Course adapter;
    private LinearLayoutManager mLayoutManager;
    private ClsSharedPreference sharedPreference;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void initi() {
        adapter = new Adapter_Offline_Course(contInst);
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        list_Info = new ArrayList<>();
        rvList.setHasFixedSize(false);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);
        dbInst.open();
        // The query is keyed by both the training uuid and the user uuid from shared preferences,
        // and its result replaces the empty list created above.
        list_Info = dbInst.SELECT_LISTCourse(uuid_training,sharedPreference.get_uuid());
        dbInst.close();
        if (list_Info.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
        } else {
            tvNoitem.setVisibility(View.GONE);
        }

        // Setting the adapter after setData makes the RecyclerView read the new list, since
        // setData sends no change notice.
        adapter.setData(list_Info);
        rvList.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // bind must follow setContentView so the annotated views exist. contInst and
        // sharedPreference are set before the login check and initi use them.
        ButterKnife.bind(this);
        contInst = this;
        uuid_training = getIntent().getStringExtra("uuid_training");
         train_name = getIntent().getStringExtra("train_name");
        sharedPreference = new ClsSharedPreference(contInst);
        // finish does not end onCreate, so the code below still runs after the login screen is
        // started.
        if (!sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(contInst, Act_Login.class);
            startActivity(intent);
            finish();
        }
        dbInst = new DbAdapter(contInst);
        // The "" + prefix shows the text null instead of crashing when the intent has no
        // train_name.
        tv_title.setText(""+train_name);
        tvNoitem.setText("فصلی یافت نشد");

        initi();
    }


    @Override
    public void onResume() {
        super.onResume();

        // On first start this runs right after onCreate, so the list is queried twice. clear
        // empties the list the adapter still holds before the new result replaces it.
        list_Info.clear();
        dbInst.open();
        list_Info = dbInst.SELECT_LISTCourse(uuid_training,sharedPreference.get_uuid());
        dbInst.close();


        if (list_Info.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
        } else {
            tvNoitem.setVisibility(View.GONE);
        }

        adapter.setData(list_Info);
        // Setting the adapter again makes every row rebind from the new list.
        rvList.setAdapter(adapter);
    }
}
