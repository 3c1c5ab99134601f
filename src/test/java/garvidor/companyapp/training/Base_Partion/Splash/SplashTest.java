/*
 * Checks the splash screen's start-up against the StandIn server. On a good reply it fills
 * Splash.CONFIGS, makes the app's folders and opens Act_Main. On a failed load it shows a retry
 * control instead, and tapping it loads again. The failure is made by moving the configs entry of
 * the server state aside, then putting it back before the retry.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsConfigsThenOpensMain() {
        StandIn.start(true);
        Robolectric.buildActivity(Splash.class).setup();
        // Act_Main is opened only after the load answers, so the test waits for a started activity
        // before reading it.
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Act_Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(24, Splash.CONFIGS.size());
        // Index 19 is the twentieth config, and its type is 20.
        assertEquals(20, Splash.CONFIGS.get(19).getType());
        // the app's file folders are made at the start
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".AndroidData/.kokapp/.vfs").isDirectory());
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() {
        ApiServer server = StandIn.start(true);
        // Moving configs under another key makes the config request fail while keeping the data
        // for the retry.
        server.state.add("saved", server.state.remove("configs"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View retry = splash.findViewById(R.id.tv_retry);
        StandIn.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // No screen may be opened while the load has failed.
        assertNull(shadowOf(app).getNextStartedActivity());

        server.state.add("configs", server.state.get("saved"));
        retry.performClick();
        // Retry hides itself at once, before the new reply arrives.
        assertEquals(View.GONE, retry.getVisibility());
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Act_Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
