package garvidor.companyapp.training.Base_Partion.Main.Model;

/** A tag chip of a file. */
public class Obj_Carets {

    /**
     * Adapter_Carets shows this text as it is.
     */
    private String title;

    public String getTitle() { return title; }
}
