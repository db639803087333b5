/*
 * Holds the one-second gap that DebouncedClickListener enforces between accepted clicks.
 */
package com.jaltavo.ew.mpos.android.util;

public abstract class ClickTiming {
  private static final int DEBOUNCE_INTERVAL_MS = 1000;

  public static final int getDebounceInterval(){
    return DEBOUNCE_INTERVAL_MS;
  }

}
