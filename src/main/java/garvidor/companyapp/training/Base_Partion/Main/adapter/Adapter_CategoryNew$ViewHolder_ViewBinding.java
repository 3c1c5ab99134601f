/*
 * Fills the three public view fields of an Adapter_CategoryNew.ViewHolder from its item view by
 * resource id, and clears them again on unbind. ButterKnife's Utils throws if an id is missing
 * from the layout or the view has another type, so a broken layout fails when the holder is bound,
 * not later as a null field.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Adapter_CategoryNew$ViewHolder_ViewBinding implements Unbinder {
  private Adapter_CategoryNew.ViewHolder target;

  @UiThread
  public Adapter_CategoryNew$ViewHolder_ViewBinding(Adapter_CategoryNew.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_image_background = Utils.findRequiredViewAsType(source, R.id.iv_image_background, "field 'iv_image_background'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cvItem = Utils.findRequiredViewAsType(source, R.id.cvItem, "field 'cvItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_CategoryNew.ViewHolder target = this.target;
    // A second unbind finds no target and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image_background = null;
    target.tv_title = null;
    target.cvItem = null;
  }
}
