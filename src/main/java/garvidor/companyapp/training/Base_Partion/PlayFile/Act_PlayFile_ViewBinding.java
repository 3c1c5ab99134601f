/*
 * Connects an Act_PlayFile to the views of its layout through ButterKnife. The constructor looks
 * up each view by id in a source view, stores it in a field of the activity, and for clickable
 * views attaches a DebouncingOnClickListener that forwards the click to a named handler on the
 * activity. Views that have a listener are also kept in this object's private fields, so unbind
 * can remove their listeners later. unbind clears every activity field and every listener, and may
 * run only once for each binding.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.R;

public class Act_PlayFile_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private Act_PlayFile target;

  /**
   * This field and the View fields below hold only views that have click listeners, some of which,
   * such as next, preview, backward, forward and the favourites list, have no field on the
   * activity at all.
   */
  private View tvPlayeFileClose;

  private View ivPlayeFileBack;

  private View imgPlaystop;

  private View imgPlaystop1;

  private View ivback;

  private View tvPauseRepeat;

  private View tvSinglePlay;

  private View tvAllPlay;

  private View ivPlayeFileNext;

  private View ivPlayeFileNext1;

  private View ivPlayeFilePreview;

  private View ivPlayeFilePreview1;

  private View ivPlayeFileBackward;

  private View ivPlayeFileForward;

  private View tvFavList;

  @UiThread
  public Act_PlayFile_ViewBinding(Act_PlayFile target) {
    // Uses the window's decor view as the root of the search, so it only finds the views once the
    // activity's layout has been set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_PlayFile_ViewBinding(final Act_PlayFile target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view while its activity field, its own field
    // and its listener are set up.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the quoted text names the field in that error message.
    target.rv_media = Utils.findRequiredViewAsType(source, R.id.rvPlayeFile_media, "field 'rv_media'", RecyclerView.class);
    target.rl_fav_list = Utils.findRequiredViewAsType(source, R.id.rl_fav_list, "field 'rl_fav_list'", RelativeLayout.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", CustomTextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // The view is first looked up untyped so it can get a listener; castView then checks its type
    // for the activity field, using a description that names both the field and its handler.
    view = Utils.findRequiredView(source, R.id.tvPlayeFile_close, "field 'tv_close' and method 'closetv'");
    target.tv_close = Utils.castView(view, R.id.tvPlayeFile_close, "field 'tv_close'", CustomTextView.class);
    tvPlayeFileClose = view;
    // DebouncingOnClickListener drops further clicks that come too soon after one it has just
    // handled, so double taps do not call closetv twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closetv(v);
      }
    });
    target.tv_finaltime = Utils.findRequiredViewAsType(source, R.id.tvPlayeFile_finalTime, "field 'tv_finaltime'", CustomTextView.class);
    target.tv_finaltime1 = Utils.findRequiredViewAsType(source, R.id.tvPlayeFile_finalTime1, "field 'tv_finaltime1'", CustomTextView.class);
    target.tv_currenttime = Utils.findRequiredViewAsType(source, R.id.tvPlayeFile_firstTime, "field 'tv_currenttime'", CustomTextView.class);
    target.tv_currenttime1 = Utils.findRequiredViewAsType(source, R.id.tvPlayeFile_firstTime1, "field 'tv_currenttime1'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_back, "field 'img_close' and method 'close'");
    target.img_close = Utils.castView(view, R.id.ivPlayeFile_back, "field 'img_close'", ImageView.class);
    ivPlayeFileBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    // Both play/stop images, this one and img_playstop1, send their clicks to the same
    // onClickPlay, which receives the clicked view and can tell them apart.
    view = Utils.findRequiredView(source, R.id.img_playstop, "field 'img_playstop' and method 'onClickPlay'");
    target.img_playstop = Utils.castView(view, R.id.img_playstop, "field 'img_playstop'", ImageView.class);
    imgPlaystop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_playstop1, "field 'img_playstop1' and method 'onClickPlay'");
    target.img_playstop1 = Utils.castView(view, R.id.img_playstop1, "field 'img_playstop1'", ImageView.class);
    imgPlaystop1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'back'");
    target.ivback = Utils.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    ivback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    // The three playback-mode buttons, tvPauseRepeat, tvSinglePlay and tvAllPlay, call handlers
    // that take no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tvPauseRepeat, "field 'tvPauseRepeat' and method 'tvPauseRepeat'");
    target.tvPauseRepeat = Utils.castView(view, R.id.tvPauseRepeat, "field 'tvPauseRepeat'", CustomTextView.class);
    tvPauseRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvPauseRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSinglePlay, "field 'tvSinglePlay' and method 'tvSinglePlay'");
    target.tvSinglePlay = Utils.castView(view, R.id.tvSinglePlay, "field 'tvSinglePlay'", CustomTextView.class);
    tvSinglePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSinglePlay();
      }
    });
    target.rl_bottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottomSheet, "field 'rl_bottomSheet'", RelativeLayout.class);
    target.ll_bottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_bottomSheet, "field 'll_bottomSheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAllPlay, "field 'tvAllPlay' and method 'tvAllPlay'");
    target.tvAllPlay = Utils.castView(view, R.id.tvAllPlay, "field 'tvAllPlay'", CustomTextView.class);
    tvAllPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAllPlay();
      }
    });
    target.viewpagerTop = Utils.findRequiredViewAsType(source, R.id.viewpagerTop, "field 'viewpagerTop'", ViewPager.class);
    target.tv_show_list = Utils.findRequiredViewAsType(source, R.id.tv_show_list, "field 'tv_show_list'", CustomTextView.class);
    // bottomSheet is bound as a plain View with no type check, unlike the typed lookups around it.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.rlHorizontal = Utils.findRequiredViewAsType(source, R.id.rlHorizontal, "field 'rlHorizontal'", RelativeLayout.class);
    target.seek_all = Utils.findRequiredViewAsType(source, R.id.sbPlayeFile_media, "field 'seek_all'", SeekBar.class);
    target.seek_all1 = Utils.findRequiredViewAsType(source, R.id.sbPlayeFile_media1, "field 'seek_all1'", SeekBar.class);
    target.iv_file_img = Utils.findRequiredViewAsType(source, R.id.iv_file_img, "field 'iv_file_img'", ImageView.class);
    // From here on the views are only looked up and given listeners; nothing is stored in the
    // activity, and the reference is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_next, "method 'onClickNext'");
    ivPlayeFileNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    // The second next button and, below, the second preview button share a handler with their
    // pair, so both buttons in each pair do the same thing.
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_next1, "method 'onClickNext'");
    ivPlayeFileNext1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_preview, "method 'onClickPreview'");
    ivPlayeFilePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreview(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_preview1, "method 'onClickPreview'");
    ivPlayeFilePreview1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreview(v);
      }
    });
    // The backward and forward buttons call handlers without arguments, as the playback-mode
    // buttons do.
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_backward, "method 'ivPlayeFile_backward'");
    ivPlayeFileBackward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPlayeFile_backward();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayeFile_forward, "method 'ivPlayeFile_forward'");
    ivPlayeFileForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPlayeFile_forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fav_list, "method 'tv_fav_list'");
    tvFavList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_fav_list();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_PlayFile target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the activity even while
    // the views are being released.
    this.target = null;

    // Nulling the activity's fields lets the views be freed after unbind; any later use of these
    // fields in the activity will find null.
    target.rv_media = null;
    target.rl_fav_list = null;
    target.tv_name1 = null;
    target.ll_top = null;
    target.tv_close = null;
    target.tv_finaltime = null;
    target.tv_finaltime1 = null;
    target.tv_currenttime = null;
    target.tv_currenttime1 = null;
    target.img_close = null;
    target.img_playstop = null;
    target.img_playstop1 = null;
    target.ivback = null;
    target.tvPauseRepeat = null;
    target.tvSinglePlay = null;
    target.rl_bottomSheet = null;
    target.ll_bottomSheet = null;
    target.tvAllPlay = null;
    target.viewpagerTop = null;
    target.tv_show_list = null;
    target.bottomSheet = null;
    target.rlHorizontal = null;
    target.seek_all = null;
    target.seek_all1 = null;
    target.iv_file_img = null;

    // Each listener is removed before its reference is dropped, because those listeners hold the
    // activity; a view that outlives the activity would otherwise keep it alive and could still
    // send clicks to it.
    tvPlayeFileClose.setOnClickListener(null);
    tvPlayeFileClose = null;
    ivPlayeFileBack.setOnClickListener(null);
    ivPlayeFileBack = null;
    imgPlaystop.setOnClickListener(null);
    imgPlaystop = null;
    imgPlaystop1.setOnClickListener(null);
    imgPlaystop1 = null;
    ivback.setOnClickListener(null);
    ivback = null;
    tvPauseRepeat.setOnClickListener(null);
    tvPauseRepeat = null;
    tvSinglePlay.setOnClickListener(null);
    tvSinglePlay = null;
    tvAllPlay.setOnClickListener(null);
    tvAllPlay = null;
    ivPlayeFileNext.setOnClickListener(null);
    ivPlayeFileNext = null;
    ivPlayeFileNext1.setOnClickListener(null);
    ivPlayeFileNext1 = null;
    ivPlayeFilePreview.setOnClickListener(null);
    ivPlayeFilePreview = null;
    ivPlayeFilePreview1.setOnClickListener(null);
    ivPlayeFilePreview1 = null;
    ivPlayeFileBackward.setOnClickListener(null);
    ivPlayeFileBackward = null;
    ivPlayeFileForward.setOnClickListener(null);
    ivPlayeFileForward = null;
    tvFavList.setOnClickListener(null);
    tvFavList = null;
  }
}
