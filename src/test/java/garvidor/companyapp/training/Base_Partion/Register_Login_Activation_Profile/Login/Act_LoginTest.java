/*
 * Drives the login screen under Robolectric against the StandIn server. It first taps login with
 * no phone, then signs in through signIn, which builds a fresh screen, types a number, taps login
 * and waits for the screen to finish. The test then checks the stored profile and token against
 * the server.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Act_LoginTest {

    /**
     * Reads what the login screen saved, since both use the same Robolectric application.
     */
    private final ClsSharedPreference pref = new ClsSharedPreference(RuntimeEnvironment.getApplication());

    private Act_Login signIn(String phone) {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        login.edtPhone.setText(phone);
        login.findViewById(R.id.tvLogin).performClick();
        // The test takes the finishing of the screen as the end of a successful login.
        StandIn.await(login::isFinishing);
        return login;
    }

    @Test
    public void emptyPhoneToastsAndAPhoneSignsIn() {
        ApiServer server = StandIn.start(false);
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        login.findViewById(R.id.tvLogin).performClick();
        // Runs pending main-thread work so the toast from the empty-phone check is posted before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        assertTrue(signIn("09120000000").isFinishing());
        assertEquals("u-1", pref.get_uuid());
        assertEquals("Sara", pref.get_name());
        // The stored token must be one the server maps back to the same user, u-1.
        assertEquals("u-1", server.user(pref.get_api_token()).get("uuid").getAsString());
    }
}
