@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block in the current thread with the completion's context installed,
 * then resumes the completion with its result or failure unless it suspended.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).startCoroutineDirect(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val coroutineContext = actualCompletion.context
        // The completion's thread-context elements are installed only while the block starts; the
        // finally restores them even when the block throws.
        val oldValue = updateThreadContext(coroutineContext, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(coroutineContext, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw resumes the completion with the failure instead of reaching the
        // caller. Returning here keeps the completion from being resumed twice.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On COROUTINE_SUSPENDED the block resumes the completion itself later, so it must not be
    // resumed here.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resumeWith(Result.success(result as T))
}

/**
 * Runs the block directly in this scope and completes the scope with its outcome.
 * Returns [COROUTINE_SUSPENDED] while the block or the scope's children are still running.
 */
internal fun <T, R> ScopeCoroutine<T>.runInScope(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throw lets it complete the scope through makeCompletingOnce, the same way a
        // returned value does.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the scope completes and resumes its caller once they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Like [runInScope], but a timeout raised by this scope itself does not fail the call:
 * the block's own result, or its own failure, is used instead.
 */
internal fun <T, R> ScopeCoroutine<T>.runInScopeChecked(receiver: R, block: suspend R.() -> T): Any? {
    var result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised by this scope is replaced. A timeout from a nested scope names
        // another coroutine and is rethrown.
        if (cause is TimeoutCancellationException && cause.coroutine === this) {
            if (result is CompletedExceptionally) {
                throw result.cause
            }
            return result
        }
        throw cause
    }
    return state.unboxState()
}
