/*
 * Keeps two views' visibility in step with a view model's LiveData: the icon follows the
 * empty-state value and the progress bar follows the loading value. Setting the view model, a
 * LiveData emission and invalidateAll each set one bit in mDirtyFlags and request a rebind.
 * executeBindings later swaps the flags out under the lock. It then re-reads only the LiveData
 * whose bit group is dirty, re-registers its observer and pushes the unboxed Boolean into the
 * matching view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.ViewUtils;
import com.jaltavo.ew.mpos.android.view.TopBalanceView;
import com.jaltavo.ew.mpos.android.viewmodel.CategoryViewModel;

@SuppressWarnings("unchecked")
public class CategoryBindingImpl extends app.databinding.CategoryBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Routes three view ids to slots 4, 5 and 6. The root and the three bound views take slots 0
     * to 3, which gives the array size of 7 used below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.provider_seekbar, 4);
        sViewsWithIds.put(R.id.topBalanceView, 5);
        sViewsWithIds.put(R.id.fabToBottom, 6);
    }
    // views
    private final FrameLayout mboundView3;
    private final LinearLayout mboundView0;
    private final ProgressBar mboundView2;

    public CategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 2 reserves two observed-field slots: 0 for the empty-state LiveData and 1 for
        // the loading LiveData. These are the ids that updateLiveDataRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 2
            , (FloatingActionButton) bindings[6]
            , (ImageView) bindings[1]
            , (View) bindings[4]
            , (TopBalanceView) bindings[5]
            );
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id (10) is accepted. Any other id returns false.
        if (10 == variableId) { // BR.viewModel
            setViewModel((CategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit. It lies inside both masks 0xd and 0xe, so the
                // next executeBindings re-reads both LiveData and updates both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model. Like 0x8, it lies in both masks, so both LiveData
            // are fetched again from the new object and their observers move to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for emptyState, 1 for
        // loading. Returning true lets the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstLiveData((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeSecondLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstLiveData(androidx.lifecycle.LiveData FirstLiveData, int fieldId) {
        // LiveData changes arrive with field id 0. An emission sets bit 0x1, which only mask 0xd
        // contains, so only the icon is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondLiveData(androidx.lifecycle.LiveData SecondLiveData, int fieldId) {
        // Sets bit 0x2 for a loading emission. Example: with dirty flags of 0x2, 0x2 & 0xd = 0
        // skips the empty-state block, while 0x2 & 0xe = 0x2 refreshes only the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelEmptyState = null;
        CategoryViewModel viewModel = mViewModel;
        LiveData viewModelLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyStateBoolean = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingBoolean = false;
        Boolean viewModelEmptyStateBoolean = null;
        Boolean viewModelLoadingBoolean = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyState
                        viewModelEmptyState = viewModel.getEmptyState();
                    }
                    // Runs even when the view model is null. Registering null for slot 0 drops the
                    // observer on any earlier LiveData.
                    updateLiveDataRegistration(0, viewModelEmptyState);


                    if (viewModelEmptyState != null) {
                        // read viewModel.emptyState.getValue()
                        viewModelEmptyStateBoolean = (Boolean) viewModelEmptyState.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyState.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyStateBoolean = ViewDataBinding.safeUnbox(viewModelEmptyStateBoolean);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingBoolean = (Boolean) viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoadingBoolean);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewUtils.setViewVisible(this.icon, androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyStateBoolean);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewUtils.setViewVisible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
