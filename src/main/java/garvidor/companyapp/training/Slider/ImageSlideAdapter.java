/*
 * PagerAdapter whose pages are ImageViews. instantiateItem builds a view, starts a Glide load into
 * it, adds it to the pager and returns the view itself as the page key. isViewFromObject compares
 * that key by identity, and destroyItem removes it. getCount reads the size of the list stored by
 * the constructor on each call.
 */
package garvidor.companyapp.training.Slider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * One image per page, loaded from the stored file base URL followed by the slider's image path.
 */
public class ImageSlideAdapter extends PagerAdapter {
    private Context continst;
    private List<Obj_Slider> listinfo;
    private ClsSharedPreference sharedPreference;

    public ImageSlideAdapter(Context continst, List<Obj_Slider> listinfo) {
        this.continst = continst;
        this.listinfo = listinfo;
        sharedPreference = new ClsSharedPreference(continst);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return listinfo == null ? 0 : listinfo.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(continst);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is plain concatenation, so the stored base must end with a slash unless the
        // image path starts with one. DiskCacheStrategy.ALL keeps both the source and the resized
        // image on disk, and dontAnimate shows the image without a fade.
        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                .placeholder(R.drawable.ic_placholder_large).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
