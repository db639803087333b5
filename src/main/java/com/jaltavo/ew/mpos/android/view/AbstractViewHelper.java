/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.jaltavo.ew.mpos.android.view;

public abstract class AbstractViewHelper {
}
