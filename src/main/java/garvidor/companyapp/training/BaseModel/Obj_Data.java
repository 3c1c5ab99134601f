package garvidor.companyapp.training.BaseModel;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;

/**
 * One file (class) of a course as the API lists it; DbAdapter.SELECT_LISTCourse also uses it for an
 * offline chapter (uuid, title, imagePath). Price codes: "-3" not buyable yet, "-2" paid, "-1" not
 * sold singly, "0" free, else a price. Status is local: -1 not downloaded, 0 queued, 1 stopped,
 * 2 downloaded, 3 downloading; percent -1 means no watch progress.
 */
public class Obj_Data {

    private String uuid;
    private String title;
    private String imagePath;
    /**
     * This is a price code kept as text. Frg_Type_File compares it as a string ("0", "-2") and
     * also parses it with Integer.parseInt.
     */
    private String price;
    private String description;
    /**
     * Starts at -1, so an item the download table has not reported on reads as not downloaded.
     */
    private int status = -1;
    /**
     * Starts at -1, the "no watch progress" value, until a real value is set.
     */
    private int percent = -1;
    private int bookmark;
    private int sort;
    private List<Obj_Carets> tags = new ArrayList<>();
    /**
     * Can be null, for example on an offline chapter row. AdapterUtils.getLength turns a missing
     * file into size -1.
     */
    private FileInfo file;

    /**
     * path is encrypted and must be decrypted before use. size is the byte count as text and is
     * compared with the local file length.
     */
    public static class FileInfo {
        private int type;
        private String path;
        private String online_path;
        private int watermarkable;
        private String time;
        private String size;

        public int getType() { return type; }
        public String getPath() { return path; }
        public String getOnline_path() { return online_path; }
        public int getWatermarkable() { return watermarkable; }
        public String getTime() { return time; }
        public String getSize() { return size; }
    }

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getPrice() { return price; }
    public String getDescription() { return description; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getPercent() { return percent; }
    public int getBookmark() { return bookmark; }
    public int getSort() { return sort; }
    public List<Obj_Carets> getTags() { return tags; }
    public FileInfo getFile() { return file; }
}
