/*
 * Runs a centered, dialog-style screen where the user pays for a product, optionally after
 * applying a discount code. onCreate reads the product uuid, price, type and a second product uuid
 * from the Intent and shows the price. tvOkOff and tvNext send the entered code to
 * Dialog_PaymentOnlinePresenter, which answers through the Dialog_PaymentView callbacks below. A
 * successful discount check strikes through the old price and shows the new one, and if Next
 * started the check it goes straight on to getData. The payment response either opens a URL in a
 * browser or, for a code payment, reopens the product screen, while every logout callback clears
 * the stored session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Serves as both the payment view and the unauthorized view for one presenter, so every network
 * result, including forced logout, arrives through the callbacks in this class.
 */
public class Dialog_Codeoff extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvNext)
    public TextView tvNext;
    @BindView(R.id.tvPersentOff)
    public TextView tvPersentOff;
    @BindView(R.id.tvPriceOff)
    public TextView tvPriceOff;
    @BindView(R.id.pb_payment)
    public AVLoadingIndicatorView pb_payment;
    @BindView(R.id.edtOff)
    public EditText edtOff;
    @BindView(R.id.tvOkOff)
    public TextView tvOkOff;
    @BindView(R.id.pb_do)
    public AVLoadingIndicatorView pb_do;
    @Inject
    public RetrofitApiInterface retrofitApi;
    public Context context;
    public ClsSharedPreference sharedPreference;
    /**
     * Set when Next sent a discount check first; a successful check then submits payment, while a
     * rejected check or a payment URL response resets it.
     */
    private boolean isOnNextClicked = false;

    private boolean SubmitOff = false;
    private Number_Formater_Aln number_aln;
    /**
     * Product id sent in every presenter call, and the id passed on when a training or course
     * screen is reopened after a code payment.
     */
    private String uuid_value;
    /**
     * Raw price extra; this class only formats and displays it and never sends it to the server.
     */
    private String price;
    /**
     * Chooses which product screen submit_payment_code reopens; equals is called on it there, so
     * the extra is expected to be present.
     */
    private String type_param;
    /**
     * Read from the Intent and used only by the file branch of submit_payment_code.
     */
    private String product_uuid;
    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    public void attachBaseContext(Context newBase) { super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase)); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, content height and center gravity make the activity look like a dialog, and
        // setFinishOnTouchOutside(false) keeps a tap outside it from closing it during a payment.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_code_off);

        // Must run after setContentView and before any bound view is used, since tvPrice is
        // written a few steps later.
        ButterKnife.bind(this);

        context = this;
        sharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();
        ////////////Force Portrait
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Portrait is requested only on versions before Android 8.0 (API 26).
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ((Global) getApplication()).getGitHubComponent().inject_payment(Dialog_Codeoff.this);
        // Created after injection, because retrofitApi is filled by the inject_payment call just
        // above and would still be null before it.
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApi, this, this);
        // Each extra is null if the caller did not put it; all four are read once here and kept
        // for later requests and callbacks.
        uuid_value = getIntent().getStringExtra("uuid_value");
        price = getIntent().getStringExtra("price");
        type_param = getIntent().getStringExtra("type_param");
        product_uuid = getIntent().getStringExtra("product_uuid");

        // The price goes through GetMoneyFormat and then replaceEngToArb before the currency
        // suffix is appended.
        tvPrice.setText(number_aln.replaceEngToArb(number_aln.GetMoneyFormat(price)) + " تومان");
        // INVISIBLE rather than GONE keeps the space of the discount rows, so the dialog does not
        // change size when a code is accepted.
        tvPriceOff.setVisibility(View.INVISIBLE);
        tvPersentOff.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.iv_exit)
    public void iv_exit(View view) {
        finish();
    }

    /**
     * The wallet and logout progress hooks are empty here; only payment and discount requests show
     * a spinner.
     */
    @Override
    public void showWait_wallet() {

    }

    @Override
    public void showWait_payment() {
        // Hiding Next while the payment request runs also stops it from being tapped again,
        // because an invisible view receives no clicks.
        tvNext.setVisibility(View.INVISIBLE);
        pb_payment.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_OkOff() {
        tvOkOff.setVisibility(View.INVISIBLE);
        pb_do.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_wallet() {

    }

    @Override
    public void removeWait_payment() {
        tvNext.setVisibility(View.VISIBLE);
        pb_payment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_OkOff() {
        tvOkOff.setVisibility(View.VISIBLE);
        pb_do.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_wallet(String message) {

    }

    @Override
    public void onFailure_payment(String message) {
        // The server message is ignored in favor of a generic error string, and Next comes back
        // exactly as in removeWait_payment.
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        tvNext.setVisibility(View.VISIBLE);
        pb_payment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_OkOff(String message) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        tvOkOff.setVisibility(View.VISIBLE);
        pb_do.setVisibility(View.INVISIBLE);
    }

    /**
     * A failed logout is handled the same way as a successful one: the local session is cleared
     * and Splash starts in a cleared task.
     */
    @Override
    public void onFailure_logout(String message) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        // NEW_TASK together with CLEAR_TASK clears the task Splash starts in, so Back cannot lead
        // to a screen that is already signed out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment responseBody) {

    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment responseBody) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        tvNext.setVisibility(View.VISIBLE);
        pb_payment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode responseBody) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        tvOkOff.setVisibility(View.VISIBLE);
        pb_do.setVisibility(View.INVISIBLE);
    }



    @Override
    public void onServerFailure_logout(Ser_Status_Change responseBody) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the online payment request with the current code text, which may be empty; the fixed
     * arguments are passed as they stand, and the result comes back through a result or failure
     * callback.
     */
    public void getData() {
        if (Global.NetworkConnection()) {
            dialog_paymentOnlinePresenter.submit_payment_online(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value,
                    "", 1, "", edtOff.getText().toString(), 0);
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void show_price_wallet(Ser_Submit_Payment model) {

    }

    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode model) {
        // On acceptance the old price is shrunk, struck through and turned red, the server message
        // goes into tvPersentOff and the discounted price is shown.
        if (model.isStatus()) {
            tvPriceOff.setVisibility(View.VISIBLE);
            tvPersentOff.setVisibility(View.VISIBLE);
            // getDimension returns pixels, so dividing by scaledDensity converts it back to sp for
            // setTextSize; for example, a 12sp dimension at scaledDensity 2 gives 24px / 2 = 12sp.
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.font_xsmall) / getResources().getDisplayMetrics().scaledDensity);

            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPersentOff.setText(number_aln.replaceEngToArb(model.getMessage()));
            tvPrice.setTextColor(getResources().getColor(R.color.red_fd5759));
            SubmitOff = true;
            // getPriceNew must be an integer string, because parseInt throws on anything else; "0"
            // shows the fixed free label, while a value such as "45000" is money-formatted and
            // gets the currency suffix.
            if (Integer.parseInt(model.getPriceNew()) != 0)
                tvPriceOff.setText("" + number_aln.replaceEngToArb(number_aln.GetMoneyFormat(model.getPriceNew())) + " تومان");
            else
                tvPriceOff.setText("رایگان");
            // Continues the Next tap that was waiting on this discount check. A failed check
            // clears isOnNextClicked.
            if (isOnNextClicked) {
                getData();
            }
        } else {
            // A rejected code undoes the accepted-state styling (normal size, no strike-through,
            // color copied from tvPriceOff), so an earlier accepted code that is then replaced by
            // a bad one leaves no stale discount on screen.
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.font_small) / getResources().getDisplayMetrics().scaledDensity);
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setTextColor(tvPriceOff.getTextColors());
            // Clearing the flag cancels the pending Next tap, so the user must tap Next again to
            // pay.
            isOnNextClicked = false;
            tvPriceOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.font_small) / getResources().getDisplayMetrics().scaledDensity);
            tvPriceOff.setVisibility(View.INVISIBLE);
            tvPersentOff.setVisibility(View.INVISIBLE);
            Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment(Ser_Submit_Payment responseBody) {
        String url = responseBody.getUrl();

        if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://"))
            url = "www." + url;

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }

        isOnNextClicked = false;
        // ACTION_VIEW hands the payment page to whichever app handles the URL, and the dialog
        // finishes so that coming back from the browser does not show it again.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment responseBody) {
        // A training purchase finishes and restarts whichever of the two training screens has a
        // live instance, and starts neither if neither is open; a course purchase passes
        // uuid_value, a file purchase passes product_uuid, and any other type only shows the
        // success toast and finishes.
        if (responseBody.isStatus()) {
            if (type_param.equals("training")) {
                if (Act_Training_Single.getInstance() != null) {
                    Act_Training_Single.getInstance().finish();
                    Intent intent = new Intent(context, Act_Training_Single.class);
                    intent.putExtra("product_uuid", uuid_value);
                    startActivity(intent);
                } else if (Act_Training_Single_Percent.getInstance() != null) {
                    Act_Training_Single_Percent.getInstance().finish();
                    Intent intent = new Intent(context, Act_Training_Single_Percent.class);
                    intent.putExtra("product_uuid", uuid_value);
                    startActivity(intent);
                }

                // Stored even when no training screen was open to restart.
                sharedPreference.setBuytrain(true);


            } else if (type_param.equals("course")) {
                if (Act_Course_Single_New.getInstance() != null)
                    Act_Course_Single_New.getInstance().finish();
                Intent intent = new Intent(context, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", uuid_value);
                startActivity(intent);
                sharedPreference.setBuycourse(true);


            } else if (type_param.equals("file")) {
                if (Act_Course_Single_New.getInstance() != null)
                    Act_Course_Single_New.getInstance().finish();
                Intent intent = new Intent(context, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", product_uuid);
                startActivity(intent);
                sharedPreference.setBuycourse(true);


            }
            // On a false status the dialog stays open and only shows the server message, so the
            // user can try again.
            Toast.makeText(context, "پرداخت موفق", Toast.LENGTH_SHORT).show();
            finish();
        } else
            Toast.makeText(context, "" + responseBody.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @OnClick(R.id.tvNext)
    public void tvNext(View view) {
        // With a code entered, the code is checked first and the payment waits for
        // submit_payment_OkOff; with no code, the payment is sent at once with an empty code.
        if (Global.NetworkConnection()) {
            if (!edtOff.getText().toString().equals("")) {
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value,
                        edtOff.getText().toString(), 0);
                isOnNextClicked = true;
            } else {
                getData();
            }


        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change responseBody) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The logout request is sent without waiting for its reply, and the user is taken to
        // Splash and this dialog finished straight away.
        dialog_paymentOnlinePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tvOkOff)
    public void tvOkOff(View view) {
        // Only checks the code and updates the shown price; it never starts a payment, because it
        // does not set isOnNextClicked.
        if (Global.NetworkConnection()) {
            if (!edtOff.getText().toString().equals("")) {
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value,
                        edtOff.getText().toString(), 0);

            } else {
                Toast.makeText(context, "کد تخفیف نباید خالی باشد", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }
}
