package garvidor.companyapp.training.BaseModel;

/** Answer of the online or wallet payment request; url is the gateway page to open, if any. */
public class Ser_Submit_Payment {

    private boolean status;
    private String message;
    private String url;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public String getUrl() { return url; }
}
