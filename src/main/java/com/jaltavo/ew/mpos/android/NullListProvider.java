/*
 * Single shared instance built in the static initializer; getItems always returns null, so callers
 * must handle a null list.
 */
package com.jaltavo.ew.mpos.android;

import java.util.List;

public final class NullListProvider {
   public static final NullListProvider INSTANCE;

   private NullListProvider() {
   }

   public List getItems() {
      return null;
   }

   static {
      NullListProvider instance = new NullListProvider();
      INSTANCE = instance;
   }
}
