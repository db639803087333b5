/*
 * Declares an abstract class with no members, so it cannot be instantiated by itself.
 */
package com.jaltavo.ew.mpos.android;

public abstract class EmptyBase {
}
