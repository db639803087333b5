/*
 * Binds a provider layout whose two images and progress bar are shown or hidden from three
 * LiveData booleans of a ProviderViewModel. setViewModel stores the model and sets the view-model
 * bit; executeBindings then re-reads each LiveData whose own bit or a broader bit is set, moves
 * the observer registration to that LiveData and applies the unboxed value. Later LiveData changes
 * come back through onFieldChange, which marks only the matching bit so the next pass refreshes
 * only that view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.ViewUtils;
import com.jaltavo.ew.mpos.android.view.TopBalanceView;
import com.jaltavo.ew.mpos.android.viewmodel.ProviderViewModel;

public class ProviderSummaryBinding extends ProviderBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    @Nullable
    private final FrameLayout frameContainer;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 5 to 7 have id entries; slots 0 to 4 are matched through their layout tags,
        // which the constructor clears afterwards.
        sViewsWithIds.put(R.id.provider_seekbar, 5);
        sViewsWithIds.put(R.id.topBalanceView, 6);
        sViewsWithIds.put(R.id.fabToBottom, 7);
    }

    public ProviderSummaryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProviderSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves the LiveData slots 0, 1 and 2 used by
        // updateLiveDataRegistration below.
        super(bindingComponent, root, 3,
                (FloatingActionButton) bindings[7],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (View) bindings[5],
                (TopBalanceView) bindings[6]);

        this.providerImage.setTag(null);
        this.providerIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.frameContainer = (FrameLayout) bindings[4];
        this.frameContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Setting the model, even to the same or a null instance, sets bit 0x8 so the next pass
     * re-reads all three LiveData values; notifyPropertyChanged uses the same id 10 that
     * setVariable accepts.
     */
    @Override
    public void setViewModel(ProviderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // Bits 0x1, 0x2 and 0x4 mark the observed live data, 0x8 a new view model, 0x10 a full rebind.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean uiStateIsEmptyGetValue = null;
        boolean uiStateIsEmptyJavaLangObjectNullBoolean = false;
        Boolean viewModelCompletedGetValue = null;
        boolean viewModelCompletedJavaLangObjectNullBoolean = false;
        Boolean viewModelLoadingGetValue = null;
        boolean viewModelLoadingJavaLangObjectNullBoolean = false;
        LiveData<Boolean> uiStateIsEmpty = null;
        LiveData<Boolean> viewModelCompleted = null;
        LiveData<Boolean> viewModelLoading = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProviderViewModel viewModel = this.viewModel;
        // 0x1f is the union of all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10, 0x8 and 0x1: a full rebind, a new model or an empty-state change. With
            // a null model the LiveData stays null, the registration on slot 0 is dropped and
            // safeUnbox turns the missing value into false.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    uiStateIsEmpty = viewModel.getEmptyState();
                }
                // Re-registering on each pass keeps slot 0 observing the current model's LiveData
                // rather than one from a previous model.
                updateLiveDataRegistration(0, uiStateIsEmpty);
                if (uiStateIsEmpty != null) {
                    uiStateIsEmptyGetValue = uiStateIsEmpty.getValue();
                }
                uiStateIsEmptyJavaLangObjectNullBoolean = ViewDataBinding.safeUnbox(uiStateIsEmptyGetValue);
            }
            // 0x1a pairs bit 0x2 with the same two broad bits; for example, if only 0x2 is set,
            // just this block and the providerIcon update run.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelCompleted = viewModel.getCompleted();
                }
                updateLiveDataRegistration(1, viewModelCompleted);
                if (viewModelCompleted != null) {
                    viewModelCompletedGetValue = viewModelCompleted.getValue();
                }
                viewModelCompletedJavaLangObjectNullBoolean = ViewDataBinding.safeUnbox(viewModelCompletedGetValue);
            }
            // 0x1c pairs bit 0x4 with the broad bits, so a loading change alone refreshes only the
            // progress bar.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(2, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                viewModelLoadingJavaLangObjectNullBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
        }

        // The view updates repeat the masks of the read blocks, so each view is set only when its
        // value was just computed rather than from the false defaults above.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewUtils.setViewVisible(providerImage, uiStateIsEmptyJavaLangObjectNullBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewUtils.setViewVisible(providerIcon, viewModelCompletedJavaLangObjectNullBoolean);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewUtils.setViewVisible(progressBar, viewModelLoadingJavaLangObjectNullBoolean);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) { // BR.viewModel
            setViewModel((ProviderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 alone enters every mask in executeBindings, so a full rebind refreshes all
            // three views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots: 0 empty state, 1 completed,
        // 2 loading.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmptyState((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeViewModelCompleted((androidx.lifecycle.LiveData) object, fieldId);
            case 2:
                return onChangeViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 0x1, which selects only the 0x19 blocks on the next pass; other ids
     * return false.
     */
    private boolean onChangeViewModelEmptyState(androidx.lifecycle.LiveData viewModelEmptyState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelCompleted(androidx.lifecycle.LiveData viewModelCompleted, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData viewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
}
