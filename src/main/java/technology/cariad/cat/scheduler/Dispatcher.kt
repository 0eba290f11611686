package technology.cariad.cat.scheduler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher for native function calls.
 *
 * The underlying JNI [execute] call is implemented in our native libraries.
 */
internal class Dispatcher : CoroutineScope {

    /**
     * No Job is included, so launched coroutines share no parent and this scope cannot be
     * cancelled as a whole.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return Dispatchers.Default
        }

    /**
     * Dispatches an asynchronous execute() call on the Main dispatcher.
     * @param nativeFunc Pointer to the native function to be executed.
     */
    fun dispatchOnMain(nativeFunc: Long) {
        // launch returns at once; the native function runs later on the main thread.
        launch(Dispatchers.Main) {
            execute(nativeFunc)
        }
    }

    /**
     * Dispatches an asynchronous execute() call via the scope's default dispatcher.
     * @param nativeFunc Pointer to the native function to be executed.
     */
    fun dispatchOnGlobal(nativeFunc: Long) {
        // Runs on the Dispatchers.Default pool taken from the scope's context.
        launch {
            execute(nativeFunc)
        }
    }

    /**
     * Executes a JNI native function.
     * @param nativeFunc Pointer to the native function to be executed.
     */
    private external fun execute(nativeFunc: Long)

}
