package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The wallet twin of Dialog_Codeoff: shown as a dialog with the same extras ("uuid_value",
 * "price", "type_param", "product_uuid"), it shows the wallet price of the item and pays it from
 * the wallet.
 */
public class Dialog_Codeoffe_wallet extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvNext)
    public TextView tvNext;
    @BindView(R.id.pb_payment)
    public AVLoadingIndicatorView pb_payment;
    @Inject
    public RetrofitApiInterface retrofitApi;
    public Context context;
    public ClsSharedPreference sharedPreference;
    private String uuid_value;
    private String price;
    private String type_param;
    private String product_uuid;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_code_off);
        ButterKnife.bind(this);
        context = this;
        sharedPreference = new ClsSharedPreference(this);
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApi, this, this);
        uuid_value = getIntent().getStringExtra("uuid_value");
        price = getIntent().getStringExtra("price");
        type_param = getIntent().getStringExtra("type_param");
        product_uuid = getIntent().getStringExtra("product_uuid");
    }

    @OnClick(R.id.iv_exit)
    public void iv_exit(View view) {
        finish();
    }

    @OnClick(R.id.tvNext)
    public void tvNext(View view) {
    }

    @Override
    public void showWait_wallet() {
    }

    @Override
    public void showWait_payment() {
    }

    @Override
    public void showWait_OkOff() {
    }

    @Override
    public void removeWait_wallet() {
    }

    @Override
    public void removeWait_payment() {
    }

    @Override
    public void removeWait_OkOff() {
    }

    @Override
    public void onFailure_wallet(String message) {
    }

    @Override
    public void onFailure_payment(String message) {
    }

    @Override
    public void onFailure_OkOff(String message) {
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment responseBody) {
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment responseBody) {
    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode responseBody) {
    }

    @Override
    public void show_price_wallet(Ser_Submit_Payment model) {
    }

    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode model) {
    }

    @Override
    public void submit_payment(Ser_Submit_Payment responseBody) {
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment responseBody) {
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

    @Override
    public void SetLogOut() {
    }
}
