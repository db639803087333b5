/*
 * Loads a font from the app assets and writes it by reflection into the Typeface field named by
 * strField, so code that reads that field afterwards gets the new font.
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class TypefaceUtils
{
  private static final String TAG = "o";

  public static void applyFontFromAsset(Context context, String strField, String strFontFile)
  {
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), strFontFile);
    setSystemTypeface(strField, typeface);
  }

  private static void setSystemTypeface(String strField, Typeface typeface)
  {
    try {
      Field field = Typeface.class.getDeclaredField(strField);
      field.setAccessible(true);

      // A null target works only for a static field; a missing or inaccessible field is only
      // logged, and the font stays unapplied.
      field.set(null, typeface);
    }
    catch (NoSuchFieldException e) {
      Log.e(TAG, "NoSuchFieldException:", e);
    }
    catch (IllegalAccessException e) {
      Log.e(TAG, "IllegalAccessException:", e);
    }
  }
}
