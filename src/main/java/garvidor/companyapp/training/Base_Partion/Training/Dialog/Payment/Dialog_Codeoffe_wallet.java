/*
 * Shown over the current screen, this dialog pays for one course or file from the wallet through
 * Dialog_PaymentOnlinePresenter. onCreate shows the price from the extras and asks the server for
 * the real price and the balance, which show_price_wallet then writes over the labels. A tap on
 * tvNext sends the payment, and submit_payment_code handles the answer. Only the wallet callbacks
 * and SetLogOut do anything; the other methods of Dialog_PaymentView are empty.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The wallet twin of Dialog_Codeoff: shown as a dialog with the same extras ("uuid_value",
 * "price", "type_param" "course" or "file", "product_uuid"), it shows the price of the item paid
 * from the wallet and the wallet balance, and pays it from the wallet. A completed payment
 * reopens the course screen.
 */
public class Dialog_Codeoffe_wallet extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvWallet)
    public TextView tvWallet;
    @BindView(R.id.tvNext)
    public TextView tvNext;
    @BindView(R.id.pb_payment)
    public AVLoadingIndicatorView pb_payment;
    @Inject
    public RetrofitApiInterface retrofitApi;
    public Context context;
    public ClsSharedPreference sharedPreference;
    private Number_Formater_Aln number_aln;
    private String uuid_value;
    private String type_param;
    private String product_uuid;

    /**
     * Wraps the context with ViewPump, so views inflated here go through the same inflation hooks
     * that the app's font setup relies on.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width with wrap-content height, centred, so this activity looks like a dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // A tap outside does not close it; only iv_exit, a logout or a completed payment finish
        // it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_codeoffe_wallet);
        // Must come after setContentView and before any use of tvPrice, tvWallet, tvNext or
        // pb_payment.
        ButterKnife.bind(this);
        context = this;
        sharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_wallet(this);
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApi, this, this);
        uuid_value = getIntent().getStringExtra("uuid_value");
        type_param = getIntent().getStringExtra("type_param");
        product_uuid = getIntent().getStringExtra("product_uuid");
        // Shown right away from the extra, e.g. "1250000" becomes "۱,۲۵۰,۰۰۰ تومان". It is
        // replaced only if the server answers with status true.
        tvPrice.setText(money(getIntent().getStringExtra("price")));
        // With no network, no request is made, so the price from the extra stays on screen and
        // tvWallet keeps its layout text.
        if (Global.NetworkConnection()) {
            dialog_paymentOnlinePresenter.show_price_wallet(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, type_param, 0);
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Groups the digits into thousands, turns them into Persian digits and adds the currency word.
     * A null price gives just " تومان", and text that is not a whole number is kept but its digits
     * are still converted.
     */
    private String money(String price) {
        return number_aln.replaceEngToArb(number_aln.GetMoneyFormat(price)) + " تومان";
    }

    @OnClick(R.id.iv_exit)
    public void iv_exit(View view) {
        finish();
    }

    @OnClick(R.id.tvNext)
    public void tvNext(View view) {
        if (Global.NetworkConnection()) {
            dialog_paymentOnlinePresenter.submit_payment_wallet(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, type_param, 0);
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout while the spinner shows, and the hidden
     * button takes no taps, so a second payment can't be sent during a request.
     */
    @Override
    public void showWait_wallet() {
        tvNext.setVisibility(View.INVISIBLE);
        pb_payment.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_wallet() {
        tvNext.setVisibility(View.VISIBLE);
        pb_payment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_wallet(String message) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment responseBody) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both the price and the balance come from the same answer.
     */
    @Override
    public void show_price_wallet(Ser_Submit_Payment model) {
        if (model.isStatus()) {
            tvPrice.setText(money(model.getPrice()));
            tvWallet.setText("موجودی کیف پول: " + money(model.getWallet()));
        } else {
            Toast.makeText(context, "" + model.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment responseBody) {
        // Finishes any open course screen first so that only one is left, then opens it again so
        // it shows the bought state.
        if (responseBody.isStatus()) {
            if (Act_Course_Single_New.getInstance() != null) {
                Act_Course_Single_New.getInstance().finish();
            }
            Intent intent = new Intent(context, Act_Course_Single_New.class);
            // Chooses which course to reopen: for "file" it is product_uuid, the course holding
            // the file, and for "course" it is uuid_value itself.
            intent.putExtra("product_uuid", "file".equals(type_param) ? product_uuid : uuid_value);
            startActivity(intent);
            // Marks the course lists as stale so that other screens reload them.
            sharedPreference.setBuycourse(true);
            Toast.makeText(context, "پرداخت موفق", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, "" + responseBody.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the presenter's callbacks on a 401 answer. It ends the session through Logout.run
     * and closes the dialog.
     */
    @Override
    public void SetLogOut() {
        Logout.run(retrofitApi, context, sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
        finish();
    }

    /**
     * The callbacks from here to the end belong to the online-payment, discount and logout flows,
     * which this dialog never starts, so they do nothing.
     */
    @Override
    public void showWait_payment() {
    }

    @Override
    public void showWait_OkOff() {
    }

    @Override
    public void removeWait_payment() {
    }

    @Override
    public void removeWait_OkOff() {
    }

    @Override
    public void onFailure_payment(String message) {
    }

    @Override
    public void onFailure_OkOff(String message) {
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment responseBody) {
    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode responseBody) {
    }

    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode model) {
    }

    @Override
    public void submit_payment(Ser_Submit_Payment responseBody) {
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onFailure_logout(String message) {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change responseBody) {
    }

    @Override
    public void Responce_logout(Ser_Status_Change responseBody) {
    }
}
