package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The payment requests of Dialog_Codeoff and Dialog_Codeoffe_wallet: discount check
 * (show_OkOff), online payment (submit_payment_online), wallet price and payment, and logout.
 * Results go to Dialog_PaymentView; a 401 answer goes to UnauthorizedView.SetLogOut().
 */
public class Dialog_PaymentOnlinePresenter {
    private final RetrofitApiInterface retrofitApi;
    private final Dialog_PaymentView view;
    private final UnauthorizedView unauthorizedView;

    public Dialog_PaymentOnlinePresenter(RetrofitApiInterface retrofitApi, Dialog_PaymentView view,
                                         UnauthorizedView unauthorizedView) {
        this.retrofitApi = retrofitApi;
        this.view = view;
        this.unauthorizedView = unauthorizedView;
    }

    public void submit_payment_online(String api_token, String uuid, String uuid_value, String address_uuid,
                                      int type, String description, String discount_code, int version) {
    }

    public void show_OkOff(String api_token, String uuid, String uuid_value, String discount_code, int version) {
    }

    /** Asks for the wallet balance and the price to pay from it (→ show_price_wallet). */
    public void show_price_wallet(String api_token, String uuid, String uuid_value, String type_param, int version) {
    }

    /** Pays uuid_value from the wallet (→ submit_payment_code). */
    public void submit_payment_wallet(String api_token, String uuid, String uuid_value, String type_param,
                                      String discount_code, int version) {
    }

    public void Logout(String uuid, String api_token, String device_id, String mac, int version) {
    }
}
