@file:JvmName("f_2")

package androidx.savedstate

import android.view.View

/** Stores the given [SavedStateRegistryOwner] as a tag on this [View]. */
fun View.a(owner: SavedStateRegistryOwner) =
  setTag(R.id.view_tree_saved_state_registry_owner, owner)
