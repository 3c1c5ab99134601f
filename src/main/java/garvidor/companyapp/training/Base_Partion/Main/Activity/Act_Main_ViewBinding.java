/*
 * Connects the views of the main screen's layout to fields of an Act_Main activity and routes
 * clicks on seventeen views to handler methods on that activity. The constructor looks up each
 * view by resource id in a source view tree, casts it to the field's type and stores it on the
 * activity. For clickable views it also keeps its own reference and installs a debouncing listener
 * that calls the matching Act_Main method. unbind reverses this: it clears each activity field the
 * constructor set and removes each listener it installed. The constructor needs an already
 * inflated layout, and unbind may run only once per binding.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind when its
 * views should be released.
 */
public class Act_Main_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, and unbind uses that null
     * to detect a second call.
     */
    private Act_Main target;

    /**
     * The seventeen View fields below hold only views that got a click listener. unbind needs them
     * to detach those listeners, including from views such as tv_newverion that have no matching
     * field on the activity.
     */
    private View rlReyChatView;
    private View clForumView;
    private View clProfileMainView;
    private View clChannelsView;
    private View ivUserView;
    private View tvNewverionView;
    private View tvNavProfileView;
    private View tvNavForumView;
    private View tvNavChannelView;
    private View tvNavMyTrainView;
    private View tvMoreCategoryView;
    private View tvMoreBlogView;
    private View tvMoreTrainView;
    private View tvMoreShopView;
    private View tvMoreTeachersView;
    private View ivSearchView;
    private View ivNavbarView;

    /**
     * Convenience entry point for an activity whose content view is already set; searching from
     * the window's decor view covers the whole window hierarchy.
     */
    @UiThread
    public Act_Main_ViewBinding(Act_Main target) {
        // The decor view is only complete after setContentView has inflated the layout, so this
        // must not run earlier than that.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Main binding routine. Each lookup is required: a missing id or a view of the wrong class
     * makes ButterKnife's Utils throw an IllegalStateException, and the quoted text such as "field
     * 'layout_main'" names the field or method in that message. A failure partway through leaves
     * the activity with some fields set and others still unset.
     */
    @UiThread
    public Act_Main_ViewBinding(final Act_Main target, View source) {
        // Saved before any lookup so unbind can reach the same activity later.
        this.target = target;

        // findRequiredViewAsType combines the lookup and the cast to the given class in a single
        // call, for views that only need a field and no click handler.
        target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
        target.sv_Main = Utils.findRequiredViewAsType(source, R.id.sv_Main, "field 'sv_Main'", NestedScrollView.class);
        // Reused scratch reference for the views that also take a listener; each such view is
        // found once, then cast, stored and wired from this same variable.
        View view;
        // The description names both the field and the handler, so an error message for a missing
        // rl_reyChat mentions both uses of that id.
        view = Utils.findRequiredView(source, R.id.rl_reyChat, "field 'rl_reyChat' and method 'Rey_Chat'");
        // castView checks the view already found against RelativeLayout; a view with this id of
        // another class raises an error here rather than a ClassCastException later.
        target.rl_reyChat = Utils.castView(view, R.id.rl_reyChat, "field 'rl_reyChat'", RelativeLayout.class);
        // Kept in the binding so unbind can clear the listener even after the activity field has
        // been set to null.
        rlReyChatView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after a previous one,
        // which stops a double tap from running Rey_Chat twice. target is the final constructor
        // parameter, so this listener holds a reference to the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Rey_Chat();
            }
        });
        target.ll_base = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
        target.ll_blog = Utils.findRequiredViewAsType(source, R.id.ll_blog, "field 'll_blog'", LinearLayout.class);
        // The field name and the resource id differ here: viewPager_Slider is bound to the view
        // whose id is viewpagerTop.
        target.viewPager_Slider = Utils.findRequiredViewAsType(source, R.id.viewpagerTop, "field 'viewPager_Slider'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        // cl_right_options_main comes from id cl_right_main and must be a LinearLayout in the
        // layout, or the cast check fails.
        target.cl_right_options_main = Utils.findRequiredViewAsType(source, R.id.cl_right_main, "field 'cl_right_options_main'", LinearLayout.class);
        // From here on, each clickable view repeats the same four steps as rl_reyChat: find, cast
        // into the activity field, remember in this binding, attach a listener that forwards the
        // click.
        view = Utils.findRequiredView(source, R.id.cl_forum, "field 'cl_forum' and method 'cl_forum'");
        target.cl_forum = Utils.castView(view, R.id.cl_forum, "field 'cl_forum'", ConstraintLayout.class);
        clForumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cl_forum();
            }
        });
        target.tv_count_forum = Utils.findRequiredViewAsType(source, R.id.tv_count_forum, "field 'tv_count_forum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_profile_main, "field 'cl_profile_main' and method 'cl_profile_main'");
        target.cl_profile_main = Utils.castView(view, R.id.cl_profile_main, "field 'cl_profile_main'", ConstraintLayout.class);
        clProfileMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cl_profile_main();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_channels, "field 'cl_channels' and method 'cl_channels'");
        target.cl_channels = Utils.castView(view, R.id.cl_channels, "field 'cl_channels'", ConstraintLayout.class);
        clChannelsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cl_channels();
            }
        });
        target.parent_forume_channel = Utils.findRequiredViewAsType(source, R.id.parent_forume_channel, "field 'parent_forume_channel'", ConstraintLayout.class);
        target.cl_forume_channel = Utils.findRequiredViewAsType(source, R.id.cl_forume_channel, "field 'cl_forume_channel'", ConstraintLayout.class);
        target.tv_count_channel = Utils.findRequiredViewAsType(source, R.id.tv_count_channel, "field 'tv_count_channel'", TextView.class);
        target.rl_train = Utils.findRequiredViewAsType(source, R.id.rl_train, "field 'rl_train'", RelativeLayout.class);
        // findRequiredView with no class check, so h_line_stories accepts any View subclass found
        // under this id.
        target.h_line_stories = Utils.findRequiredView(source, R.id.h_line_stories, "field 'h_line_stories'");
        target.rl_blog = Utils.findRequiredViewAsType(source, R.id.rl_blog, "field 'rl_blog'", RelativeLayout.class);
        target.rv_train = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'rv_train'", RecyclerView.class);
        target.rv_story = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'rv_story'", RecyclerView.class);
        target.rv_Ads = Utils.findRequiredViewAsType(source, R.id.rv_Ads, "field 'rv_Ads'", RecyclerView.class);
        target.iv_banner_top = Utils.findRequiredViewAsType(source, R.id.iv_banner_top, "field 'iv_banner_top'", ImageView.class);
        target.rl_best_offers = Utils.findRequiredViewAsType(source, R.id.rl_best_offers, "field 'rl_best_offers'", RelativeLayout.class);
        target.viewpagerOffer = Utils.findRequiredViewAsType(source, R.id.viewpagerOffer, "field 'viewpagerOffer'", ViewPager.class);
        target.fl_slider = Utils.findRequiredViewAsType(source, R.id.fl_slider, "field 'fl_slider'", FrameLayout.class);
        target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
        target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
        target.rv_navigation_drawer = Utils.findRequiredViewAsType(source, R.id.rv_navigation_drawer, "field 'rv_navigation_drawer'", RecyclerView.class);
        target.iv_banner_footer = Utils.findRequiredViewAsType(source, R.id.iv_banner_footer, "field 'iv_banner_footer'", ImageView.class);
        target.rl_teachers = Utils.findRequiredViewAsType(source, R.id.rl_teachers, "field 'rl_teachers'", RelativeLayout.class);
        target.rv_teachers = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'rv_teachers'", RecyclerView.class);
        target.rl_shop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
        target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
        target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
        target.rv_Blog = Utils.findRequiredViewAsType(source, R.id.rv_Blog, "field 'rv_Blog'", RecyclerView.class);
        // The drawer field is cast to AdvanceDrawerLayout and comes from id drawer_layout; the
        // layout must use that class for this view.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", AdvanceDrawerLayout.class);
        target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
        target.ll_teachers = Utils.findRequiredViewAsType(source, R.id.ll_teachers, "field 'll_teachers'", LinearLayout.class);
        target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
        target.ll_special_offer = Utils.findRequiredViewAsType(source, R.id.ll_special_offer, "field 'll_special_offer'", LinearLayout.class);
        target.ll_training = Utils.findRequiredViewAsType(source, R.id.ll_training, "field 'll_training'", LinearLayout.class);
        target.ll_story = Utils.findRequiredViewAsType(source, R.id.ll_story, "field 'll_story'", LinearLayout.class);
        target.tv_name_user = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tv_name_user'", TextView.class);
        // iv_user is both stored on the activity and wired to clickImg, unlike the views from
        // tv_newverion on, which get only a handler.
        view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'clickImg'");
        target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
        ivUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickImg();
            }
        });
        target.tv_channel_main = Utils.findRequiredViewAsType(source, R.id.tv_channel_main, "field 'tv_channel_main'", TextView.class);
        target.tv_profile_main = Utils.findRequiredViewAsType(source, R.id.tv_profile_main, "field 'tv_profile_main'", TextView.class);
        target.rl_new_verion = Utils.findRequiredViewAsType(source, R.id.rl_new_verion, "field 'rl_new_verion'", RelativeLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        // The description mentions only a method: tv_newverion is not stored on the activity, so
        // this binding's own field is the only reference used to detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_newverion, "method 'new_version'");
        tvNewverionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.new_version();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNavProfile, "method 'tvNavProfile'");
        tvNavProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvNavProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNavForum, "method 'tvNavForum'");
        tvNavForumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvNavForum();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNavChannel, "method 'tvNavChannel'");
        tvNavChannelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvNavChannel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNavMyTrain, "method 'tvNavMyTrain'");
        tvNavMyTrainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvNavMyTrain();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_category, "method 'tv_more_category'");
        tvMoreCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_more_category();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_blog, "method 'tv_more_blog'");
        tvMoreBlogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_more_blog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_train, "method 'tv_more_train'");
        tvMoreTrainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_more_train();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_shop, "method 'tv_more_shop'");
        tvMoreShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_more_shop();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_teachers, "method 'tv_more_teachers'");
        tvMoreTeachersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_more_teachers();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivSearch();
            }
        });
        // Last of the click-only views; the order of these blocks only affects which missing id is
        // reported first.
        view = Utils.findRequiredView(source, R.id.iv_navbar, "method 'onClickNavigationIcon'");
        ivNavbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Of all the handlers, only onClickNavigationIcon receives the clicked view as an
                // argument; every other handler is called with no arguments.
                target.onClickNavigationIcon(v);
            }
        });
    }

    /**
     * CallSuper means a subclass that overrides unbind must still call this version, or the
     * activity fields and listeners below would not be cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is set to null on
        // the next lines.
        Act_Main target = this.target;
        // A second call finds target already null and throws instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call to unbind fails at the check above.
        this.target = null;

        // Setting every bound field to null lets the views be garbage collected while the activity
        // object itself may live on; code in Act_Main that touches these fields after unbind will
        // then hit null.
        target.layout_main = null;
        target.sv_Main = null;
        target.rl_reyChat = null;
        target.ll_base = null;
        target.ll_blog = null;
        target.viewPager_Slider = null;
        target.indicator = null;
        target.cl_right_options_main = null;
        target.cl_forum = null;
        target.tv_count_forum = null;
        target.cl_profile_main = null;
        target.cl_channels = null;
        target.parent_forume_channel = null;
        target.cl_forume_channel = null;
        target.tv_count_channel = null;
        target.rl_train = null;
        target.h_line_stories = null;
        target.rl_blog = null;
        target.rv_train = null;
        target.rv_story = null;
        target.rv_Ads = null;
        target.iv_banner_top = null;
        target.rl_best_offers = null;
        target.viewpagerOffer = null;
        target.fl_slider = null;
        target.rl_category = null;
        target.rv_category = null;
        target.rv_navigation_drawer = null;
        target.iv_banner_footer = null;
        target.rl_teachers = null;
        target.rv_teachers = null;
        target.rl_shop = null;
        target.rv_shop = null;
        target.rv_tags = null;
        target.rv_Blog = null;
        target.drawer = null;
        target.ll_shop = null;
        target.ll_teachers = null;
        target.ll_category = null;
        target.ll_special_offer = null;
        target.ll_training = null;
        target.ll_story = null;
        target.tv_name_user = null;
        target.iv_user = null;
        target.tv_channel_main = null;
        target.tv_profile_main = null;
        target.rl_new_verion = null;
        target.edtSearch = null;

        // Removing each listener drops the activity reference held by the anonymous listener, then
        // the binding's own reference to the view is dropped as well.
        rlReyChatView.setOnClickListener(null);
        rlReyChatView = null;
        clForumView.setOnClickListener(null);
        clForumView = null;
        clProfileMainView.setOnClickListener(null);
        clProfileMainView = null;
        clChannelsView.setOnClickListener(null);
        clChannelsView = null;
        ivUserView.setOnClickListener(null);
        ivUserView = null;
        tvNewverionView.setOnClickListener(null);
        tvNewverionView = null;
        tvNavProfileView.setOnClickListener(null);
        tvNavProfileView = null;
        tvNavForumView.setOnClickListener(null);
        tvNavForumView = null;
        tvNavChannelView.setOnClickListener(null);
        tvNavChannelView = null;
        tvNavMyTrainView.setOnClickListener(null);
        tvNavMyTrainView = null;
        tvMoreCategoryView.setOnClickListener(null);
        tvMoreCategoryView = null;
        tvMoreBlogView.setOnClickListener(null);
        tvMoreBlogView = null;
        tvMoreTrainView.setOnClickListener(null);
        tvMoreTrainView = null;
        tvMoreShopView.setOnClickListener(null);
        tvMoreShopView = null;
        tvMoreTeachersView.setOnClickListener(null);
        tvMoreTeachersView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        // After this line the binding holds no views and no target, so it cannot be reused; a new
        // binding has to be created for new views.
        ivNavbarView.setOnClickListener(null);
        ivNavbarView = null;
    }
}
