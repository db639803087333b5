/*
 * Binds a title bar layout that includes a second layout. The include table makes slot 2 an
 * inflated child binding, slot 1 holds the previous-button view and slot 0 the relative root. The
 * child binding is observed field 0, so its changes mark this binding dirty. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach into the child, which
 * keeps both bindings in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class TitleBarLayoutBinding extends PrevButtonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // For the view in slot 0, the include component_title_bar_text becomes binding slot 2, built
    // from that layout resource.
    sIncludes.setIncludes(
    0, new String[] {"component_title_bar_text"}, new int[] {2}, new int[] {R.layout.component_title_bar_text});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.componentTitleBarPrevButton, 1);
  }

  // views
  private final RelativeLayout mboundView0;

  public TitleBarLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TitleBarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 holds the child binding, whose notifications reach
    // onChangeTitleBar.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[1]
        , (TextBindingBase) bindings[2]
        );
    setContainedBinding(this.titleBar);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full-refresh bit and 0x1 is kept for child changes. The child is
        // invalidated too, so its views refresh in the same pass.
        mDirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((TextBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(TextBindingBase TitleBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after this binding's flags are cleared, so one rebind also
    // refreshes the included layout.
    executeBindingsOn(titleBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
