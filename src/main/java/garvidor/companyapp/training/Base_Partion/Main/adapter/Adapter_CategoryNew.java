/*
 * Shows categories in a RecyclerView. Each row is a rounded image, sized to a fifth of the screen,
 * with a title, and a tap on a row opens another screen. The caller supplies the rows through
 * setData, and the typePage string is fixed at construction. onBindViewHolder gives each card a
 * ClickDispatcher, and the static dispatchClick is the entry that forwards a position to
 * onItemClick. With typePage "forumPage" a tap opens the forum list when access is granted. Any
 * other value opens the single-category screen.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.ClickDispatcher;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_CategoryNew extends RecyclerView.Adapter<Adapter_CategoryNew.ViewHolder> {
    private List<Obj_Category> listinfo;
    private Context continst;
    private ClsSharedPreference sharedPreference;
    private String typePage;

    public Adapter_CategoryNew(Context continst, String typePage) {
        this.continst = continst;
        sharedPreference = new ClsSharedPreference(continst);
        this.typePage = typePage;
    }

    /**
     * On the forum page, an access status other than 1 shows the access message as a toast and
     * opens nothing; "" + turns a null message into the text null. Otherwise the category uuid
     * goes to Act_Forum as category_uuid. On any other page it goes to Act_Category_Single under
     * the key product_uuid.
     */
    private void onItemClick(int position,View v){
        if (typePage.equals("forumPage")) {
            if (listinfo.get(position).getAccess_to_forums().getStatus() != 1) {
                Toast.makeText(continst, "" + listinfo.get(position).getAccess_to_forums().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(continst, Act_Forum.class);
                intent.putExtra("category_uuid", listinfo.get(position).getUuid());
                continst.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(continst, Act_Category_Single.class);
            intent.putExtra("product_uuid", listinfo.get(position).getUuid());
            continst.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's LayoutParams but leaves
        // attaching the view to RecyclerView.
        View v = LayoutInflater.from(continst).inflate(R.layout.item_category_new, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvItem)
        public ConstraintLayout cvItem;
        @BindView(R.id.iv_image_background)
        public ImageView iv_image_background;
        @BindView(R.id.tv_title)
        public TextView tv_title;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding once per holder sets the three fields before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Forces the image into a square one fifth of Global.getSizeScreen. A value of 1080 gives
        // 216 by 216, and integer division drops any remainder.
        ViewGroup.LayoutParams layoutParams_headerBackground = holder.iv_image_background.getLayoutParams();
        layoutParams_headerBackground.width = Global.getSizeScreen(continst) / 5;
        layoutParams_headerBackground.height = Global.getSizeScreen(continst) / 5;
        holder.iv_image_background.setLayoutParams(layoutParams_headerBackground);


        // A TextView only scrolls a marquee while it is selected, so the title is marked selected
        // here.
        holder.tv_title.setSelected(true);
        holder.tv_title.setText(listinfo.get(position).getTitle());
        RequestOptions requestOptions = new RequestOptions();
        // The URL is the stored file base URL followed by the item's image path. Center crop runs
        // before the rounded corners so the corners are cut on the final cropped bounds. The
        // corner radius is the _12mdp dimension in pixels.
        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage()).placeholder(R.drawable.ic_placholder).diskCacheStrategy(
                DiskCacheStrategy.ALL).dontAnimate().apply(requestOptions.transform(new CenterCrop(), new RoundedCorners((int) continst.getResources().getDimension(R.dimen._12mdp)))).into(holder.iv_image_background);
        // The listener keeps the position as bound here, and listinfo is read again at that index
        // when the card is tapped.
        holder.cvItem.setOnClickListener(new ClickDispatcher(this, position, 7));
    }

    public static void dispatchClick(Adapter_CategoryNew adapter, int position, View v) {
        adapter.onItemClick(position, v);
    }


    @Override
    public int getItemCount() {
        // listinfo stays null until setData is called, so setData has to come before the
        // RecyclerView asks for a count.
        return listinfo.size();
    }


    /**
     * Only swaps the reference and sends no change notice, so callers must set the adapter
     * afterwards or notify it themselves.
     */
    public void setData(List<Obj_Category> listinfo1) {
        listinfo = listinfo1;
    }

    public List<Obj_Category> getData() {
        return listinfo;
    }


}
