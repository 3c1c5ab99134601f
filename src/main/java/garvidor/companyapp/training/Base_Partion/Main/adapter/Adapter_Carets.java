package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.R;

/**
 * Shows tag chips (one per Obj_Carets title). typePage names where the chips are shown ("file"
 * for a course file row); the chips look the same everywhere.
 */
public class Adapter_Carets extends RecyclerView.Adapter<Adapter_Carets.ViewHolder> {
    /**
     * Starts empty, so an adapter used before setData() shows no chips.
     */
    private List<Obj_Carets> listinfo = new ArrayList<>();
    private Context continst;

    /**
     * typePage is accepted but not kept.
     */
    public Adapter_Carets(Context continst, String typePage) {
        this.continst = continst;
    }

    /** Stores the list by reference and does not notify; callers set the adapter afterwards. */
    public void setData(List<Obj_Carets> listinfo1) {
        // A null list makes getItemCount() fail; pass an empty list instead. Later changes the
        // caller makes to this list show only after a notify or a new adapter.
        listinfo = listinfo1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_caret, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes the caller's list directly.
        holder.tv_title.setText(listinfo.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
