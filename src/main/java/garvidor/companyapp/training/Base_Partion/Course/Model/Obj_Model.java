package garvidor.companyapp.training.Base_Partion.Course.Model;

/** Header of the current training or course, handed from the course screen to its file list. */
public class Obj_Model {

    /**
     * price keeps the API's text price code (see Obj_Data), not a number.
     */
    private String title, uuid, image_path, price;

    public String get_title() { return title; }
    public void set_title(String title) { this.title = title; }
    public String get_uuid() { return uuid; }
    public void set_uuid(String uuid) { this.uuid = uuid; }
    public String get_image_path() { return image_path; }
    public void set_image_path(String image_path) { this.image_path = image_path; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
