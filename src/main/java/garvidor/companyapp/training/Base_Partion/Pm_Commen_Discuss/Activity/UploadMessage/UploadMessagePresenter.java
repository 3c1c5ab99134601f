/*
 * Wraps the message-posting call and the logout call for one screen. Create_Message shows the wait
 * state, enqueues message_store and passes the answer through a PresenterCallback built with the
 * UnauthorizedView. That callback's overrides end the wait and hand the view a success, a server
 * refusal or a network error message. Logout is handed entirely to Logout.request, with this
 * presenter's view as its listener.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.PresenterCallback;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Sends a message (question, comment or discussion post) and the logout request, and reports to
 * UploadMessageView. A 401 answer goes to UnauthorizedView.SetLogOut().
 */
public class UploadMessagePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final UploadMessageView view;
    private final UnauthorizedView unauthorizedView;

    public UploadMessagePresenter(RetrofitApiInterface retrofitApiInterface, UploadMessageView view,
                                  UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.view = view;
        this.unauthorizedView = unauthorizedView;
    }

    public void Create_Message(String uuid, String api_token, String description, String file,
                               String reply_uuid, String title, String product_uuid, String hashtags,
                               int type, int is_public, String category_uuid, int version) {
        // Shown before the request is enqueued; the callback's removeWait is the matching call
        // that hides it.
        view.showWait();
        retrofitApiInterface.message_store(uuid, api_token, description, file, reply_uuid, title, product_uuid,
                hashtags, type, is_public, category_uuid, version).enqueue(new PresenterCallback<Ser_Message_Store>(unauthorizedView) {
            public void removeWait() { view.removeWait(); }
            public void answer(Ser_Message_Store body) {
                // An answer that parses but has status false is reported through onServerFailure,
                // the same route used for bodies passed to serverFailure.
                if (body.isStatus()) {
                    view.Create_Message(body);
                } else {
                    view.onServerFailure(body);
                }
            }
            public void serverFailure(Ser_Message_Store body) { view.onServerFailure(body); }
            public void failure(String message) { view.onFailure(message); }
        });
    }

    public void Logout(String uuid, String api_token, String device_id, String mac, int os) {
        Logout.request(retrofitApiInterface, view, uuid, api_token, device_id, mac, os);
    }
}
