/*
 * Dagger component that takes Retrofit from NetComponent, which it depends on, and turns it into
 * the API interface through ApplicationModule. Its own scope differs from NetComponent's
 * @Singleton, as Dagger requires when a scoped component depends on another scoped one. Each
 * inject method fills the annotated fields of the screen, dialog or fragment it is given. Dagger
 * matches these methods by parameter type, not by method name.
 */
package garvidor.companyapp.training.Network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import dagger.Component;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;

/** Injects RetrofitApiInterface into the screens (Global.getGitHubComponent()). */
@ApplicationComponent.AppScope
@Component(dependencies = NetComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * Bindings marked with this scope are built once per ApplicationComponent instance.
     */
    @Scope
    @Retention(RetentionPolicy.RUNTIME)
    @interface AppScope {
    }

    void inject_cource_single(Act_Course_Single_New activity);

    void inject_payment(Dialog_Codeoff dialog);

    void inject_Addcomment(Act_AddComment activity);

    void inject_splash(Splash activity);

    void inject_main(Act_Main activity);

    void inject_login(Act_Login activity);

    void inject_description(Frg_Description fragment);

    void inject_type_file(Frg_Type_File fragment);

    void inject_wallet(Dialog_Codeoffe_wallet dialog);
}
