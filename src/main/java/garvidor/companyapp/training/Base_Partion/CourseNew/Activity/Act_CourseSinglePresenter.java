/*
 * Each request method shows its family's wait indicator on the view, then enqueues the matching
 * RetrofitApiInterface call with an anonymous PresenterCallback whose four hooks map onto that
 * same family's view methods. Every family has its own show, remove, success and failure methods,
 * so a bookmark request and a page load can be in flight together without one clearing the other's
 * indicator. The presenter holds only the three references set in the constructor and keeps no
 * request state, so calls may repeat or overlap.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Network.Logout;
import garvidor.companyapp.training.Network.PresenterCallback;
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
    /**
     * Handed to every PresenterCallback built below, so all request families share one
     * unauthorized handler.
     */
    private final UnauthorizedView unauthorizedView;

    public Act_CourseSinglePresenter(RetrofitApiInterface apiInterface, Act_CourseSingleView view,
                                     UnauthorizedView unauthorizedView, Context context) {
        this.apiInterface = apiInterface;
        this.view = view;
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * page selects which slice of the paged file list is fetched; the other arguments pass to the
     * API unchanged.
     */
    public void Get_List(String api_token, String uuid, String product_uuid, int type, int page, int version) {
        view.showWait();
        apiInterface.Get_List(api_token, uuid, product_uuid, type, page, version).enqueue(new PresenterCallback<Ser_Products_Single>(unauthorizedView) {
            public void removeWait() { view.removeWait(); }
            public void answer(Ser_Products_Single body) { view.Get_List(body); }
            public void serverFailure(Ser_Products_Single body) { view.onServerFailure(body); }
            public void failure(String message) { view.onFailure(message); }
        });
    }

    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int version) {
        view.showWaitFav();
        apiInterface.set_favotite(api_token, uuid, product_uuid, type, version).enqueue(new PresenterCallback<Ser_Favorite_Store>(unauthorizedView) {
            public void removeWait() { view.removeWaitFav(); }
            public void answer(Ser_Favorite_Store body) { view.Favorite_Store(body); }
            public void serverFailure(Ser_Favorite_Store body) { view.onServerFailureFav(body); }
            public void failure(String message) { view.onFailureFav(message); }
        });
    }

    /**
     * Same flow as set_favotite, but the target is a single file given by file_uuid, and the
     * results go to the Favclass methods.
     */
    public void set_favotite_class(String api_token, String uuid, String file_uuid, int type, int version) {
        view.showWaitFavclass();
        apiInterface.set_favotite_class(api_token, uuid, file_uuid, type, version).enqueue(new PresenterCallback<Ser_Favorite_Store>(unauthorizedView) {
            public void removeWait() { view.removeWaitFavclass(); }
            public void answer(Ser_Favorite_Store body) { view.Favorite_Storeclass(body); }
            public void serverFailure(Ser_Favorite_Store body) { view.onServerFailureFavclass(body); }
            public void failure(String message) { view.onFailureFavclass(message); }
        });
    }

    /**
     * type_file is passed to the API unchanged; the answer lands in Get_List_File_all_filess.
     */
    public void Get_all_file(String api_token, String uuid, String product_uuid, int type_file, int version) {
        view.showWait_all_files();
        apiInterface.Get_all_file(api_token, uuid, product_uuid, type_file, version).enqueue(new PresenterCallback<Ser_all_file>(unauthorizedView) {
            public void removeWait() { view.removeWait_all_files(); }
            public void answer(Ser_all_file body) { view.Get_List_File_all_filess(body); }
            public void serverFailure(Ser_all_file body) { view.onServerFailure_all_files(body); }
            public void failure(String message) { view.onFailure_all_files(message); }
        });
    }

    /**
     * No wait indicator is shown here; the whole exchange is left to Logout.request, which
     * receives this view as its Logout.View.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac, int os) {
        Logout.request(apiInterface, view, uuid, api_token, device_id, mac, os);
    }
}
