/*
 * Wraps a GeneratedFinishControlViewModel: button texts and flags are read from it directly,
 * closeWindows and startPullout are handed to the input dispatcher, and abort goes to a separately
 * assigned delegate. Visibility changes come back through a weakly linked ObservationHandler and
 * are fanned out to FinishControlViewModelObserver instances registered with a UI-context scope.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import de.ixmevex.remoteparkassist.generated.GeneratedFinishControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishControlViewModelObserver
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import technology.cariad.cat.observing.Observers

// Wrapper around GeneratedFinishControlViewModel. `abortRemoteParkAssist()` is not
// forwarded to the generated model but to `rpaModuleDelegate`, which is set externally.
class FinishControlViewModel internal constructor(
    private val generatedModel: GeneratedFinishControlViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * Held strongly so the handler registered with the generated model lives as long as this view
     * model.
     */
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<FinishControlViewModelObserver>()

    /// Delegate which handles the remote park assist module
    internal var rpaModuleDelegate: RemoteParkAssistModuleDelegate? = null

    init {
        // Subscribes once per wrapper.
        generatedModel.addObserver(observationHandler, false)
    }

    internal fun toGenerated(): GeneratedFinishControlViewModel = generatedModel

    companion object {
        internal fun from(
            generated: GeneratedFinishControlViewModel,
            threadContext: ThreadContext
        ): FinishControlViewModel = FinishControlViewModel(generated, threadContext)
    }

    /**
     * Synchronous reads; enabled state and texts have no change callback, so observers must
     * re-read them.
     */
    fun closeWindowsButtonText(): String = generatedModel.closeWindowsButtonText()
    fun closeWindowsButtonVisible(): Boolean = generatedModel.closeWindowsButtonVisible()
    fun qualaZaVin(): String = generatedModel.qualaZaVin()
    fun startPulloutButtonEnabled(): Boolean = generatedModel.startPulloutButtonEnabled()
    fun startPulloutButtonText(): String = generatedModel.startPulloutButtonText()
    fun startPulloutButtonVisible(): Boolean = generatedModel.startPulloutButtonVisible()

    /**
     * Runs on the caller's thread without the dispatcher; while the delegate is unset the call
     * does nothing.
     */
    fun abortRemoteParkAssist() {
        rpaModuleDelegate?.abortRemoteParkAssist()
    }

    /**
     * The flag is passed through unchanged inside the dispatched lambda.
     */
    fun closeWindows(shouldClose: Boolean) {
        threadContext.inputDispatcher.dispatch { generatedModel.closeWindows(shouldClose) }
    }

    fun startPullout() {
        threadContext.inputDispatcher.dispatch { generatedModel.startPullout() }
    }

    /**
     * Only the two visibility flags are replayed, directly on the caller's thread rather than
     * through the registered scope.
     */
    fun addObserver(observer: FinishControlViewModelObserver, notifyOnRegister: Boolean) {
        observers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)
        if (notifyOnRegister) {
            observer.startPulloutButtonVisibleDidChange(generatedModel.startPulloutButtonVisible())
            observer.closeWindowsButtonVisibleDidChange(generatedModel.closeWindowsButtonVisible())
        }
    }

    fun removeObserver(observer: FinishControlViewModelObserver) {
        observers.removeObserver(observer)
    }

    private fun notifyStartPulloutButtonVisibleChanged(visible: Boolean) {
        observers.notifyObservers { it.startPulloutButtonVisibleDidChange(visible) }
    }

    private fun notifyCloseWindowsButtonVisibleChanged(visible: Boolean) {
        observers.notifyObservers { it.closeWindowsButtonVisibleDidChange(visible) }
    }

    /**
     * Forwards just the two visibility callbacks; a collected view model makes them no-ops.
     */
    private class ObservationHandler(viewModel: FinishControlViewModel) : GeneratedFinishControlViewModelObserver {
        private val viewModelRef = WeakReference(viewModel)

        override fun startPulloutButtonVisibleDidChange(visible: Boolean) {
            viewModelRef.get()?.notifyStartPulloutButtonVisibleChanged(visible)
        }

        override fun closeWindowsButtonVisibleDidChange(visible: Boolean) {
            viewModelRef.get()?.notifyCloseWindowsButtonVisibleChanged(visible)
        }
    }
}
