/*
 * Exercises the two payment dialogs, Dialog_Codeoff and Dialog_Codeoffe_wallet, against the
 * StandIn server. Each dialog is opened through open with the extras it reads. Each request is
 * made by tap, which clicks a button and waits until that request's progress bar is no longer
 * visible. Payment state lives on the server: CourseRoutes.markPaid makes a product paid, and a
 * stale token in the shared preferences is rejected, which the dialogs answer by signing out and
 * returning to Splash.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;
import standin.ApiServer;
import standin.CourseRoutes;

@RunWith(RobolectricTestRunner.class)
public class Dialog_CodeoffTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() {
        server = StandIn.start(true);
    }

    /**
     * Every dialog gets product_uuid c-1, so a successful payment reopens course c-1 whatever
     * uuid_value was paid for.
     */
    private <T extends android.app.Activity> T open(Class<T> dialog, String uuid, String price, String type) {
        return Robolectric.buildActivity(dialog, new Intent(app, dialog).putExtra("uuid_value", uuid)
                .putExtra("price", price).putExtra("type_param", type).putExtra("product_uuid", "c-1")).setup().get();
    }

    private Dialog_Codeoff online() {
        return open(Dialog_Codeoff.class, "c-1", "25000", "course");
    }

    /**
     * A check after the progress bar has gone only runs once the request's reply has been handled.
     */
    private void tap(View button, View wait) {
        button.performClick();
        StandIn.await(() -> wait.getVisibility() != View.VISIBLE);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void discountCodeIsCheckedOnTheServer() {
        Dialog_Codeoff d = online();
        // The 25000 price is shown grouped, in Persian digits, with the currency word.
        assertEquals("۲۵,۰۰۰ تومان", d.tvPrice.getText().toString());
        tap(d.tvOkOff, d.pb_do);
        assertEquals("کد تخفیف نباید خالی باشد", toast());

        d.edtOff.setText("OFF20");
        tap(d.tvOkOff, d.pb_do);
        // A 20% code strikes through the old price and shows 25000 less 20%, that is 20000.
        assertTrue((d.tvPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("۲۰,۰۰۰ تومان", d.tvPriceOff.getText().toString());
        assertEquals("۲۰%", d.tvPersentOff.getText().toString());

        d.edtOff.setText("FREE");
        tap(d.tvOkOff, d.pb_do);
        assertEquals("رایگان", d.tvPriceOff.getText().toString());

        d.edtOff.setText("WRONG");
        tap(d.tvOkOff, d.pb_do);
        assertEquals("کد تخفیف معتبر نیست", toast());
        // An invalid code undoes the earlier discount: the new price is hidden and the
        // strike-through flag cleared.
        assertEquals(View.INVISIBLE, d.tvPriceOff.getVisibility());
        assertEquals(0, d.tvPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void nextOpensTheGatewayAndOnlyAPaymentMarkedPaidReopensTheCourse() {
        Dialog_Codeoff d = online();
        tap(d.tvNext, d.pb_payment);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // An unpaid product sends the user to the gateway page pay/c-1 on the file server and
        // closes the dialog, with nothing recorded as paid.
        assertEquals(server.fileUrl() + "pay/c-1", browser.getDataString());
        assertTrue(d.isFinishing());
        assertEquals(0, server.array("paid").size());

        CourseRoutes.markPaid(server, "c-1");
        // With no course screen open, a paid result starts a new course screen.
        Act_Course_Single_New.act_courseSingle = null; // the course screen is gone
        d = online();
        tap(d.tvNext, d.pb_payment);
        assertEquals("پرداخت موفق", toast());
        assertTrue(d.isFinishing());
        assertEquals(Act_Course_Single_New.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        StandIn.loadConfigs();
        // This time a course screen is open, so the paid result starts a fresh one for c-1 and
        // finishes the old one.
        Act_Course_Single_New course = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", "c-1")).setup().get();
        d = online();
        tap(d.tvNext, d.pb_payment);
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Course_Single_New.class.getName(), reopened.getComponent().getClassName());
        assertEquals("c-1", reopened.getStringExtra("product_uuid"));
        assertTrue(course.isFinishing());
        // The purchase is also remembered in the shared preferences.
        assertTrue(new ClsSharedPreference(app).getBuycourse());
    }

    @Test
    public void noServerShowsErrorAndRejectedTokenSignsOut() {
        ClsSharedPreference pref = new ClsSharedPreference(app);
        // Nothing listens on port 1 of the loopback address, so the request fails and the dialog
        // must stay open with the server-error toast.
        pref.setApiUrl("http://127.0.0.1:1/api/");
        Global.applicationComponent = null;
        Dialog_Codeoff d = online();
        tap(d.tvNext, d.pb_payment);
        assertEquals(d.getString(R.string.errorserver), toast());
        assertFalse(d.isFinishing());

        // With the server serving again, a token it does not know is rejected: the dialog starts
        // Splash itself, signs out and finishes.
        StandIn.start(true);
        pref.set_api_token("stale");
        d = online();
        tap(d.tvNext, d.pb_payment);
        assertEquals(Splash.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        StandIn.await(() -> !pref.isLoggedIn());
        assertFalse(pref.isLoggedIn());
        assertTrue(d.isFinishing());
    }

    @Test
    public void walletShowsItsPriceAndAnswersUnpaidUntilMarkedPaid() {
        Dialog_Codeoffe_wallet w = open(Dialog_Codeoffe_wallet.class, "f-5", "9000", "file");
        // The wallet balance is fetched when the dialog opens, so the test waits for its text.
        StandIn.await(() -> w.tvWallet.length() > 0);
        assertEquals("۹,۰۰۰ تومان", w.tvPrice.getText().toString());
        assertEquals("موجودی کیف پول: ۱۵,۰۰۰ تومان", w.tvWallet.getText().toString());

        tap(w.tvNext, w.pb_payment);
        // A wallet of 15000 for a 9000 file still fails while the server has the file unpaid.
        assertEquals("پرداخت از کیف پول انجام نشد", toast());
        assertFalse(w.isFinishing());

        CourseRoutes.markPaid(server, "f-5");
        tap(w.tvNext, w.pb_payment);
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Course_Single_New.class.getName(), reopened.getComponent().getClassName());
        // The reopened course is c-1 from product_uuid, not the paid file f-5.
        assertEquals("c-1", reopened.getStringExtra("product_uuid"));
        assertTrue(w.isFinishing());

        ClsSharedPreference pref = new ClsSharedPreference(app);
        pref.set_api_token("stale");
        Dialog_Codeoffe_wallet signedOut = open(Dialog_Codeoffe_wallet.class, "f-5", "9000", "file");
        // No button is tapped here: the balance request made on opening already meets the stale
        // token, so the dialog finishes and opens Splash.
        StandIn.await(signedOut::isFinishing);
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pref.isLoggedIn());
    }
}
