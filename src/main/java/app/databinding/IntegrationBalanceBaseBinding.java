/*
 * Holds the view references for the integration balance layout so a subclass can hand them over
 * once, already looked up, and callers can read them directly. Each field is final and is set only
 * by the constructor, which first passes the binding object, root view and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IntegrationBalanceBaseBinding extends ViewDataBinding {
    public final ConstraintLayout bottomDetailLayout;
    /**
     * productInfo and titleBar are bindings of included layouts, not plain views; the subclass
     * observes them as local fields 1 and 0.
     */
    public final ProductInfoBinding productInfo;
    public final PrevButtonBinding titleBar;
    public final RecyclerView integrationList;
    public final TextView balanceAmount;
    public final TextView balanceLabel;
    public final TextView debitAmount;
    public final TextView debitLabel;

    protected IntegrationBalanceBaseBinding(Object bindingObject, View view, int localFieldCount, ConstraintLayout bottomDetailLayout, ProductInfoBinding productInfo, PrevButtonBinding titleBar, RecyclerView integrationList, TextView balanceAmount, TextView balanceLabel, TextView debitAmount, TextView debitLabel) {
        super(bindingObject, view, localFieldCount);
        this.bottomDetailLayout = bottomDetailLayout;
        this.productInfo = productInfo;
        this.titleBar = titleBar;
        this.integrationList = integrationList;
        this.balanceAmount = balanceAmount;
        this.balanceLabel = balanceLabel;
        this.debitAmount = debitAmount;
        this.debitLabel = debitLabel;
    }
}
