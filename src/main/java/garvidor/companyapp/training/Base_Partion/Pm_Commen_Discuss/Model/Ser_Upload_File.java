package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/** Status/message answer of the file-upload request. */
public class Ser_Upload_File {

    /**
     * false means the server refused the upload; message holds its text.
     */
    private boolean status;
    private String message;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
}
