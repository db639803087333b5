/*
 * Builds a TransactionListBinding2 from an inflated view tree. mapBindings fills a fifteen-slot
 * array, with the root in slot 0, a second ConstraintLayout in slot 1 and thirteen views found by
 * id in slots 2 to 14. The private constructor casts each slot into its field. No layouts are
 * included, no fields are observed and no variables are bound, so the binding cycle only sets and
 * clears a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.DrawableTextView;

public class TransactionListBindingImpl extends TransactionListBinding2 {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  /**
   * Holds the slot 1 layout privately; unlike slots 2 to 14, it has no public field in
   * TransactionListBinding2.
   */
  private final ConstraintLayout contentLayout;

  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  static {
    includes = null;
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    sparseIntArray.put(R.id.componentTitleBar, 2);
    sparseIntArray.put(R.id.vTotalGroup, 3);
    sparseIntArray.put(R.id.rvDate, 4);
    sparseIntArray.put(R.id.vPagerGroup, 5);
    sparseIntArray.put(R.id.tvPageLabel, 6);
    sparseIntArray.put(R.id.tvPagerSelector, 7);
    sparseIntArray.put(R.id.ivPrint, 8);
    sparseIntArray.put(R.id.ivPrevPage, 9);
    sparseIntArray.put(R.id.viewpager, 10);
    sparseIntArray.put(R.id.ivNextPage, 11);
    sparseIntArray.put(R.id.rvTransaction, 12);
    sparseIntArray.put(R.id.tvNoItem, 13);
    sparseIntArray.put(R.id.progressBar, 14);
  }

  public TransactionListBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView) {
    // The size 15 must be large enough to hold slot 14, the highest index in viewIds.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 15, includes, viewIds));
  }

  private TransactionListBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // componentTitleBar comes from slot 2 as a plain View, not a nested binding, so invalidation
    // never reaches into it; field count 0 matches onFieldChange handling no ids.
    super(paramDataBindingComponent, paramView, 0, (View)paramArrayOfObject[2], (ImageView)paramArrayOfObject[11], (ImageView)paramArrayOfObject[9], (ImageView)paramArrayOfObject[8], (ProgressBar)paramArrayOfObject[14], (RecyclerView)paramArrayOfObject[4], (RecyclerView)paramArrayOfObject[12], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[6], (DrawableTextView)paramArrayOfObject[7], (ConstraintLayout)paramArrayOfObject[5], (View)paramArrayOfObject[3], (ViewPager)paramArrayOfObject[10]);
    this.rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (ConstraintLayout)paramArrayOfObject[1];
    // The root and slot 1 are the two views reached through binding tags; their tags are cleared
    // before setRootTag stores this binding on the root.
    this.contentLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
}
