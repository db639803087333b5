/*
 * Holds final references to the views of a balance layout: bottom and top balance views, a
 * floating action button, a frame container, a plain view and the nested binding of an included
 * layout. The base binding receives the component, the root and the observed-field count, then
 * each reference is stored unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavo.ew.mpos.android.view.BottomBalanceView;
import com.jaltavo.ew.mpos.android.view.TopBalanceView;

public abstract class HomeBalanceBinding extends ViewDataBinding {
  protected boolean mIsVisible;

  public final BottomBalanceView bottomBalance;

  /**
   * This is a binding object, not a view; its own fields reach the included layout's views.
   */
  public final TitleBarBinding balanceInfo;

  public final FloatingActionButton fabToBottom2;

  public final FrameLayout frameLayout;

  public final View providerSeekbar;

  public final TopBalanceView topBalance;

  protected HomeBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomBalanceView bottomBalance, TitleBarBinding balanceInfo,
      FloatingActionButton fabToBottom2, FrameLayout frameLayout, View providerSeekbar,
      TopBalanceView topBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBalance = bottomBalance;
    this.balanceInfo = balanceInfo;
    this.fabToBottom2 = fabToBottom2;
    this.frameLayout = frameLayout;
    this.providerSeekbar = providerSeekbar;
    this.topBalance = topBalance;
  }
}
