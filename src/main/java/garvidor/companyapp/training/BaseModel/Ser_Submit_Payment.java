package garvidor.companyapp.training.BaseModel;

/**
 * Answer of the online or wallet payment request; url is the gateway page to open, if any. The
 * wallet price answer also has price (to pay from the wallet) and wallet (the balance).
 */
public class Ser_Submit_Payment {

    private boolean status;
    private String message;
    /**
     * Gateway page to open after an online payment; may be absent.
     */
    private String url;
    /**
     * Kept as text, as sent; only the wallet price answer fills price and wallet.
     */
    private String price;
    private String wallet;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public String getUrl() { return url; }
    public String getPrice() { return price; }
    public String getWallet() { return wallet; }
}
