/*
 * onCreate binds the views, obtains retrofitApiInterface through the application's injection
 * component and gives the category list a four-column right-to-left grid. Each onResume sends the
 * main request, so the page is rebuilt whenever the user returns, for example after signing in. A
 * 401 answer signs out and closes the page, a usable body is drawn by showMain, and anything else
 * shows the server error toast. Click handlers either open a screen directly or go through
 * openSignedIn, and every "more" link leads to the same list screen.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.Base_Partion.Channel.Act_Channels;
import garvidor.companyapp.training.Base_Partion.Chat.Act_Chat;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_CategoryNew;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Act_Profile;
import garvidor.companyapp.training.Base_Partion.Search.Act_Search;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrain.Act_MyTrain;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page: the signed-in user's name, the slider, the categories and a drawer. Its other
 * handlers start sections of the larger program; profile, forum, channels and my trainings send
 * a signed-out user to Act_Login first.
 */
public class Act_Main extends AppCompatActivity implements UnauthorizedView {

    /**
     * Filled by inject_main in onCreate; it is null before that, so no request may be sent
     * earlier.
     */
    @Inject
    RetrofitApiInterface retrofitApiInterface;

    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.sv_Main)
    NestedScrollView sv_Main;
    @BindView(R.id.rl_reyChat)
    RelativeLayout rl_reyChat;
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.ll_blog)
    LinearLayout ll_blog;
    @BindView(R.id.viewpagerTop)
    ViewPager viewPager_Slider;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.cl_right_main)
    LinearLayout cl_right_options_main;
    @BindView(R.id.cl_forum)
    ConstraintLayout cl_forum;
    @BindView(R.id.tv_count_forum)
    TextView tv_count_forum;
    @BindView(R.id.cl_profile_main)
    ConstraintLayout cl_profile_main;
    @BindView(R.id.cl_channels)
    ConstraintLayout cl_channels;
    @BindView(R.id.parent_forume_channel)
    ConstraintLayout parent_forume_channel;
    @BindView(R.id.cl_forume_channel)
    ConstraintLayout cl_forume_channel;
    @BindView(R.id.tv_count_channel)
    TextView tv_count_channel;
    @BindView(R.id.rl_train)
    RelativeLayout rl_train;
    @BindView(R.id.h_line_stories)
    View h_line_stories;
    @BindView(R.id.rl_blog)
    RelativeLayout rl_blog;
    @BindView(R.id.rv_train)
    RecyclerView rv_train;
    @BindView(R.id.rv_story)
    RecyclerView rv_story;
    @BindView(R.id.rv_Ads)
    RecyclerView rv_Ads;
    @BindView(R.id.iv_banner_top)
    ImageView iv_banner_top;
    @BindView(R.id.rl_best_offers)
    RelativeLayout rl_best_offers;
    @BindView(R.id.viewpagerOffer)
    ViewPager viewpagerOffer;
    @BindView(R.id.fl_slider)
    FrameLayout fl_slider;
    @BindView(R.id.rl_category)
    RelativeLayout rl_category;
    @BindView(R.id.rv_category)
    RecyclerView rv_category;
    @BindView(R.id.rv_navigation_drawer)
    RecyclerView rv_navigation_drawer;
    @BindView(R.id.iv_banner_footer)
    ImageView iv_banner_footer;
    @BindView(R.id.rl_teachers)
    RelativeLayout rl_teachers;
    @BindView(R.id.rv_teachers)
    RecyclerView rv_teachers;
    @BindView(R.id.rl_shop)
    RelativeLayout rl_shop;
    @BindView(R.id.rv_shop)
    RecyclerView rv_shop;
    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;
    @BindView(R.id.rv_Blog)
    RecyclerView rv_Blog;
    @BindView(R.id.drawer_layout)
    AdvanceDrawerLayout drawer;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_teachers)
    LinearLayout ll_teachers;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_special_offer)
    LinearLayout ll_special_offer;
    @BindView(R.id.ll_training)
    LinearLayout ll_training;
    @BindView(R.id.ll_story)
    LinearLayout ll_story;
    @BindView(R.id.tv_name_user)
    TextView tv_name_user;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_channel_main)
    TextView tv_channel_main;
    @BindView(R.id.tv_profile_main)
    TextView tv_profile_main;
    @BindView(R.id.rl_new_verion)
    RelativeLayout rl_new_verion;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * This activity itself, used as the context for toasts, adapters and intents.
     */
    private Context continst;
    private ClsSharedPreference sharedPreference;
    /** The download link of a newer version, set when the API reports one. */
    private String newVersionLink;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        continst = this;
        // Created before onResume runs, which reads the uuid and token from it.
        sharedPreference = new ClsSharedPreference(continst);
        ((Global) getApplication()).getGitHubComponent().inject_main(this);
        // Four columns laid out right to left by Global.RtlGridLayoutManager.
        rv_category.setLayoutManager(new Global.RtlGridLayoutManager(continst, 4));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning from another screen
        // refreshes the name, slider, categories and version banner.
        getMain();
    }

    /** Loads the main page; a rejected token signs the user out. */
    private void getMain() {
        retrofitApiInterface.main(sharedPreference.get_uuid(), sharedPreference.get_api_token()).enqueue(new Callback<Ser_Main>() {
            @Override
            public void onResponse(Call<Ser_Main> call, Response<Ser_Main> response) {
                // Checked before isSuccessful because a 401 is also unsuccessful and must sign out
                // instead of showing the error toast.
                if (response.code() == 401) {
                    SetLogOut();
                } else if (response.isSuccessful() && response.body() != null) {
                    showMain(response.body());
                } else {
                    // A non-401 error code, or a success with an empty body, reuses the failure
                    // path; t is null here, and onFailure does not read it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<Ser_Main> call, Throwable t) {
                // Only a toast; the previous page content, if any, stays as it was.
                Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMain(Ser_Main main) {
        tv_name_user.setText(main.getName());
        // New adapters are built on each call, so every response replaces the slider and the
        // categories.
        viewPager_Slider.setAdapter(new ImageSlideAdapter(continst, main.getSlider()));
        indicator.setViewPager(viewPager_Slider);
        Adapter_CategoryNew adapter = new Adapter_CategoryNew(continst, "mainPage");
        adapter.setData(main.getCategories());
        rv_category.setAdapter(adapter);
        try {
            // Compares the server's version with the installed versionCode: 12 against 11 stores
            // the link and shows the banner, while 11 against 11 does nothing. The banner is never
            // hidden again by this code.
            if (main.getVersion() > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                newVersionLink = main.getLink();
                rl_new_verion.setVisibility(View.VISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetLogOut() {
        // Passes the stored uuid and token with this device's id, MAC address and OS code, then
        // closes the home page.
        Logout.run(retrofitApiInterface, continst, sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
        finish();
    }

    /** Starts a section that needs a signed-in user, or Act_Login for a signed-out one. */
    private void openSignedIn(Class<?> section) {
        // isLoggedIn alone decides; a signed-out user lands on Act_Login and not on the section
        // asked for.
        if (sharedPreference.isLoggedIn()) {
            startActivity(new Intent(continst, section));
        } else {
            startActivity(new Intent(continst, Act_Login.class));
        }
    }

    private void openMoreList() {
        // Shared by all five "more" links.
        startActivity(new Intent(continst, Act_MoreList.class));
    }

    @OnClick(R.id.rl_reyChat)
    void Rey_Chat() {
        // Chat opens without the sign-in check that openSignedIn applies.
        startActivity(new Intent(continst, Act_Chat.class));
    }

    @OnClick(R.id.cl_forum)
    void cl_forum() {
        openSignedIn(Act_Forum.class);
    }

    @OnClick(R.id.cl_profile_main)
    void cl_profile_main() {
        openSignedIn(Act_Profile.class);
    }

    @OnClick(R.id.cl_channels)
    void cl_channels() {
        openSignedIn(Act_Channels.class);
    }

    @OnClick(R.id.iv_user)
    void clickImg() {
        openSignedIn(Act_Profile.class);
    }

    @OnClick(R.id.tv_newverion)
    void new_version() {
        // Null until a newer version has been reported, so the tap does nothing before that or
        // when the link is empty.
        if (newVersionLink != null && !newVersionLink.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newVersionLink)));
        }
    }

    @OnClick(R.id.tvNavProfile)
    void tvNavProfile() {
        // The drawer is closed first so it is already shut when the user comes back.
        drawer.closeDrawer(GravityCompat.START);
        openSignedIn(Act_Profile.class);
    }

    @OnClick(R.id.tvNavForum)
    void tvNavForum() {
        drawer.closeDrawer(GravityCompat.START);
        openSignedIn(Act_Forum.class);
    }

    @OnClick(R.id.tvNavChannel)
    void tvNavChannel() {
        drawer.closeDrawer(GravityCompat.START);
        openSignedIn(Act_Channels.class);
    }

    @OnClick(R.id.tvNavMyTrain)
    void tvNavMyTrain() {
        drawer.closeDrawer(GravityCompat.START);
        openSignedIn(Act_MyTrain.class);
    }

    @OnClick(R.id.tv_more_category)
    void tv_more_category() {
        openMoreList();
    }

    @OnClick(R.id.tv_more_blog)
    void tv_more_blog() {
        openMoreList();
    }

    @OnClick(R.id.tv_more_train)
    void tv_more_train() {
        openMoreList();
    }

    @OnClick(R.id.tv_more_shop)
    void tv_more_shop() {
        openMoreList();
    }

    @OnClick(R.id.tv_more_teachers)
    void tv_more_teachers() {
        openMoreList();
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        // Search, like chat, needs no sign-in.
        startActivity(new Intent(continst, Act_Search.class));
    }

    @OnClick(R.id.iv_navbar)
    void onClickNavigationIcon(View view) {
        // Toggles the start-side drawer.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
