package garvidor.companyapp.training.Base_Partion.Main.Model;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;

/** The main page: user name, slider, categories and the current app version with its link. */
public class Ser_Main {

    private String name;
    private List<Obj_Slider> slider;
    private List<Obj_Category> categories;
    /**
     * Act_Main compares this with the installed versionCode. link is used only when this value is
     * greater.
     */
    private int version;
    private String link;

    public String getName() { return name; }
    public List<Obj_Slider> getSlider() { return slider; }
    public List<Obj_Category> getCategories() { return categories; }
    public int getVersion() { return version; }
    public String getLink() { return link; }
}
