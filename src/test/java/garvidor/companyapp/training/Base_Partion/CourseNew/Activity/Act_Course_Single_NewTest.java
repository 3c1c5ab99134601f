/*
 * Robolectric tests for Act_Course_Single_New, a single page with the course header, the price and
 * payment area, a description with clickable images, the file list and bookmark toggles.
 * controller() opens a course and waits until loading has ended and the list holds the expected
 * row count: 7 for c-1, which has two pages of files, and 0 for any other uuid. The tests compare
 * courses c-1 to c-5 and config switches, cover no network, server failure and a rejected token,
 * and check the extras of both payment sheets. They also check that unsent watch statistics are
 * sent once.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Act_Course_Single_NewTest {

    /**
     * One application object serves both to build intents and, through click(), to read the next
     * activity started anywhere in the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() {
        server = StandIn.start(true);
        StandIn.loadConfigs();
    }

    /** Opens the course page and waits until it has loaded (c-1: both pages of its 7 files). */
    private ActivityController<Act_Course_Single_New> controller(String uuid) {
        ActivityController<Act_Course_Single_New> controller = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", uuid)).setup();
        Act_Course_Single_New act = controller.get();
        // Only c-1 has files in the server data these tests use, so for example c-2 is ready once
        // loading is hidden and the list is empty.
        int files = uuid.equals("c-1") ? 7 : 0;
        StandIn.await(() -> act.rlLoading.getVisibility() != View.VISIBLE && rows(act) == files);
        return controller;
    }

    private Act_Course_Single_New open(String uuid) {
        return controller(uuid).get();
    }

    private int rows(Act_Course_Single_New act) {
        // A list with no adapter yet counts as 0 rows, so the wait in controller() can poll before
        // the first page arrives.
        return act.rvList.getAdapter() == null ? 0 : act.rvList.getAdapter().getItemCount();
    }

    private View row(Act_Course_Single_New act, int position) {
        return act.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent click(View view) {
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private int icon(ImageView view) {
        // Icons are compared by the drawable resource they were created from, such as
        // R.drawable.ic_fav_red_24dp.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loadsCourseBothPagesAndDescription() {
        Act_Course_Single_New act = open("c-1");
        assertEquals(7, rows(act));
        assertEquals("First course", act.tv_title_train.getText().toString());
        // The expected label is c-1's price of 25000, the same value as in the payment extras,
        // written in Persian digits with a thousands separator.
        assertEquals("۲۵,۰۰۰ تومان", act.tv_price.getText().toString());
        assertEquals(View.VISIBLE, act.cl_payment.getVisibility());
        assertEquals(View.VISIBLE, act.rl_Discuss.getVisibility());
        assertEquals(View.VISIBLE, act.rlLp_slider.getVisibility());

        act.button_toggle.performClick();
        assertEquals(act.getString(R.string.cloaseloadmoretext), act.tvbutton_toggle.getText().toString());

        // Spans in the description: index 1 opens the picture viewer at page 1 of 3, and index 2
        // opens the video player with the d-3.png URL and type 1.
        ClickableSpan[] images = ((Spanned) act.rt_desc.getText()).getSpans(0, act.rt_desc.length(), ClickableSpan.class);
        images[1].onClick(act.rt_desc);
        Intent pic = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_ShowPic_adpter.class.getName(), pic.getComponent().getClassName());
        Act_ShowPic_adpter show = Robolectric.buildActivity(Act_ShowPic_adpter.class, pic).setup().get();
        assertEquals(3, show.viewpager.getAdapter().getCount());
        assertEquals(1, show.viewpager.getCurrentItem());

        images[2].onClick(act.rt_desc);
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals(server.fileUrl() + "img/d-3.png", video.getStringExtra("file_name"));
        assertEquals(1, video.getIntExtra("type", 0));
    }

    @Test
    public void resumingListensOnceAndClosingStopsListeningAndSliding() {
        ActivityController<Act_Course_Single_New> controller = controller("c-1");
        Act_Course_Single_New act = controller.get();
        // Two extra pause and resume cycles; the receiver must still be registered only once, as
        // the list of size 1 below shows.
        controller.pause().resume().pause().resume();
        assertEquals(24, Splash.CONFIGS.size());
        BroadcastReceiver receiver = ReflectionHelpers.getField(act, "broadcastReceiver");
        // LocalBroadcastManager's private receiver map is read by reflection to count the
        // activity's registrations.
        Map<BroadcastReceiver, List<?>> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        assertEquals(1, receivers.get(receiver).size());
        Handler slider = ReflectionHelpers.getField(act, "handler");
        assertTrue(slider.hasCallbacks(ReflectionHelpers.getField(act, "animateViewPager")));

        controller.pause().stop().destroy();
        assertFalse(receivers.containsKey(receiver));
        assertFalse(slider.hasCallbacks(ReflectionHelpers.getField(act, "animateViewPager")));
        assertNull(Act_Course_Single_New.getInstance());
    }

    @Test
    public void priceLabelFollowsPriceCode() {
        Act_Course_Single_New act = open("c-2");
        // c-2 hides the price, shows a non-clickable fixed payment label, and hides the
        // description block, favorite icon and discussion row.
        assertEquals(View.INVISIBLE, act.tv_price.getVisibility());
        assertEquals(View.VISIBLE, act.cl_payment.getVisibility());
        assertEquals("غیر قابل خرید", act.tv_payment.getText().toString());
        assertFalse(act.tv_payment.isClickable());
        assertEquals(View.GONE, act.ll_desc.getVisibility());
        assertEquals(View.GONE, act.iv_favorite.getVisibility());
        assertEquals(View.GONE, act.rl_Discuss.getVisibility());

        act = open("c-3");
        // c-3 shows the paid label without a payment area, c-4 hides both, and c-5 shows the free
        // label without a payment area.
        assertEquals("پرداخت شده", act.tv_price.getText().toString());
        assertEquals(View.GONE, act.cl_payment.getVisibility());

        act = open("c-4");
        assertEquals(View.INVISIBLE, act.tv_price.getVisibility());
        assertEquals(View.GONE, act.cl_payment.getVisibility());

        act = open("c-5");
        assertEquals("رایگان", act.tv_price.getText().toString());
        assertEquals(View.GONE, act.cl_payment.getVisibility());

        // switched off in the configs (discuss: type 10, bookmark: type 4), they stay off where the course allows them
        server.array("configs").get(9).getAsJsonObject().addProperty("status", 0);
        server.array("configs").get(3).getAsJsonObject().addProperty("status", 0);
        // Configs are loaded again after the edit so that the course opened next sees the changed
        // statuses.
        StandIn.loadConfigs();
        act = open("c-1");
        assertEquals(View.GONE, act.rl_Discuss.getVisibility());
        assertEquals(View.GONE, act.iv_favorite.getVisibility());
    }

    @Test
    public void noNetworkShowsNoWifiAndItsTapRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Act_Course_Single_New act = open("c-2");
        assertEquals(View.VISIBLE, act.rlNoWifi.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        act.rlNoWifi.performClick();
        // The title text is the sign that the retried request has loaded c-2.
        StandIn.await(() -> act.tv_title_train.length() > 0);
        assertEquals("Not for sale", act.tv_title_train.getText().toString());
        assertEquals(View.GONE, act.rlNoWifi.getVisibility());
        assertEquals(View.VISIBLE, act.rlMain.getVisibility());
    }

    @Test
    public void serverOrNetworkFailureShowsRetryAndRejectedTokenSignsOut() throws Exception {
        // The courses are taken out and kept, so that c-1 is not found now and can be put back for
        // the retry.
        JsonElement courses = server.state.remove("courses");
        server.state.add("courses", new JsonArray());
        // Built directly rather than through controller(), which would wait for 7 rows that never
        // come.
        Act_Course_Single_New failed = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", "c-1")).setup().get();
        StandIn.await(() -> failed.rlRetry.getVisibility() == View.VISIBLE);
        assertEquals(failed.getString(R.string.error_server_Failure), toast());
        // a retry loads both pages once
        server.state.add("courses", courses);
        failed.rlRetry.performClick();
        StandIn.await(() -> rows(failed) == 7);
        // The pause and the trivial await let any late second load finish; the count must still be
        // 7, so the retry loaded each page once.
        Thread.sleep(300);
        StandIn.await(() -> true);
        assertEquals(7, rows(failed));

        ClsSharedPreference pref = new ClsSharedPreference(app);
        // An address with no server behind it makes the load fail at the network level, which
        // shows errorserver instead of the server-failure text.
        pref.setApiUrl("http://127.0.0.1:1/api/");
        Global.applicationComponent = null;
        Act_Course_Single_New act = open("c-2");
        assertEquals(View.VISIBLE, act.rlRetry.getVisibility());
        assertEquals(act.getString(R.string.errorserver), toast());

        // From here on the requests are expected to reach a server again, so the stale token is
        // rejected there and signs the user out.
        StandIn.start(true);
        pref.set_api_token("stale");
        act = open("c-2");
        assertFalse(pref.isLoggedIn());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(act.isFinishing());
        // the logout request answers too (before the next test starts)
        StandIn.await(() -> "خارج شدید".equals(toast()));
        assertEquals("خارج شدید", toast());
    }

    @Test
    public void bookmarksToggleOnServerAndIconFollows() {
        // f-1 is downloaded, so its row has the bookmark icon
        DbAdapter db = new DbAdapter(app);
        db.open();
        Obj_File file = new Obj_File();
        file.setId("f-1");
        file.setId_course("c-1");
        file.setToken(server.fileUrl() + "files/f-1.mp4");
        file.setStatus(2);
        db.INSERT_Files(file);
        db.close();
        Act_Course_Single_New act = open("c-1");

        act.iv_favorite.performClick();
        // The wait for the progress bar to hide marks the end of each toggle: the first click adds
        // c-1 to the server's bookmarks, the second removes it.
        StandIn.await(() -> act.pb_favorite.getVisibility() != View.VISIBLE);
        assertEquals("c-1", server.array("bookmarks").get(0).getAsJsonObject().get("uuid").getAsString());
        assertEquals(R.drawable.ic_fav_red_24dp, icon(act.iv_favorite));
        act.iv_favorite.performClick();
        StandIn.await(() -> act.pb_favorite.getVisibility() != View.VISIBLE);
        assertEquals(0, server.array("bookmarks").size());
        assertEquals(R.drawable.ic_fav_gray_24dp, icon(act.iv_favorite));

        // Row 0 is f-1, the file inserted above.
        ImageView fileFav = row(act, 0).findViewById(R.id.iv_fav);
        fileFav.performClick();
        // Waits on both the server's list and the row icon, since either could settle first.
        StandIn.await(() -> server.array("bookmarks").size() == 1 && fileFav.getVisibility() == View.VISIBLE);
        assertEquals("f-1", server.array("bookmarks").get(0).getAsJsonObject().get("uuid").getAsString());
        assertEquals(R.drawable.ic_fav_red_24dp, icon(fileFav));
    }

    @Test
    public void signedOutBookmarkOrBuyAsksToSignIn() {
        // Started with false rather than true, as in the other tests; both clicks must then show a
        // dialog and send no bookmark.
        StandIn.start(false);
        Act_Course_Single_New act = open("c-1");
        act.iv_favorite.performClick();
        act.tv_payment.performClick();
        assertEquals(0, server.array("bookmarks").size());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // button1 is the dialog's positive button, which is expected to lead to Act_Login.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(Act_Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentSheetsStartBothDialogsWithTheirExtras() {
        Act_Course_Single_New act = open("c-1");
        act.tv_payment.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Intent wallet = click(sheet.findViewById(R.id.tv_pay_bag));
        Intent online = click(sheet.findViewById(R.id.tv_pay_online));
        assertEquals(Dialog_Codeoffe_wallet.class.getName(), wallet.getComponent().getClassName());
        assertEquals(Dialog_Codeoff.class.getName(), online.getComponent().getClassName());
        for (Intent i : new Intent[]{wallet, online}) {
            assertEquals("c-1", i.getStringExtra("uuid_value"));
            assertEquals("25000", i.getStringExtra("price"));
            assertEquals("course", i.getStringExtra("type_param"));
        }

        // a file for sale (f-5): its own sheet
        row(act, 4).findViewById(R.id.tvBuy).performClick();
        sheet = ShadowDialog.getLatestDialog();
        wallet = click(sheet.findViewById(R.id.tv_pay_bag));
        online = click(sheet.findViewById(R.id.tv_pay_online));
        assertEquals(Dialog_Codeoffe_wallet.class.getName(), wallet.getComponent().getClassName());
        assertEquals(Dialog_Codeoff.class.getName(), online.getComponent().getClassName());
        for (Intent i : new Intent[]{wallet, online}) {
            assertEquals("f-5", i.getStringExtra("uuid_value"));
            assertEquals("9000", i.getStringExtra("price"));
            assertEquals("file", i.getStringExtra("type_param"));
            assertEquals("c-1", i.getStringExtra("product_uuid"));
        }
    }

    @Test
    public void unsentWatchStatisticsAreSentOnceOnResume() throws Exception {
        DbAdapter db = new DbAdapter(app);
        db.open();
        // Rows as file, user and sent flag: f-1 and f-2 are unsent (flag "0" or null), f-3 is
        // already sent, and f-4 belongs to u-2. Only f-1 and f-2 should reach the server.
        for (String[] r : new String[][]{{"f-1", "u-1", "0"}, {"f-2", "u-1", null}, {"f-3", "u-1", "1"}, {"f-4", "u-2", "0"}}) {
            Obj_ViewFile view = new Obj_ViewFile();
            view.setId_file(r[0]);
            view.setId_user(r[1]);
            view.setIsSend(r[2]);
            view.setPercent_watch("40");
            db.INSERT_ViewFile(view);
        }
        db.close();

        ActivityController<Act_Course_Single_New> controller = controller("c-2");
        // Waits until u-1 has nothing left unsent; the later resume must not send those rows
        // again, so view_stats stays at 2.
        StandIn.await(() -> notSent("u-1").isEmpty());
        controller.pause().resume();
        Thread.sleep(300);
        StandIn.await(() -> true);
        assertEquals(2, server.array("view_stats").size());
        assertEquals("40", server.array("view_stats").get(0).getAsJsonObject().get("percent_watch").getAsString());
        assertTrue(server.array("view_stats").toString().contains("\"f-1\""));
        assertTrue(server.array("view_stats").toString().contains("\"f-2\""));
        // The u-2 row is left unsent because only the rows of user u-1 are sent.
        assertEquals(1, notSent("u-2").size());
    }

    private List<Obj_ViewFile> notSent(String user) {
        DbAdapter db = new DbAdapter(app);
        db.open();
        List<Obj_ViewFile> rows = db.SELECT_ViewFile_NotSend(user);
        db.close();
        return rows;
    }
}
