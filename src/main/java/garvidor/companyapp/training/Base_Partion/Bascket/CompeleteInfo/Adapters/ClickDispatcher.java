package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_CategoryNew;

// Forwards an item click at a position to the adapter selected by type.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The type code picks the adapter and the cast. Only code 7 (Adapter_CategoryNew) is routed;
     * any other value is ignored.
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
        switch (type) {
            case 7:
                Adapter_CategoryNew.dispatchClick((Adapter_CategoryNew) target, position, view);
                break;
        }
    }
}
