/*
 * Robolectric tests that drive Act_AddComment's comment form against the ApiServer returned by
 * StandIn.start. For each one they check what the server stored, which toast appeared and which
 * screen comes next. Each test opens the activity with open() and submits text through send(). It
 * then reads the server's JSON state through comments() and the latest toast through toast(). The
 * cases are a stored comment, empty text, no network, a server refusal, an unreachable address and
 * a rejected token.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Act_AddCommentTest {

    /**
     * Replaced in setUp before every test; comments() and the stored-comment assertions read its
     * state object.
     */
    private ApiServer server;
    private ClsSharedPreference pref;

    @Before
    public void setUp() {
        server = StandIn.start(true);
        pref = new ClsSharedPreference(RuntimeEnvironment.getApplication());
    }

    /**
     * Kept in a field so a test can drive the rest of the lifecycle, as
     * commentIsStoredForTheProductAndConfirmed does with pause, stop and destroy.
     */
    private ActivityController<Act_AddComment> controller;

    private Act_AddComment open(String productUuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_AddComment.class);
        // A null uuid leaves the extra out entirely, which serverRefusalOrNetworkErrorKeepsTheForm
        // uses to make the server refuse the comment.
        if (productUuid != null) intent.putExtra("product_uuid", productUuid);
        // setup() takes the activity through create, start and resume, so its views exist before a
        // test types into them.
        controller = Robolectric.buildActivity(Act_AddComment.class, intent).setup();
        return controller.get();
    }

    // the looper runs after each click, which also lets ButterKnife's debounce accept the next one
    private void send(Act_AddComment act, String text) {
        act.et_description_upload_question.setText(text);
        act.tv_submit.performClick();
        // The hidden loading indicator is taken as the sign that the request has finished, so the
        // assertions after send() see the server's answer.
        StandIn.await(() -> act.AVLoading.getVisibility() != View.VISIBLE);
    }

    private int comments() {
        // A state with no "comments" key counts as 0 rather than being read as an array.
        return server.state.has("comments") ? server.array("comments").size() : 0;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void commentIsStoredForTheProductAndConfirmed() {
        Act_AddComment act = open("p-1");
        send(act, "great course");

        assertEquals(1, comments());
        JsonObject comment = server.array("comments").get(0).getAsJsonObject();
        assertEquals("p-1", comment.get("product_uuid").getAsString());
        assertEquals("great course", comment.get("description").getAsString());
        assertEquals("u-1", comment.get("user_uuid").getAsString());
        // After a stored comment, the shared-preference reload flag is expected to be set.
        assertTrue(pref.getReload());
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(Dialog_Ok.class.getName(), next.getComponent().getClassName());
        // The Dialog_Ok started with type 3 is then built from the same intent, and it shows
        // R.string.comment_sent, which ties that type value to the confirmation text.
        assertEquals(3, next.getIntExtra("type", 0));
        assertTrue(act.isFinishing());
        Dialog_Ok ok = Robolectric.buildActivity(Dialog_Ok.class, next).setup().get();
        assertEquals(ok.getString(R.string.comment_sent), ok.tv_message.getText().toString());
        // getInstance holds the live activity until destroy, after which it is expected to be
        // null.
        assertSame(act, Act_AddComment.getInstance());
        controller.pause().stop().destroy();
        assertNull(Act_AddComment.getInstance());
    }

    @Test
    public void emptyTextOrNoNetworkSendsNothing() {
        Act_AddComment act = open("p-1");
        // Empty text only raises the fixed validation toast; comments() stays 0 at the end.
        send(act, "");
        assertEquals("لطفا متن پیام خود را وارد نمایید", toast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the second send fail the connectivity check, so check_net is
        // shown and nothing reaches the server.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        send(act, "hello");
        assertEquals(act.getString(R.string.check_net), toast());

        assertEquals(0, comments());
        assertFalse(act.isFinishing());
    }

    @Test
    public void serverRefusalOrNetworkErrorKeepsTheForm() {
        // without product_uuid the server refuses the comment
        Act_AddComment act = open(null);
        send(act, "hello");
        assertEquals(act.getString(R.string.error_server_Failure), toast());
        assertEquals(View.VISIBLE, act.tv_submit.getVisibility());

        // Port 1 on the loopback address has no server behind it, so this request fails at the
        // network level and shows errorserver rather than the refusal text above.
        pref.setApiUrl("http://127.0.0.1:1/api/");
        // Cleared together with the URL change before the next activity is opened.
        Global.applicationComponent = null;
        act = open("p-1");
        send(act, "hello");
        assertEquals(act.getString(R.string.errorserver), toast());

        assertEquals(0, comments());
        assertFalse(act.isFinishing());
    }

    @Test
    public void rejectedTokenSignsOutToSplash() {
        // A token the server does not accept; the form is then expected to sign the user out
        // rather than show an error.
        pref.set_api_token("wrong");
        Act_AddComment act = open("p-1");
        send(act, "hello");

        assertEquals(0, comments());
        assertFalse(pref.isLoggedIn());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is checked so that Splash starts on an emptied task and the
        // signed-out screens are not left behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(act.isFinishing());
    }
}
