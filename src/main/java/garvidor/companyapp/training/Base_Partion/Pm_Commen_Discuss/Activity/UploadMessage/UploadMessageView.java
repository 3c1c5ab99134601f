package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Network.Logout;

/**
 * What UploadMessagePresenter reports to its screen. Each request goes showWait* → the success
 * callback, or onServerFailure*(body) when the server says no, or onFailure*(message) on a network
 * error → removeWait*.
 */
public interface UploadMessageView extends Logout.View {

    /**
     * showWait, removeWait, onFailure, Create_Message and onServerFailure serve the message
     * request.
     */
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void Create_Message(Ser_Message_Store ser_MessageStore);

    void onServerFailure(Ser_Message_Store ser_MessageStore);

    /**
     * The _upload methods are the file upload's own set, so an upload reports its progress apart
     * from a message send.
     */
    void Upload_Message(Ser_Upload_File ser_upload);

    void onServerFailure_upload(Ser_Upload_File ser_upload);

    void onFailure_upload(String appErrorMessage);

    void showWait_upload();

    void removeWait_upload();

    /**
     * Reports upload progress as a percentage.
     */
    void showWait_percent(int percent);

    void onFinish();
}
