/*
 * Abstract base for a transaction list screen. It holds sixteen view references, including five
 * buttons, two recycler views, a nested title bar binding and three divider fields, plus seven
 * boolean flags. Subclasses supply the setters, which decide how each flag reaches the views. Six
 * of the flags have getters that read the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TransactionListBinding extends ViewDataBinding {

    public final Button btnPrimary;
    public final Button btnSecondary;
    public final Button btnTertiary;
    public final Button btnCancel;
    public final Button btnConfirm;
    /**
     * A nested binding for the title bar, not a plain view.
     */
    public final PrevButtonBinding titleBar;
    public final ImageView ivLeading;
    public final ImageView ivTrailing;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewSecondary;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvValue;
    /**
     * Typed as TextView, unlike the two plain View dividers below.
     */
    public final TextView vDividerSecondary;
    public final View vDividerTop;
    public final View vDividerBottom;
    /**
     * The flags stay false until a subclass setter stores a value; they are protected so
     * subclasses can write them.
     */
    protected boolean mEditable;
    protected boolean mShowTotals;
    protected boolean mShowBottomBar;
    protected boolean mHighlighted;
    protected boolean mLoading;
    protected boolean mShowSummary;
    protected boolean mSelectable;

    protected TransactionListBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnPrimary
        , Button btnSecondary
        , Button btnTertiary
        , Button btnCancel
        , Button btnConfirm
        , PrevButtonBinding titleBar
        , ImageView ivLeading
        , ImageView ivTrailing
        , RecyclerView recyclerView
        , RecyclerView recyclerViewSecondary
        , TextView tvTitle
        , TextView tvSubtitle
        , TextView tvValue
        , TextView vDividerSecondary
        , View vDividerTop
        , View vDividerBottom
    ) {
        // Passes the root and local field count through and stores each view exactly as given,
        // with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.btnTertiary = btnTertiary;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.titleBar = titleBar;
        this.ivLeading = ivLeading;
        this.ivTrailing = ivTrailing;
        this.recyclerView = recyclerView;
        this.recyclerViewSecondary = recyclerViewSecondary;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvValue = tvValue;
        this.vDividerSecondary = vDividerSecondary;
        this.vDividerTop = vDividerTop;
        this.vDividerBottom = vDividerBottom;
    }
    /**
     * Each flag has a getter returning the stored value.
     */
    public boolean isEditable() {
        return mEditable;
    }
    /**
     * Concrete bindings implement each abstract setter and decide how the stored value is applied
     * to the views.
     */
    public abstract void setEditable(boolean editable);
    public boolean isShowTotals() {
        return mShowTotals;
    }
    public abstract void setShowTotals(boolean showTotals);
    public boolean getShowBottomBar() {
        return mShowBottomBar;
    }
    public abstract void setShowBottomBar(boolean showBottomBar);
    public boolean isHighlighted() {
        return mHighlighted;
    }
    public abstract void setHighlighted(boolean highlighted);
    public boolean isLoading() {
        return mLoading;
    }
    public abstract void setLoading(boolean loading);
    public boolean isShowSummary() {
        return mShowSummary;
    }
    public abstract void setShowSummary(boolean showSummary);
    /**
     * The selectable flag has this abstract setter, but mSelectable has no getter in this class.
     */
    public abstract void setSelectable(boolean selectable);
}
