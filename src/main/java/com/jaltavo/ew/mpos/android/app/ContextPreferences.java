/*
 * Preferences wrapper that passes a SharedPreferences store to BasePreferences and also keeps an
 * Android Context alongside it.
 */
package com.jaltavo.ew.mpos.android.app;

import android.content.Context;
import android.content.SharedPreferences;

public class ContextPreferences extends BasePreferences<ContextPreferences> {
    private Context context;

    ContextPreferences(SharedPreferences prefs, Context context) {
        super(prefs);
        this.context = context;
    }
}
