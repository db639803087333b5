package androidx.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/** Controls [SavedStateRegistry] and provides API to perform restores and save states. */
class d_2 private constructor(private val a: SavedStateRegistryOwner) {

  val b: SavedStateRegistry = SavedStateRegistry()

  /**
   * Set only at the end of c(), so d() attaches on its own only when c() has not already
   * completed.
   */
  private var c = false

  /**
   * Attaches a [Recreator] to the owner's [Lifecycle]; the registry takes the lifecycle on restore.
   *
   * This method can only be called when the owner's [Lifecycle] is in an `INITIALIZED`
   * state.
   */
  fun c() {
    val lifecycle = a.lifecycle
    // Throws IllegalStateException once the lifecycle has left INITIALIZED, so c() must run while
    // the owner is still being created.
    check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
      "Restarter must be created only during owner's initialization stage"
    }
    lifecycle.addObserver(Recreator(a))
    c = true
  }

  /**
   * Restores previously saved state, attaching to the lifecycle first if that was not done yet.
   *
   * This method cannot be called once the owner's [Lifecycle] has reached `STARTED`.
   *
   * @param bundle the Bundle from which to restore
   */
  fun d(bundle: Bundle?) {
    if (!c) {
      c()
    }
    val lifecycle = a.lifecycle
    // Restoring is allowed in INITIALIZED and CREATED; STARTED or later throws
    // IllegalStateException.
    check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      "performRestore cannot be called when owner is ${lifecycle.currentState}"
    }
    b.performRestore(lifecycle, bundle)
  }

  /**
   * Saves the registry's state.
   *
   * @param outBundle the Bundle in which the state should be saved
   */
  fun e(outBundle: Bundle) = b.performSave(outBundle)

  companion object a_2 {
    @JvmStatic
    fun a(owner: SavedStateRegistryOwner): d_2 {
      return d_2(owner)
    }
  }
}
