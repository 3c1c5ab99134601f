package garvidor.companyapp.training.BaseModel;

/** Plain status/message answer (logout and similar requests). */
public class Ser_Status_Change {

    /**
     * False means the request was refused; message carries the server's text.
     */
    private boolean status;
    private String message;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
}
