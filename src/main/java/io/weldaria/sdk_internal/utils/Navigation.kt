/*
 * Wraps NavController navigation so that a call which cannot succeed from the current destination
 * returns silently instead of navigating. Both navigateSafely overloads look up the action on the
 * current destination, resolve the graph to search, and confirm that the target node exists before
 * they navigate. The fragment-taking helpers do nothing unless the fragment is added.
 */
package io.weldaria.sdk_internal.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph

internal fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle? = null) {
    if (currentDestination == null) return

    // Leaves when the current destination defines no action with this id.
    val action = currentDestination?.getAction(resId) ?: return
    val destId = action.destinationId.orZero()
    // A current destination that is itself a graph is searched directly; otherwise its parent
    // graph is searched.
    val graph = currentDestination as? NavGraph ?: currentDestination?.parent

    // A target id of 0 means no destination was resolved, so it is rejected like a node that is
    // missing from the graph.
    if (destId == 0 || graph == null || graph.findNode(destId) == null) return

    args?.let {
        navigate(resId, args)
    } ?: navigate(resId)
}

internal fun NavController.navigateSafely(direction: NavDirections, fragment: Fragment? = null) {
    if (currentDestination == null) return

    val action = currentDestination?.getAction(direction.actionId) ?: return
    val destinationId = action.destinationId.orZero()
    val graph = currentDestination as? NavGraph ?: currentDestination?.parent

    if (destinationId == 0 || graph == null || graph.findNode(destinationId) == null || (fragment != null && !fragment.isAdded)) return

    navigate(direction)
}

internal fun NavController.navigateUpSafely(fragment: Fragment) {
    if (!fragment.isAdded){
        return
    }
    navigateUp()
}

/**
 * Maps null to 0, so callers can test for 0 in place of null.
 */
internal fun Int?.orZero() = this ?: 0

internal fun NavController.popBackStackSafely(fragment: Fragment) {
    if (!fragment.isAdded){
        return
    }
    popBackStack()
}
