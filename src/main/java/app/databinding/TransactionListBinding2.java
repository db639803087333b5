/*
 * Holds direct references to the views of a transaction list screen: a title bar view; next,
 * previous and print icons; a progress bar; two RecyclerViews for dates and transactions; a
 * no-item text and a page label; a DrawableTextView selector; a pager group, a total group and a
 * ViewPager. The constructor passes its first three arguments to ViewDataBinding and stores the
 * remaining thirteen in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltavo.ew.mpos.android.view.DrawableTextView;

public abstract class TransactionListBinding2 extends ViewDataBinding {
  /**
   * componentTitleBar and vTotalGroup are typed as plain View, not nested bindings, so their
   * children are reached through the view itself.
   */
  public final View componentTitleBar;

  public final ImageView ivNextPage;

  public final ImageView ivPrevPage;

  public final ImageView ivPrint;

  public final ProgressBar progressBar;

  public final RecyclerView rvDate;

  public final RecyclerView rvTransaction;

  public final TextView tvNoItem;

  public final TextView tvPageLabel;

  public final DrawableTextView tvPagerSelector;

  public final ConstraintLayout vPagerGroup;

  public final View vTotalGroup;

  public final ViewPager viewpager;

  /**
   * The three ImageViews arrive as next, previous, print, and the two RecyclerViews as date then
   * transaction; these same-typed runs compile in any order.
   */
  protected TransactionListBinding2(Object paramObject, View paramView, int paramInt, View paramView1, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ProgressBar paramProgressBar, RecyclerView paramRecyclerView1, RecyclerView paramRecyclerView2, TextView paramTextView1, TextView paramTextView2, DrawableTextView paramDrawableTextView, ConstraintLayout paramConstraintLayout, View paramView2, ViewPager paramViewPager) {
    super(paramObject, paramView, paramInt);
    this.componentTitleBar = paramView1;
    this.ivNextPage = paramImageView1;
    this.ivPrevPage = paramImageView2;
    this.ivPrint = paramImageView3;
    this.progressBar = paramProgressBar;
    this.rvDate = paramRecyclerView1;
    this.rvTransaction = paramRecyclerView2;
    this.tvNoItem = paramTextView1;
    this.tvPageLabel = paramTextView2;
    this.tvPagerSelector = paramDrawableTextView;
    this.vPagerGroup = paramConstraintLayout;
    this.vTotalGroup = paramView2;
    this.viewpager = paramViewPager;
  }
}
