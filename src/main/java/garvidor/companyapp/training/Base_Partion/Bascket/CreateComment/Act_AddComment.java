/*
 * Lets the user write a text comment on a product, reusing the question-upload layout with its
 * file and public/private sections hidden. onCreate reads the product uuid from the "product_uuid"
 * extra, binds views, injects the API interface and builds an UploadMessagePresenter that reports
 * back through this activity as both its upload view and its unauthorized view. tv_submit checks
 * the text and the network, then asks the presenter to create the message; the presenter answers
 * through showWait/removeWait, Create_Message or a failure callback. Every logout outcome clears
 * the stored session and restarts at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.UploadMessagePresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.UploadMessageView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_AddComment extends AppCompatActivity implements UploadMessageView, UnauthorizedView {

    /**
     * Filled by the injection call in onCreate, which must run before the presenter is built or
     * the presenter gets null.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * Never read; the request below passes its own literal kind values.
     */
    private int kind = 1;
    /**
     * Null when the caller omits the "product_uuid" extra; it is passed on unchecked.
     */
    private String shopProduct_uuid;
    @BindView(R.id.cl_file)
    public ConstraintLayout cl_file;
    @BindView(R.id.ct_public_private)
    public ConstraintLayout ct_public_private;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.et_description_upload_question)
    public TextView et_description_upload_question;
    @BindView(R.id.AVLoading)
    public AVLoadingIndicatorView AVLoading;
    /**
     * The activity itself, used as the context for toasts, intents and preferences.
     */
    private Context continst;
    private ClsSharedPreference sharedPreference;
    private UploadMessagePresenter uploadMessagePresenter;
    private String description;
    /**
     * This static handle to the open instance is set in onCreate and cleared in onDestroy.
     */
    private static Act_AddComment act_addComment;

    /**
     * Returns null when no instance is open or after onDestroy, so callers must check before use.
     */
    public static Act_AddComment getInstance() {
        return act_addComment;
    }

    @OnClick(R.id.iv_back)
    public void iv_back() {
        finish();
        // Called after finish so the scale animations replace the default exit transition.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so view inflation in this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_question);

        continst = this;
        act_addComment = this;
        // Must follow setContentView, since binding looks the bound ids up in the inflated layout
        // and fails if one is absent.
        ButterKnife.bind(this);
        sharedPreference = new ClsSharedPreference(continst);
        ((Global) this.getApplication()).getGitHubComponent().inject_Addcomment(this);
        // The same activity serves as both callback views, so upload results and
        // unauthorized/logout results all arrive here.
        uploadMessagePresenter = new UploadMessagePresenter(retrofitApiInterface, this, this);
        tv_title.setText(R.string.insertcomment);
        cl_file.setVisibility(View.GONE);
        ct_public_private.setVisibility(View.GONE);

        // Read last; it is only needed later, when the comment is submitted.
        shopProduct_uuid = getIntent().getStringExtra("product_uuid");
    }

    @Override
    public void onDestroy() {
        // Clears the handle only if it still points here, so destroying an older instance does not
        // wipe a newer one's handle.
        if (act_addComment == this) {
            act_addComment = null;
        }
        super.onDestroy();
    }


    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        description = et_description_upload_question.getText().toString();
        // Only the empty string is rejected; whitespace-only text such as "  " has length 2 and is
        // sent.
        if (description.length() != 0) {
            if (Global.NetworkConnection()) {
                // The description and product uuid fill their positions; the other text slots are
                // empty strings and the numeric slots hold the fixed values 1, 1 and 0, whose
                // meaning lies in the presenter.
                uploadMessagePresenter.Create_Message(
                        sharedPreference.get_uuid(),
                        sharedPreference.get_api_token(),
                        description,
                        "",
                        "",
                        "",
                        shopProduct_uuid,
                        "",
                        1, 1, "", 0);
            } else {
                Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Empty text sends nothing and shows a fixed message instead.
            Toast.makeText(continst, "لطفا متن پیام خود را وارد نمایید", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void showWait() {
        // Hides the submit button while the request runs so it cannot be pressed again; INVISIBLE
        // keeps its space in the layout.
        AVLoading.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        AVLoading.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Transport failures only show a toast and leave the form open with its text, so the user
        // can submit again.
        Toast.makeText(Act_AddComment.this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Create_Message(Ser_Message_Store ser_MessageStore) {
        // Sets the reload flag in shared preferences before leaving.
        sharedPreference.setReload(true);
        Intent intent = new Intent(continst, Dialog_Ok.class);
        // Opens Dialog_Ok with type 3, then finishes so Back does not return to the sent form.
        intent.putExtra("type", 3);
        startActivity(intent);
        finish();
    }

    @Override
    public void onServerFailure(Ser_Message_Store ser_MessageStore) {
        Toast.makeText(Act_AddComment.this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is uploaded from this screen, so the file-upload callbacks here do nothing.
     */
    @Override
    public void Upload_Message(Ser_Upload_File ser_upload) {

    }

    @Override
    public void onServerFailure_upload(Ser_Upload_File ser_upload) {

    }

    @Override
    public void onFailure_upload(String appErrorMessage) {

    }

    @Override
    public void showWait_upload() {

    }

    @Override
    public void removeWait_upload() {

    }

    @Override
    public void showWait_percent(int percent) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_logout) {
        // Clears the session, then starts Splash with NEW_TASK and CLEAR_TASK so no earlier screen
        // stays on the back stack.
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_status_logout) {
        // A server-side logout failure still ends the local session the same way as success.
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // A transport failure during logout also ends the local session.
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void SetLogOut() {
        // Sends the logout request but does not wait for it: the session is cleared and Splash
        // started straight away, and this activity is finished.
        uploadMessagePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), Global.DIVICE_OS);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }
}
