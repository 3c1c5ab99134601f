/*
 * Binds a list of Obj_Data chapters to rows of item_offline_course. Each row shows the chapter
 * title and an image that Glide loads from the stored file URL plus the item's image path, and a
 * tap on the row starts Act_Offline_File for that chapter. The whole list is swapped through
 * setData, and getItemCount and onBindViewHolder both read that same list.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Lists the offline chapters of a training. A tap opens the chapter's offline files
 * (Act_Offline_File with "uuid_course" and "course_name").
 */
public class Adapter_Offline_Course extends RecyclerView.Adapter<Adapter_Offline_Course.ViewHolder> {
    /**
     * Starts empty rather than null, so getItemCount returns 0 before setData is first called.
     */
    private List<Obj_Data> listinfo = new ArrayList<>();
    private Context continst;
    /**
     * Supplies the base file URL that each row's image path is appended to.
     */
    private ClsSharedPreference sharedPreference;

    public Adapter_Offline_Course(Context continst) {
        this.continst = continst;
        // Built from the same context that inflates rows, loads images and starts the file screen.
        sharedPreference = new ClsSharedPreference(continst);
    }

    /** Stores the list by reference and does not notify; callers set the adapter again. */
    public void setData(List<Obj_Data> listinfo1) {
        listinfo = listinfo1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_offline_course, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Held as final so the click listener set below opens the chapter bound in this call, not
        // whatever the holder shows later.
        final Obj_Data item = listinfo.get(position);
        holder.tv_title.setText(item.getTitle());
        // The URL is the stored file URL followed directly by the item's image path, with no
        // separator added. The placeholder shows while loading, and DiskCacheStrategy.ALL keeps
        // images on disk for later reuse.
        Glide.with(continst).load(sharedPreference.get_file_url() + item.getImagePath())
                .placeholder(R.drawable.ic_placholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(holder.iv_image);
        // A new listener is set on every bind, which replaces the one left from the holder's
        // previous item.
        holder.rl_item.setOnClickListener(view -> {
            Intent intent = new Intent(continst, Act_Offline_File.class);
            intent.putExtra("uuid_course", item.getUuid());
            intent.putExtra("course_name", item.getTitle());
            continst.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        public RelativeLayout rl_item;
        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.tv_title)
        public TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from the inflated row; they stay null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
