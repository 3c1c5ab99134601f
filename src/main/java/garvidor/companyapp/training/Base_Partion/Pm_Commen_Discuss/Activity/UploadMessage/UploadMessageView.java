package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;

/**
 * What UploadMessagePresenter reports to its screen. Each request goes showWait* → the success
 * callback, or onServerFailure*(body) when the server says no, or onFailure*(message) on a network
 * error → removeWait*.
 */
public interface UploadMessageView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void Create_Message(Ser_Message_Store ser_MessageStore);

    void onServerFailure(Ser_Message_Store ser_MessageStore);

    void Upload_Message(Ser_Upload_File ser_upload);

    void onServerFailure_upload(Ser_Upload_File ser_upload);

    void onFailure_upload(String appErrorMessage);

    void showWait_upload();

    void removeWait_upload();

    void showWait_percent(int percent);

    void onFinish();

    void Responce_logout(Ser_Status_Change ser_status_logout);

    void onServerFailure_logout(Ser_Status_Change ser_status_logout);

    void onFailure_logout(String appErrorMessage);

    void showWait_logout();

    void removeWait_logout();
}
