package garvidor.companyapp.training.Base_Partion.Training.Model;

/** Answer of a discount-code check: on success message is the discount text, priceNew the new price. */
public class Ser_applyDiscountCode {

    private boolean status;
    private String message;
    /**
     * priceNew is text. GetMoneyFormat returns it unchanged when it is not a whole number.
     */
    private String priceNew;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public String getPriceNew() { return priceNew; }
}
