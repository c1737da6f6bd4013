package com.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The blocks of one safeLaunch: the request (a suspend block, under any of its names), what to do
 * when it throws, and what to do after it in every case. Set in any order; a later call of the
 * same kind replaces the earlier one.
 */
class LaunchBlocks {
    internal var request: (suspend () -> Unit)? = null
    internal var error: ((Throwable) -> Unit)? = null
    internal var finally: (() -> Unit)? = null

    fun onRequest(block: suspend () -> Unit) {
        request = block
    }

    fun request(block: suspend () -> Unit) = onRequest(block)

    fun requestOnly(block: suspend () -> Unit) = onRequest(block)

    fun launch(block: suspend () -> Unit) = onRequest(block)

    fun onLaunch(block: suspend () -> Unit) = onRequest(block)

    fun execute(block: suspend () -> Unit) = onRequest(block)

    fun catch(block: suspend () -> Unit) = onRequest(block)

    fun onError(block: (Throwable) -> Unit) {
        error = block
    }

    fun exception(block: (Throwable) -> Unit) = onError(block)

    fun catchError(block: (Throwable) -> Unit) = onError(block)

    fun onFinally(block: () -> Unit) {
        finally = block
    }
}

/**
 * Launches the request block in this scope (a view model's scope runs it on the main thread, and
 * Retrofit's suspend calls come back there). An exception from it goes to the error block
 * instead of the scope, so it never crashes the app; cancelling the scope runs neither block.
 * The finally block runs last in every case.
 */
fun CoroutineScope.safeLaunch(init: LaunchBlocks.() -> Unit): Job {
    val blocks = LaunchBlocks().apply(init)
    return launch {
        try {
            blocks.request?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            blocks.error?.invoke(e)
        } finally {
            blocks.finally?.invoke()
        }
    }
}

@JvmName("safeLaunchIn")
fun safeLaunch(scope: CoroutineScope, init: LaunchBlocks.() -> Unit): Job = scope.safeLaunch(init)
