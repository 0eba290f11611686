/*
 * Bundles the input and output dispatchers with the coroutine context for UI work, which defaults
 * to Dispatchers.Main.
 */
package technology.cariad.cat.remoteparkassist

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

data class ThreadContext(
    val inputDispatcher: Dispatcher,
    val outputDispatcher: Dispatcher,
    val uiCoroutineContext: CoroutineContext = Dispatchers.Main
)
