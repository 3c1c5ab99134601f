package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_ForumTab;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter.Adapter_DisscussTab;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Answer;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_ViewPagerUserFav;

// Forwards a click to the view holder or adapter selected by type.
public final class ViewHolderClickListener implements View.OnClickListener {

    /**
     * This is usually a view holder, but type 0 expects an Adapter_SendType.ItemViewHolder and
     * type 3 expects the Adapter_Answer adapter itself. Callers must pass the matching object for
     * their code.
     */
    public final Object holder;
    public final int type;

    public ViewHolderClickListener(Object holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public final void onClick(final View view) {
        // Codes 0 to 6 are explicit, and any other value is treated as a user-favorites pager
        // holder. A wrong pairing of type and holder only surfaces as a ClassCastException on
        // click.
        switch (type) {
            case 0:
                Adapter_SendType.onItemClick((Adapter_SendType.ItemViewHolder) this.holder, view);
                break;

            case 1:
                Adapter_ForumTab.ViewHolder.onItemClick((Adapter_ForumTab.ViewHolder) holder, view);
                break;

            case 2:
                Adapter_DisscussTab.ViewHolder.onItemClick((Adapter_DisscussTab.ViewHolder) holder, view);
                break;

            case 3:
                // Unlike the other cases, this one hands the adapter, not a nested ViewHolder, to
                // a static handler.
                Adapter_Answer.onItemClick((Adapter_Answer) this.holder, view);
                break;

            case 4:
                Adapter_ProfileTab.ViewHolder.onItemClick((Adapter_ProfileTab.ViewHolder) holder, view);
                break;

            case 5:
                Adapter_SearchTab.ViewHolder.onItemClick((Adapter_SearchTab.ViewHolder) holder, view);
                break;

            case 6:
                Adapter_Train_tab.ViewHolder.onItemClick((Adapter_Train_tab.ViewHolder) holder, view);
                break;

            default:
                Adapter_ViewPagerUserFav.ViewHolder.onItemClick((Adapter_ViewPagerUserFav.ViewHolder) holder, view);
                break;
        }
    }
}
