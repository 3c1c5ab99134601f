/*
 * Full-screen picture gallery. onCreate reads the intent extras into urls, which the inner
 * PicAdapter shares and whose size is the page count. PicAdapter builds one ImageView per page on
 * demand, loads it with Glide from the address fullUrl builds, and removes it when the pager drops
 * the page. The back button only finishes the activity.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Shows the pictures of "img_url" (ArrayList&lt;String&gt;) one per page, starting at
 * "img_position" (an index past the end shows the last picture). A path without a scheme is
 * taken relative to the stored file base URL.
 */
public class Act_ShowPic_adpter extends AppCompatActivity {

    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    private List<String> urls;
    private ClsSharedPreference sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        ButterKnife.bind(this);
        sharedPreference = new ClsSharedPreference(this);
        urls = getIntent().getStringArrayListExtra("img_url");
        // A missing extra becomes an empty list, so the adapter reports zero pages instead of
        // failing on urls.size().
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewpager.setAdapter(new PicAdapter(this));
        // Must follow setAdapter: with no adapter set, the pager has no page to move to.
        viewpager.setCurrentItem(getIntent().getIntExtra("img_position", 0));
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    private String fullUrl(String url) {
        // A value containing "://" is used as it is. Any other value, such as "img/a.jpg", is
        // appended to get_file_url() with no separator added, so the stored base must already end
        // where relative paths begin.
        return url.contains("://") ? url : sharedPreference.get_file_url() + url;
    }

    private class PicAdapter extends PagerAdapter {
        private final Context continst;

        PicAdapter(Context continst) {
            this.continst = continst;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key is the ImageView itself, because instantiateItem returns the same view
            // it adds.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(continst);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The placeholder shows until the load finishes. ALL caches both the original and the
            // resized image on disk, so revisiting a page avoids another download.
            Glide.with(continst).load(fullUrl(urls.get(position))).placeholder(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
            // The view must be added to the container here; the pager only keeps the returned
            // object as the page key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView of instantiateItem when the pager discards a page outside its
            // offscreen range.
            container.removeView((View) object);
        }
    }
}
