/*
 * Answer of the Get_List request, read two ways. Frg_Description reads only information
 * (description and slider). Frg_Type_File reads list, meta.perPage, information and parent to page
 * through files and to describe the course. Both use data only when status is true and the HTTP
 * code is not 401.
 */
package garvidor.companyapp.training.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** A course page: its information, parent training, config flags and one page of its files. */
public class Ser_Products_Single {

    private boolean status;
    private String message;
    private Data data;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private Config config;
        private Information information;
        private Parent parent;
        /**
         * Holds one page only. Frg_Type_File appends each page to its own list and asks for the
         * next page while this list is exactly perPage long.
         */
        private List<Obj_Data> list = new ArrayList<>();
        private Meta meta;

        public Config getConfig() { return config; }
        public Information getInformation() { return information; }
        public Parent getParent() { return parent; }
        public List<Obj_Data> getList() { return list; }
        public Meta getMeta() { return meta; }
    }

    public static class Config {
        private int bookmark_able;
        private int discuss_able;

        public int getBookmark_able() { return bookmark_able; }
        public int getDiscuss_able() { return discuss_able; }
    }

    /**
     * The course itself. Frg_Type_File copies its uuid, title and image into each queued download
     * row, and passes its image, uuid, title and price to change_view.
     */
    public static class Information {
        private String uuid;
        private String title;
        private String price;
        private String description = "";
        private String image;
        private int bookmark;
        private List<Obj_Slider> slider = new ArrayList<>();

        public String getUuid() { return uuid; }
        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getDescription() { return description; }
        public String getImage() { return image; }
        public int getBookmark() { return bookmark; }
        public List<Obj_Slider> getSlider() { return slider; }
    }

    public static class Parent {
        private String uuid;
        private String title;
        private String imagePath;

        public String getUuid() { return uuid; }
        public String getTitle() { return title; }
        public String getImagePath() { return imagePath; }
    }

    public static class Meta {
        /**
         * Page size used to detect the last page. With perPage 20, a page of 20 items triggers a
         * request for the next page, while a page of 7 ends the loading.
         */
        private int perPage;

        public int getPerPage() { return perPage; }
    }
}
