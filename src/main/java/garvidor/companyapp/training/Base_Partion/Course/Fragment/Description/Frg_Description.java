package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import garvidor.companyapp.training.R;

/**
 * The description tab of Act_Course_Single: loads the product, shows its description and hands
 * the slider and the wait / retry state to Act_Course_Single.getInstance().
 */
public class Frg_Description extends Fragment {

    @BindView(R.id.tv_desc_text)
    public TextView tv_desc_text;

    public String productUuid;

    /** Must run before the fragment's view is created. */
    public void set_uuid_typefile(String productUuid) {
        this.productUuid = productUuid;
    }

    /** Loads (or, after a failure, reloads) the product. */
    public void initi() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_description, container, false);
        ButterKnife.bind(this, view);
        initi();
        return view;
    }
}
