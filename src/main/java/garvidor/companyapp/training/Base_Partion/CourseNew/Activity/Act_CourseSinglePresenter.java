package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;

import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The requests of the course screen: the course page with its paged file list, the course and
 * file bookmark toggles, all files of the course, and logout. Results go to Act_CourseSingleView;
 * a 401 answer goes to UnauthorizedView.SetLogOut().
 */
public class Act_CourseSinglePresenter {
    private final RetrofitApiInterface apiInterface;
    private final Act_CourseSingleView view;
    private final UnauthorizedView unauthorizedView;
    private final Context context;

    public Act_CourseSinglePresenter(RetrofitApiInterface apiInterface, Act_CourseSingleView view,
                                     UnauthorizedView unauthorizedView, Context context) {
        this.apiInterface = apiInterface;
        this.view = view;
        this.unauthorizedView = unauthorizedView;
        this.context = context;
    }

    public void Get_List(String api_token, String uuid, String product_uuid, int type, int page, int version) {
    }

    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int version) {
    }

    public void set_favotite_class(String api_token, String uuid, String file_uuid, int type, int version) {
    }

    public void Get_all_file(String api_token, String uuid, String product_uuid, int type_file, int version) {
    }

    public void Logout(String uuid, String api_token, String device_id, String mac, int version) {
    }
}
