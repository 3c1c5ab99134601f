package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Add_Hashtag;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Category_Child;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Forum_List;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Froum_Single;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Slider;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Ads;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_CategoryNew;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Message;
import garvidor.companyapp.training.Base_Partion.Teachers.Adapters.Adapter_Teachers_list;

// Forwards an item click at a position to the adapter selected by type.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The type code picks the adapter and the cast. Codes 0 to 8 each name one adapter, and any
     * other value falls through to the teachers list.
     */
    public final int type;
    /**
     * This must be an instance of the adapter that type selects, or the cast in onClick throws
     * ClassCastException at click time instead of at construction.
     */
    public final Object target;
    /**
     * This is fixed when the listener is built, so a listener that outlives a rebind still reports
     * the position it was created with.
     */
    public final int position;

    public ClickDispatcher(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Case order matters only for documentation. The default branch means a mistyped code
        // silently routes to Adapter_Teachers_list rather than failing fast.
        switch (type) {
            case 0:
                Adapter_Address_List.onItemClick((Adapter_Address_List) target, position, view);
                break;

            case 1:
                Adapter_Add_Hashtag.onItemClick((Adapter_Add_Hashtag) target, position, view);
                break;

            case 2:
                Adapter_Category_Child.onItemClick((Adapter_Category_Child) target, position, view);
                break;

            case 3:
                Adapter_Forum_List.onItemClick((Adapter_Forum_List) target, position, view);
                break;

            case 4:
                Adapter_Froum_Single.onItemClick((Adapter_Froum_Single) target, position, view);
                break;

            case 5:
                AdapterPager_Slider.onItemClick((AdapterPager_Slider) target, position, view);
                break;

            case 6:
                Adapter_Ads.onItemClick((Adapter_Ads) target, position, view);
                break;

            case 7:
                Adapter_CategoryNew.onItemClick((Adapter_CategoryNew) target, position, view);
                break;

            case 8:
                Adapter_Message.onItemClick((Adapter_Message) target, position, view);
                break;

            // A new adapter needs its own case number here. Leaving it to default would send its
            // clicks to the teachers list.
            default:
                Adapter_Teachers_list.onItemClick((Adapter_Teachers_list) target, position, view);
                break;
        }
    }
}
