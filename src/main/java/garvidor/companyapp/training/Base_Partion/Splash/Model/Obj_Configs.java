package garvidor.companyapp.training.Base_Partion.Splash.Model;

/** A server feature switch: entry i of Splash.CONFIGS has type i + 1; status 0 means off. */
public class Obj_Configs {

    /**
     * Type t is found at CONFIGS.get(t - 1); for example, type 3 sits at index 2.
     */
    private int type;
    private int status;

    public int getType() { return type; }
    public int getStatus() { return status; }
}
