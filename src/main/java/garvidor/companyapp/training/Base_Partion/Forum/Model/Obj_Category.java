/*
 * Holds one category parsed from the API; the nested Access object carries the access_to_forums
 * status and message, and all fields are read only through getters.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

/** A category tile; access_to_forums.status 1 means the user may open its forum. */
public class Obj_Category {

    private String uuid;
    private String title;
    private String image;
    private Access access_to_forums;

    public static class Access {
        private int status;
        private String message;

        public int getStatus() { return status; }
        public String getMessage() { return message; }
    }

    public String getUuid() { return uuid; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public Access getAccess_to_forums() { return access_to_forums; }
}
