package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Network.Logout;

/**
 * What Dialog_PaymentOnlinePresenter reports to a payment dialog, for its three flows: the
 * discount check (OkOff), the online payment (payment) and the wallet (wallet), plus logout.
 */
public interface Dialog_PaymentView extends Logout.View {

    /**
     * Each flow has its own wait, failure and server-failure pair. A dialog that never starts a
     * flow may leave its methods empty.
     */
    void showWait_wallet();

    void showWait_payment();

    void showWait_OkOff();

    void removeWait_wallet();

    void removeWait_payment();

    void removeWait_OkOff();

    void onFailure_wallet(String message);

    void onFailure_payment(String message);

    void onFailure_OkOff(String message);

    void onServerFailure_wallet(Ser_Submit_Payment responseBody);

    void onServerFailure_payment(Ser_Submit_Payment responseBody);

    void onServerFailure_OkOff(Ser_applyDiscountCode responseBody);

    void show_price_wallet(Ser_Submit_Payment model);

    void submit_payment_OkOff(Ser_applyDiscountCode model);

    void submit_payment(Ser_Submit_Payment responseBody);

    /**
     * Receives both the wallet payment answer and an online payment answer without a URL.
     */
    void submit_payment_code(Ser_Submit_Payment responseBody);
}
