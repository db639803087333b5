@file:JvmName("f_2")

package androidx.savedstate

import android.view.View

/** Stores the given [e_2] as a tag on this [View]. */
fun View.a(owner: e_2) =
  setTag(a_2.a, owner)
