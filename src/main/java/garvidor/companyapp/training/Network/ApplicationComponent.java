package garvidor.companyapp.training.Network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import dagger.Component;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;

/** Injects RetrofitApiInterface into the screens (Global.getGitHubComponent()). */
@ApplicationComponent.AppScope
@Component(dependencies = NetComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {

    @Scope
    @Retention(RetentionPolicy.RUNTIME)
    @interface AppScope {
    }

    void inject_cource_single(Act_Course_Single_New activity);

    void inject_payment(Dialog_Codeoff dialog);

    void inject_Addcomment(Act_AddComment activity);
}
