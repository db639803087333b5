/*
 * Drops clicks that arrive within the ClickTiming interval of the last accepted click and passes
 * the rest to onSafeClick.
 */
package com.jaltavo.ew.mpos.android.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener
{
  private long lastClickTime = 0;

  @Override
  public void onClick(View v)
  {
    long currentTime = System.currentTimeMillis();
    // Dropped clicks leave lastClickTime alone, so the window counts from the last accepted click,
    // and a gap of exactly 1000 ms is still dropped.
    if (currentTime - lastClickTime > ClickTiming.getDebounceInterval())
    {
      lastClickTime = currentTime;
      onSafeClick(v);
    }
  }

  public abstract void onSafeClick(View v);
}
