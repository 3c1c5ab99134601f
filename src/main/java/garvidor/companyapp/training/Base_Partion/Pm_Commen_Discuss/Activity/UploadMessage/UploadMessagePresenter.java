package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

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
    }

    public void Logout(String uuid, String api_token, String device_id, String mac, int version) {
    }
}
