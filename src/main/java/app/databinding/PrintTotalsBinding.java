/*
 * Abstract base that holds the print totals views as public final fields. A subclass finds the
 * views and passes them, with its local field count, up through the protected constructor. This
 * class has no dirty flags and implements no binding hooks, so all rebind logic belongs to the
 * subclass. titleBar is itself a PrintTitleBarBinding, not a plain view, so the title bar's views
 * are reached through it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the print totals screen: the print title bar, a child frame, the list, the date range
 * and the totals group with amount and quantity.
 */
public abstract class PrintTotalsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flChild;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDateRange;
    @NonNull
    public final TextView tvTotalAmount;
    @NonNull
    public final TextView tvTotalAmountLabel;
    @NonNull
    public final TextView tvTotalQuantity;
    @NonNull
    public final TextView tvTotalQuantityLabel;
    @NonNull
    public final ConstraintLayout layoutTotal;
    @NonNull
    public final PrintTitleBarBinding titleBar;

    /**
     * The arguments are stored in the order given, and two TextView pairs sit side by side, so a
     * subclass that swaps the amount and quantity views would still compile.
     */
    protected PrintTotalsBinding(Object bindingComponent, View root, int localFieldCount,
                                 FrameLayout flChild, RecyclerView recyclerView, TextView tvDateRange,
                                 TextView tvTotalAmount, TextView tvTotalAmountLabel,
                                 TextView tvTotalQuantity, TextView tvTotalQuantityLabel,
                                 ConstraintLayout layoutTotal, PrintTitleBarBinding titleBar) {
        // localFieldCount comes from the subclass, which alone knows how many observables it
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.flChild = flChild;
        this.recyclerView = recyclerView;
        this.tvDateRange = tvDateRange;
        this.tvTotalAmount = tvTotalAmount;
        this.tvTotalAmountLabel = tvTotalAmountLabel;
        this.tvTotalQuantity = tvTotalQuantity;
        this.tvTotalQuantityLabel = tvTotalQuantityLabel;
        this.layoutTotal = layoutTotal;
        this.titleBar = titleBar;
    }
}
