/*
 * Abstract holder for a totals list screen's bound views: a nested title bar binding with a
 * previous button, the recycler view, and label and value text views for the total amount and the
 * total stock quantity.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TotalsListBinding extends ViewDataBinding {

    public final PrevButtonBinding titleBar;
    public final RecyclerView recyclerView;
    public final android.widget.TextView totalAmountText;
    public final android.widget.TextView totalAmountLabel;
    public final android.widget.TextView totalStockQuantityText;
    public final android.widget.TextView totalStockQuantityLabel;

    /**
     * Stores the given views as they are. Subclasses pass each value view before its label, in
     * this parameter order.
     */
    protected TotalsListBinding(Object bindingComponent, View root, int localFieldCount
        , PrevButtonBinding titleBar
        , RecyclerView recyclerView
        , android.widget.TextView totalAmountText
        , android.widget.TextView totalAmountLabel
        , android.widget.TextView totalStockQuantityText
        , android.widget.TextView totalStockQuantityLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.totalAmountText = totalAmountText;
        this.totalAmountLabel = totalAmountLabel;
        this.totalStockQuantityText = totalStockQuantityText;
        this.totalStockQuantityLabel = totalStockQuantityLabel;
    }
}
