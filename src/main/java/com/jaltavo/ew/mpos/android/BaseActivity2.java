package com.jaltavo.ew.mpos.android;

/**
 * Base of the screens opened from the tabs (sales, setup, reports, orders). Everything they share
 * with the tab screens, the pending-work prompts, preferences and receivers, is in BaseActivity.
 */
public abstract class BaseActivity2 extends BaseActivity {
}
