/*
 * Connects Act_AddComment's fields to the views of its inflated layout and routes taps on the
 * submit and back views to its tv_submit and iv_back methods. The constructor looks each id up
 * under a source view, casts it to the field's type and stores it; a missing id makes that lookup
 * fail. unbind nulls those fields and detaches both click listeners, and may run only once.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateComment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.R;

public class Act_AddComment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the sign that the bindings were cleared.
     */
    private Act_AddComment target;

    /**
     * Kept so unbind can remove the click listeners these views hold.
     */
    private View viewTvSubmit;
    private View viewIvBack;

    @UiThread
    public Act_AddComment_ViewBinding(Act_AddComment target) {
        // Uses the window's decor view as the root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Act_AddComment_ViewBinding(final Act_AddComment target, View source) {
        this.target = target;

        View view;
        // The text names the field and method for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        viewTvSubmit = view;
        // The debouncing listener drops further clicks until the current one is handled, limiting
        // double submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_submit();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.cl_file = Utils.findRequiredViewAsType(source, R.id.cl_file, "field 'cl_file'", ConstraintLayout.class);
        target.ct_public_private = Utils.findRequiredViewAsType(source, R.id.ct_public_private, "field 'ct_public_private'", ConstraintLayout.class);
        target.et_description_upload_question = Utils.findRequiredViewAsType(source, R.id.et_description_upload_question, "field 'et_description_upload_question'", TextView.class);
        target.AVLoading = Utils.findRequiredViewAsType(source, R.id.AVLoading, "field 'AVLoading'", AVLoadingIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Act_AddComment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_submit = null;
        target.tv_title = null;
        target.cl_file = null;
        target.ct_public_private = null;
        target.et_description_upload_question = null;
        target.AVLoading = null;

        // Removing the listeners stops these views from keeping a reference to the activity.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
