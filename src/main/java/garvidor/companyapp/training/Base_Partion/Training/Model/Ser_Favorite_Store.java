package garvidor.companyapp.training.Base_Partion.Training.Model;

/** Answer of a bookmark toggle: bookmark 1 = now bookmarked, otherwise removed. */
public class Ser_Favorite_Store {

    private boolean status;
    private String message;
    /**
     * Any value other than 1 means removed. A field left unset stays 0 and reads as removed.
     */
    private int bookmark;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public int getBookmark() { return bookmark; }
}
