/*
 * The suppressions let this code reach internal kotlinx.coroutines declarations such as
 * ScopeCoroutine, makeCompletingOnce and unboxState, and cast results to T without checks. Starts
 * suspend blocks on the caller's thread without dispatching, up to their first suspension. The
 * four start functions differ only in whether they take a receiver and whether they apply the
 * completion's thread-context elements; each one resumes the completion itself on an immediate
 * return or throw. The two scope runners instead finish a ScopeCoroutine with the block's outcome.
 * They then return its value, throw its cause, or report COROUTINE_SUSPENDED while children still
 * run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <T> (suspend () -> T).startWithContext(completion: Continuation<T>) {
    // Debug probes may wrap the completion, so every resume below goes through completion2 rather
    // than completion.
    val completion2 = probeCoroutineCreated(completion)
    val result = try {

        val context = completion.context
        // The completion's thread-context elements apply only while the block runs synchronously
        // up to its first suspension. The finally restores the previous values even when the block
        // throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(completion2)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension reaches the completion as a failure instead of
        // reaching the caller.
        completion2.resumeWith(kotlin.Result.Companion.failure(e))
        return
    }
    // On suspension the block resumes completion2 itself later, so resuming here would complete it
    // twice.
    if (result === COROUTINE_SUSPENDED) return

    completion2.resumeWith(kotlin.Result.Companion.success(result as T))

}


internal fun <R, T> (suspend R.() -> T).startWithContextAndReceiver(
    receiver: R,
    completion: Continuation<T>
) {
    val completion2 = probeCoroutineCreated(completion)
    val result = try {

        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion2)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion2.resumeWith(kotlin.Result.Companion.failure(e))
        return
    }
    if (result === COROUTINE_SUSPENDED) return

    completion2.resumeWith(kotlin.Result.Companion.success(result as T))

}


/**
 * Same steps as startWithContext, but the caller's thread context stays untouched during the
 * synchronous start.
 */
internal fun <T> (suspend () -> T).startWithoutContext(completion: Continuation<T>) {
    val completion2 = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(completion2)
    } catch (e: Throwable) {
        completion2.resumeWith(kotlin.Result.Companion.failure(e))
        return
    }
    if (result === COROUTINE_SUSPENDED) return

    completion2.resumeWith(kotlin.Result.Companion.success(result as T))

}


internal fun <R, T> (suspend R.() -> T).startWithReceiverWithoutContext(
    receiver: R,
    completion: Continuation<T>
) {
    val completion2 = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, completion2)
    } catch (e: Throwable) {
        completion2.resumeWith(kotlin.Result.Companion.failure(e))
        return
    }
    if (result === COROUTINE_SUSPENDED) return

    completion2.resumeWith(kotlin.Result.Companion.success(result as T))

}


internal fun <T, R> runAndResumeInScope(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        // Wrapping the throw lets the scope complete as failed through the same makeCompletingOnce
        // path as a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    // Children are still running, so the scope finishes later and resumes the caller; this call
    // only reports suspension.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // The thrown cause comes from the scope's final state, not directly from the block's result.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}


/**
 * Same steps as runAndResumeInScope, except that a timeout raised by this very scope does not
 * escape.
 */
internal fun <T, R> runWithTimeoutScope(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A timeout of this very scope is not rethrown; the block's own result is used instead
        if (cause !is TimeoutCancellationException || cause.coroutine !== scope) throw cause
        // Example: the scope timed out but the block had itself thrown, so the block's exception
        // is thrown. Had the block returned a value, that value is returned instead.
        if (result is CompletedExceptionally) throw result.cause
    } else {
        result = state.unboxState()
    }
    return result
}
