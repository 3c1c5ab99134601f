package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLauncherIsCreated() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Global);
        assertNotNull(Global.getAppContext());
        // the datak stand-in is loaded and hands the key parts of the test settings on
        assertEquals(System.getenv("DATAK_KF_1") + System.getenv("DATAK_KF_2") + System.getenv("DATAK_KF_3"), Global.getkf(0));
        assertNotNull(Robolectric.buildActivity(Splash.class).setup().get());
    }
}
