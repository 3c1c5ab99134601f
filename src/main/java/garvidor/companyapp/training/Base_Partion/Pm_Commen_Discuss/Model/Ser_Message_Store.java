package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/** Status/message answer of the create-message request. */
public class Ser_Message_Store {

    /**
     * false means the server refused; UploadMessagePresenter then calls onServerFailure with this
     * body.
     */
    private boolean status;
    private String message;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
}
