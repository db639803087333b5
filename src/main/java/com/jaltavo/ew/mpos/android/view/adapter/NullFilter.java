/*
 * Declares an empty abstract class with no members of its own.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

public abstract class NullFilter {
}
