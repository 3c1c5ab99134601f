/*
 * Sends each payment request through retrofitApi and turns its outcome into calls on
 * Dialog_PaymentView. Each request first calls its showWait method, then enqueues a
 * PresenterCallback whose removeWait, answer, serverFailure and failure hooks send the result to
 * the flow's own methods. The view and the unauthorized handler are fixed when the presenter is
 * built and shared by all requests, so a single dialog gets the callbacks of every flow it starts.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.PresenterCallback;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The payment requests of Dialog_Codeoff and Dialog_Codeoffe_wallet: discount check
 * (show_OkOff), online payment (submit_payment_online: an answer with a gateway URL goes to
 * submit_payment, one without to submit_payment_code), wallet price and wallet payment (to
 * submit_payment_code), and logout. A 401 answer goes to UnauthorizedView.SetLogOut().
 */
public class Dialog_PaymentOnlinePresenter {
    /**
     * Set once by the constructor and shared by every request, including the Wallet callbacks.
     */
    private final RetrofitApiInterface retrofitApi;
    private final Dialog_PaymentView view;
    private final UnauthorizedView unauthorizedView;

    public Dialog_PaymentOnlinePresenter(RetrofitApiInterface retrofitApi, Dialog_PaymentView view,
                                         UnauthorizedView unauthorizedView) {
        this.retrofitApi = retrofitApi;
        this.view = view;
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * The answer picks the branch: a non-empty url means a gateway page to open (submit_payment),
     * while a null or empty url is handled as a finished payment (submit_payment_code), the same
     * callback the wallet payment uses.
     */
    public void submit_payment_online(String api_token, String uuid, String uuid_value, String address_uuid,
                                      int type, String description, String discount_code, int version) {
        // The wait state is shown before the request is enqueued; the callback's removeWait hook
        // is what ends it.
        view.showWait_payment();
        retrofitApi.submit_payment_online(api_token, uuid, uuid_value, address_uuid, type, description, discount_code, version)
                .enqueue(new PresenterCallback<Ser_Submit_Payment>(unauthorizedView) {
                    public void removeWait() { view.removeWait_payment(); }
                    public void answer(Ser_Submit_Payment body) {
                        if (body.getUrl() != null && !body.getUrl().isEmpty()) {
                            view.submit_payment(body);
                        } else {
                            view.submit_payment_code(body);
                        }
                    }
                    public void serverFailure(Ser_Submit_Payment body) { view.onServerFailure_payment(body); }
                    public void failure(String message) { view.onFailure_payment(message); }
                });
    }

    /**
     * Every answer of the discount check, whatever its status, goes to submit_payment_OkOff; the
     * view reads status itself.
     */
    public void show_OkOff(String api_token, String uuid, String uuid_value, String discount_code, int version) {
        view.showWait_OkOff();
        retrofitApi.show_OkOff(api_token, uuid, uuid_value, discount_code, version).enqueue(new PresenterCallback<Ser_applyDiscountCode>(unauthorizedView) {
            public void removeWait() { view.removeWait_OkOff(); }
            public void answer(Ser_applyDiscountCode body) { view.submit_payment_OkOff(body); }
            public void serverFailure(Ser_applyDiscountCode body) { view.onServerFailure_OkOff(body); }
            public void failure(String message) { view.onFailure_OkOff(message); }
        });
    }

    /** Asks for the price of the item paid from the wallet and the wallet balance (→ show_price_wallet). */
    public void show_price_wallet(String api_token, String uuid, String uuid_value, String type_param, int version) {
        // Both wallet requests share showWait_wallet and removeWait_wallet and the same failure
        // callbacks, so the view cannot tell a failed price request from a failed payment.
        view.showWait_wallet();
        retrofitApi.show_price_wallet(api_token, uuid, uuid_value, type_param, version).enqueue(new Wallet() {
            public void answer(Ser_Submit_Payment body) { view.show_price_wallet(body); }
        });
    }

    /** Pays uuid_value from the wallet (→ submit_payment_code). */
    public void submit_payment_wallet(String api_token, String uuid, String uuid_value, String type_param, int version) {
        view.showWait_wallet();
        retrofitApi.submit_payment_wallet(api_token, uuid, uuid_value, type_param, version).enqueue(new Wallet() {
            public void answer(Ser_Submit_Payment body) { view.submit_payment_code(body); }
        });
    }

    /**
     * Dialog_PaymentView extends Logout.View, so the view itself gets the logout callbacks.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac, int os) {
        Logout.request(retrofitApi, view, uuid, api_token, device_id, mac, os);
    }

    /**
     * An inner (non-static) class, so it reads view and unauthorizedView from the presenter. It
     * fixes the wait and failure handling of both wallet requests and leaves only answer to each
     * of them.
     */
    private abstract class Wallet extends PresenterCallback<Ser_Submit_Payment> {
        Wallet() {
            super(unauthorizedView);
        }

        public void removeWait() { view.removeWait_wallet(); }
        public void serverFailure(Ser_Submit_Payment body) { view.onServerFailure_wallet(body); }
        public void failure(String message) { view.onFailure_wallet(message); }
    }
}
