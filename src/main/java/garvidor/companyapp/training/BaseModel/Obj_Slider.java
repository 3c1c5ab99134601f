package garvidor.companyapp.training.BaseModel;

/** A slider picture; imagePath is relative to ClsSharedPreference.get_file_url(). */
public class Obj_Slider {

    /**
     * Relative path; prefix the file base URL before loading.
     */
    private String imagePath;

    public String getImagePath() { return imagePath; }
}
