/*
 * Exercises the main screen under Robolectric against data served through StandIn: header, slider,
 * category tiles and drawer, the new-version banner, tile taps, section handlers and a rejected
 * token. Each interaction goes through the click helpers, which click, drain the main looper and
 * pop the next started activity intent, so each assertion sees only the navigation that click
 * caused. open() builds a fresh activity and waits for tiles, so tests that change server data
 * call it again to see the effect. Signed-in or signed-out state follows the flag passed to
 * StandIn.start.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Act_Channels;
import garvidor.companyapp.training.Base_Partion.Chat.Act_Chat;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_CategoryNew;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Act_Profile;
import garvidor.companyapp.training.Base_Partion.Search.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrain.Act_MyTrain;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Act_MainTest {

    /**
     * The shared application; its shadow records every started activity, and the click helpers
     * read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and sets up the main activity, then waits for the category list to have an adapter
     * and at least one child, because tiles arrive asynchronously and tile() would otherwise find
     * no holder.
     */
    private Act_Main open() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_category);
        StandIn.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return main;
    }

    /**
     * Idling lets posted click work run before the started activity is read.
     * getNextStartedActivity removes the intent from the queue, so the next click sees only its
     * own intent, and null means nothing was started.
     */
    private Intent click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent click(Act_Main main, int id) {
        return click(main.findViewById(id));
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this helper
     * relies on open() having waited for the first rows.
     */
    private View tile(Act_Main main, int position) {
        RecyclerView rv = main.findViewById(R.id.rv_category);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the drawer's slide, which only moves when drawn. */
    private void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give the drawer about one second of clock time, and each
        // computeScroll call lets its drag helper advance the slide.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void showsUserSliderCategoriesAndDrawer() {
        StandIn.start(true);
        Act_Main main = open();
        assertEquals("Sara", ((TextView) main.findViewById(R.id.tv_name_user)).getText().toString());
        // The served data must yield two slider pages and three category tiles, with the shop
        // section hidden.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpagerTop)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_category)).getAdapter().getItemCount());
        assertEquals("Programming", ((TextView) tile(main, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_shop).getVisibility());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The same navbar icon opens and then closes the start drawer, and settle is needed after
        // each tap for the slide to finish.
        click(main, R.id.iv_navbar);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, R.id.iv_navbar);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void newVersionShowsOnlyWhenNewerAndOpensItsLink() {
        StandIn.start(true);
        Act_Main main = open();
        // The banner shows because the served version is newer than the app's, and its link opens
        // as an ACTION_VIEW intent.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_new_verion).getVisibility());
        Intent intent = click(main, R.id.tv_newverion);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app.customer.example/download/training-2.apk", intent.getDataString());

        // Lowering the served version to 1 and opening a fresh screen must hide the banner, so the
        // banner appears only for a newer version.
        StandIn.server.array("versions").get(0).getAsJsonObject().addProperty("version", 1);
        assertEquals(View.GONE, open().findViewById(R.id.rl_new_verion).getVisibility());
    }

    @Test
    public void tileTapOpensCategoryOrForumByAccess() {
        StandIn.start(true);
        Act_Main main = open();
        // In its default mode, a tile opens Act_Category_Single and passes the category id as
        // product_uuid.
        Intent intent = click(tile(main, 0));
        assertEquals(Act_Category_Single.class.getName(), intent.getComponent().getClassName());
        assertEquals("c-1", intent.getStringExtra("product_uuid"));

        RecyclerView rv = main.findViewById(R.id.rv_category);
        // An adapter built in forumPage mode and given the same data makes tiles open the forum,
        // keyed by category_uuid.
        Adapter_CategoryNew forum = new Adapter_CategoryNew(main, "forumPage");
        forum.setData(((Adapter_CategoryNew) rv.getAdapter()).getData());
        rv.setAdapter(forum);
        // Lets the swapped adapter bind its rows before the tiles are fetched.
        ShadowLooper.idleMainLooper();
        intent = click(tile(main, 0));
        assertEquals(Act_Forum.class.getName(), intent.getComponent().getClassName());
        assertEquals("c-1", intent.getStringExtra("category_uuid"));
        // The second tile's category has no purchased training, so no activity starts and a toast
        // explains why.
        assertNull(click(tile(main, 1)));
        assertEquals("Buy a training of this category to join its forum", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlersOpenTheirSectionsAndGateSignedOutUsers() {
        // Signed out, every handler in the list is expected to redirect to Act_Login instead of
        // opening its section.
        StandIn.start(false);
        Act_Main main = open();
        for (int id : new int[]{R.id.cl_forum, R.id.cl_profile_main, R.id.cl_channels, R.id.iv_user,
                R.id.tvNavProfile, R.id.tvNavForum, R.id.tvNavChannel, R.id.tvNavMyTrain}) {
            assertEquals(Act_Login.class.getName(), click(main, id).getComponent().getClassName());
        }

        StandIn.start(true);
        main = open();
        // Each pair holds a view id and the activity its click must start; rl_reyChat is checked
        // only for a signed-in user.
        Object[][] sections = {{R.id.cl_forum, Act_Forum.class}, {R.id.cl_profile_main, Act_Profile.class},
                {R.id.cl_channels, Act_Channels.class}, {R.id.iv_user, Act_Profile.class},
                {R.id.tvNavProfile, Act_Profile.class}, {R.id.tvNavForum, Act_Forum.class},
                {R.id.tvNavChannel, Act_Channels.class}, {R.id.tvNavMyTrain, Act_MyTrain.class},
                {R.id.rl_reyChat, Act_Chat.class}};
        for (Object[] s : sections) {
            assertEquals(((Class<?>) s[1]).getName(), click(main, (int) s[0]).getComponent().getClassName());
        }
        // All five "more" links lead to Act_MoreList.
        for (int more : new int[]{R.id.tv_more_category, R.id.tv_more_blog, R.id.tv_more_train, R.id.tv_more_shop, R.id.tv_more_teachers}) {
            assertEquals(Act_MoreList.class.getName(), click(main, more).getComponent().getClassName());
        }
        assertEquals(Act_Search.class.getName(), click(main, R.id.ivSearch).getComponent().getClassName());
    }

    @Test
    public void rejectedTokenClearsSessionAndStartsSplashOnClearedTask() {
        StandIn.start(true);
        ClsSharedPreference pref = new ClsSharedPreference(app);
        // A token the server rejects must make the screen sign the user out and restart at Splash.
        pref.set_api_token("revoked");
        Robolectric.buildActivity(Act_Main.class).setup();
        // The restart follows an asynchronous call, so the test waits with peek, which leaves the
        // intent queued for the next line.
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        // Masking to just these two flags lets other flags pass, but both must be set for the task
        // to be cleared.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        assertFalse(pref.isLoggedIn());
    }
}
