/*
 * Binds a LinearLayout screen with today and yesterday sections, two lists, four labels, two
 * dividers, five buttons, two icons and an included prev-button title bar to seven boolean
 * variables declared in TransactionListBinding. Each setter stores its value, marks its own dirty
 * bit, notifies the matching property id and requests a rebind. executeBindings snapshots the bits
 * and derives combined booleans only for groups whose inputs changed. It then sets button enabled
 * state, elevation, text colour and container or icon visibility before running the title bar's
 * pass. A title bar change marks only bit 0x1, which no view group here tests.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class TodayYesterdayBinding extends TransactionListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: 0 is the root, 11 the included title bar, 12 to 19 the views found by id,
        // and 1 to 10 the views reached through their layout tags, which the constructor clears
        // after lookup.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0,
                new String[] {"component_title_bar_with_text_with_prev_button"},
                new int[] {11},
                new int[] {R.layout.component_title_bar_with_text_with_prev_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvToday, 12);
        sViewsWithIds.put(R.id.vDivider, 13);
        sViewsWithIds.put(R.id.rvToday, 14);
        sViewsWithIds.put(R.id.tvNone, 15);
        sViewsWithIds.put(R.id.tvYesterday, 16);
        sViewsWithIds.put(R.id.vDivider2, 17);
        sViewsWithIds.put(R.id.rvYesterday, 18);
        sViewsWithIds.put(R.id.tvYesterdayNone, 19);
    }
    // views
    @NonNull
    private final LinearLayout root;
    /**
     * The three containers come from slots 1, 10 and 4. Unlike the views passed to the base
     * constructor they are private, and executeBindings sets their visibility.
     */
    @NonNull
    private final ConstraintLayout todaySection;
    @NonNull
    private final ConstraintLayout yesterdaySection;
    @NonNull
    private final ConstraintLayout yesterdayEmptySection;

    // Bits 0-8: titleBar, showTotals, selectable, highlighted, editable, showSummary,
    // loading, showBottomBar, full rebind; higher bits track derived expressions.
    private long dirtyFlags = -1L;
    public TodayYesterdayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TodayYesterdayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the title bar. The arguments are
        // positional and must follow the TransactionListBinding constructor, so reordering the
        // slot indexes would put views into the wrong fields.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[7]
                , (app.databinding.PrevButtonBinding) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[19]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[17]
        );
        this.btnPrimary.setTag(null);
        this.btnSecondary.setTag(null);
        this.btnTertiary.setTag(null);
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        setContainedBinding(this.titleBar);
        this.ivLeading.setTag(null);
        this.ivTrailing.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.todaySection = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.todaySection.setTag(null);
        this.yesterdaySection = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.yesterdaySection.setTag(null);
        this.yesterdayEmptySection = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.yesterdayEmptySection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each branch casts the value to Boolean and unboxes it into the setter, so the value must
        // be a non-null Boolean; id 5 and any unlisted id return false.
        if (1 == variableId) { // BR.editable
            setEditable((Boolean) variable);
        } else if (2 == variableId) { // BR.showTotals
            setShowTotals((Boolean) variable);
        } else if (3 == variableId) { // BR.showBottomBar
            setShowBottomBar((Boolean) variable);
        } else if (4 == variableId) { // BR.highlighted
            setHighlighted((Boolean) variable);
        } else if (6 == variableId) { // BR.loading
            setLoading((Boolean) variable);
        } else if (7 == variableId) { // BR.showSummary
            setShowSummary((Boolean) variable);
        } else if (8 == variableId) { // BR.selectable
            setSelectable((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-rebind bit, and every group test in executeBindings that updates
            // views includes it, so after invalidateAll every view group is refreshed.
            dirtyFlags = 0x100L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((app.databinding.PrevButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the title bar sets bit 0x1 and returns true; any other id returns false
     * and leaves the flags unchanged.
     */
    private boolean onTitleBarChanged(app.databinding.PrevButtonBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setEditable(boolean Editable) {
        this.mEditable = Editable;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setShowTotals(boolean ShowTotals) {
        this.mShowTotals = ShowTotals;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setShowBottomBar(boolean ShowBottomBar) {
        this.mShowBottomBar = ShowBottomBar;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Highlighted feeds every combined value, so its bit 0x8 is in every group mask except the
     * editable-only and showTotals-only section tests.
     */
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.mHighlighted = Highlighted;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setShowSummary(boolean ShowSummary) {
        this.mShowSummary = ShowSummary;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Selectable's bit 0x4 is part of mask 0x12c, so a change re-evaluates both icon visibilities.
     */
    @Override
    public void setSelectable(boolean Selectable) {
        this.mSelectable = Selectable;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets its bit again and requests another pass instead of being lost. Bits above 0x100 are
        // set only on this local copy, to record which branch each derived value took.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean editable = this.mEditable;
        boolean showTotals = this.mShowTotals;
        boolean showBottomBar = this.mShowBottomBar;
        boolean highlighted = this.mHighlighted;
        boolean showSummary = this.mShowSummary;
        boolean loading = this.mLoading;
        boolean selectable = this.mSelectable;

        boolean notSelectable;
        // Mask 0x12c covers full rebind, showSummary, highlighted and selectable, which are the
        // inputs of the two icon visibilities. The branch bits set here record which way
        // selectable went, so later steps know whether notHighlighted is needed.
        if ((dirtyFlags & 0x12cL) != 0) {
            if ((dirtyFlags & 0x12cL) != 0) {
                if (selectable) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            notSelectable = !selectable;
            if ((dirtyFlags & 0x12cL) != 0) {
                if (notSelectable) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            notSelectable = false;
        }
        boolean notHighlighted;
        // notHighlighted is first computed only when highlighted or a full rebind is dirty;
        // otherwise it stays false until the recheck below.
        if ((dirtyFlags & 0x108L) != 0) {
            notHighlighted = !highlighted;
        } else {
            notHighlighted = false;
        }
        // Editable true sets 0x4000 and 0x400000, false sets 0x2000 and 0x200000; the true bits
        // feed the notHighlighted recheck.
        if ((dirtyFlags & 0x118L) != 0) {
            if (editable) {
                dirtyFlags |= 0x404000L;
            } else {
                dirtyFlags |= 0x202000L;
            }
        }
        boolean notLoading;
        // Mask 0x1c8 covers the confirm button's inputs (full rebind, showBottomBar, loading,
        // highlighted), and 0x148 the narrower set for the secondary and tertiary buttons.
        if ((dirtyFlags & 0x1c8L) != 0) {
            if ((dirtyFlags & 0x148L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            notLoading = !loading;
            if ((dirtyFlags & 0x1c8L) != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            notLoading = false;
        }
        // Recomputes notHighlighted when a branch that reads it was taken but highlighted itself
        // was not dirty; the second mask holds the true bits for selectable, notSelectable and
        // editable. Example: if only selectable changes (flags 0x4), notHighlighted was left
        // false, but 0x1000000 or 0x100000 is now set, so it becomes !highlighted before the icon
        // values use it.
        if ((dirtyFlags & 0x5544000L) != 0 && (dirtyFlags & 0x1104000L) != 0) {
            notHighlighted = !highlighted;
        }
        boolean editableAndNotHighlighted;
        boolean editableAndHighlighted;
        if ((dirtyFlags & 0x118L) != 0) {
            editableAndNotHighlighted = editable ? notHighlighted : false;
            editableAndHighlighted = editable ? highlighted : false;
        } else {
            editableAndNotHighlighted = false;
            editableAndHighlighted = false;
        }
        // The ternary binds more loosely than &&, so this reads (group dirty && loading) ?
        // highlighted : false, which is loading and highlighted.
        boolean loadingAndHighlighted = (dirtyFlags & 0x148L) != 0 && loading ? highlighted : false;
        boolean notSelectableAndNotHighlighted;
        boolean selectableAndNotHighlighted;
        if ((dirtyFlags & 0x12cL) != 0) {
            notSelectableAndNotHighlighted = notSelectable ? notHighlighted : false;
            selectableAndNotHighlighted = selectable ? notHighlighted : false;
            if ((dirtyFlags & 0x12cL) != 0) {
                // Bits 0x1000 and 0x400 record that a not-highlighted combination is true; only
                // then is showSummary needed.
                if (notSelectableAndNotHighlighted) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x12cL) != 0) {
                if (selectableAndNotHighlighted) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            selectableAndNotHighlighted = false;
            notSelectableAndNotHighlighted = false;
        }
        boolean notLoadingAndHighlighted;
        if ((dirtyFlags & 0x1c8L) != 0) {
            notLoadingAndHighlighted = notLoading ? highlighted : false;
            if ((dirtyFlags & 0x1c8L) != 0) {
                if (notLoadingAndHighlighted) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            notLoadingAndHighlighted = false;
        }
        boolean notShowSummary;
        // notShowSummary is computed only if one of those combinations is true. When both are
        // false the icons are hidden anyway, so leaving it false changes nothing. Example:
        // selectable true and highlighted true make both combinations false, set bits 0x800 and
        // 0x200, and hide both icons.
        if ((dirtyFlags & 0x1400L) != 0) {
            notShowSummary = !showSummary;
        } else {
            notShowSummary = false;
        }
        boolean leadingVisible;
        boolean trailingVisible;
        if ((dirtyFlags & 0x12cL) != 0) {
            // The leading icon shows when selectable, not highlighted and no summary; the trailing
            // icon when not selectable, not highlighted and no summary. Example: selectable true,
            // highlighted false and showSummary false show the leading icon and hide the trailing
            // one.
            leadingVisible = selectableAndNotHighlighted ? notShowSummary : false;
            trailingVisible = notSelectableAndNotHighlighted ? notShowSummary : false;
        } else {
            leadingVisible = false;
            trailingVisible = false;
        }
        // Confirm is enabled only when not loading, highlighted and showBottomBar all hold; for
        // example, loading true keeps it disabled whatever else is set.
        boolean confirmEnabled = (dirtyFlags & 0x1c8L) != 0 && notLoadingAndHighlighted ? showBottomBar : false;

        // Primary is enabled when editable and highlighted, cancel when editable and not
        // highlighted, so with editable true exactly one of the two is enabled.
        if ((dirtyFlags & 0x118L) != 0) {
                this.btnPrimary.setEnabled(editableAndHighlighted);
                this.btnCancel.setEnabled(editableAndNotHighlighted);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                // Primary and cancel get opposite elevation and text colour states, both driven by
                // highlighted.
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewElevation(this.btnPrimary, highlighted);
                com.jaltavo.ew.mpos.android.util.ViewUtils.setTextColorState(this.btnPrimary, highlighted);
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewElevation(this.btnCancel, notHighlighted);
                com.jaltavo.ew.mpos.android.util.ViewUtils.setTextColorState(this.btnCancel, notHighlighted);
        }
        if ((dirtyFlags & 0x148L) != 0) {
                // Secondary is enabled when loading and highlighted, tertiary when not loading and
                // highlighted; with highlighted false both are disabled.
                this.btnSecondary.setEnabled(loadingAndHighlighted);
                this.btnTertiary.setEnabled(notLoadingAndHighlighted);
        }
        if ((dirtyFlags & 0x1c8L) != 0) {
                this.btnConfirm.setEnabled(confirmEnabled);
        }
        if ((dirtyFlags & 0x12cL) != 0) {
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewVisible(this.ivLeading, leadingVisible);
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewVisible(this.ivTrailing, trailingVisible);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewVisible(this.todaySection, editable);
        }
        if ((dirtyFlags & 0x102L) != 0) {
                // Both yesterday containers take the same showTotals value, so they show and hide
                // together.
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewVisible(this.yesterdaySection, showTotals);
                com.jaltavo.ew.mpos.android.util.ViewUtils.setViewVisible(this.yesterdayEmptySection, showTotals);
        }
        // Runs the included title bar's pending bindings last, after this binding's own views are
        // updated.
        executeBindingsOn(titleBar);
    }
}
