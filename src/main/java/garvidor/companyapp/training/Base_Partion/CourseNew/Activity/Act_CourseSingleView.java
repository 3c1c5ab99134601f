package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Network.Logout;

/**
 * What Act_CourseSinglePresenter reports to the course screen, for its request families: the
 * course page, the course bookmark (Fav), the file bookmark (Favclass), all files, and logout.
 * Each goes showWait* → success, or onServerFailure*(body), or onFailure*(message) → removeWait*.
 */
public interface Act_CourseSingleView extends Logout.View {

    /**
     * The methods without a suffix answer Get_List, the course page request.
     */
    void onFailure(String msg);

    void showWait();

    void removeWait();

    void Get_List(Ser_Products_Single Ser_courses);

    void onServerFailure(Ser_Products_Single Ser_courses);

    /**
     * The Fav methods answer set_favotite, the course bookmark.
     */
    void onFailureFav(String msg);

    void removeWaitFav();

    void showWaitFav();

    void Favorite_Store(Ser_Favorite_Store Ser_courses);

    void onServerFailureFav(Ser_Favorite_Store Ser_courses);

    /**
     * The Favclass methods answer set_favotite_class, the file bookmark.
     */
    void onFailureFavclass(String msg);

    void removeWaitFavclass();

    void showWaitFavclass();

    void Favorite_Storeclass(Ser_Favorite_Store Ser_courses);

    void onServerFailureFavclass(Ser_Favorite_Store Ser_courses);

    /**
     * The _all_files methods answer Get_all_file.
     */
    void onFailure_all_files(String msg);

    void showWait_all_files();

    void removeWait_all_files();

    void onServerFailure_all_files(Ser_all_file Ser_courses);

    void Get_List_File_all_filess(Ser_all_file ser_courses);
}
