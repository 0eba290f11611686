/*
 * Wraps a generated reconnect view model for the UI layer. State getters read straight through to
 * the generated model, and reconnect is forwarded through the thread context's input dispatcher.
 * Change events go from the generated model to a private handler registered at construction. The
 * handler calls back into this wrapper, which passes each event on to its own registered
 * observers. The handler reaches the wrapper only through a weak reference, so the generated
 * model's registration does not by itself keep the wrapper alive.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedReconnectViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedReconnectViewModelObserver
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.observing.Observers
import java.lang.ref.WeakReference

class ReconnectScreenViewModel(
    private val generatedViewModel: GeneratedReconnectViewModel,
    private val threadContext: ThreadContext,
) {

    /**
     * Declared before the init block because init registers it, and property initializers and init
     * run in declaration order.
     */
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<ReconnectScreenViewModelObserver>()

    init {
        // Passing false means the current values are not replayed to the handler; wrapper
        // observers get their starting values from addObserver instead.
        generatedViewModel.addObserver(observationHandler, false)
    }

    fun qualaZaVin(): String = generatedViewModel.qualaZaVin()

    fun reconnectButtonEnabled(): Boolean = generatedViewModel.reconnectButtonEnabled()

    fun reconnectButtonText(): String = generatedViewModel.reconnectButtonText()

    fun reconnectButtonVisible(): Boolean = generatedViewModel.reconnectButtonVisible()

    fun reconnectScreenVisible(): Boolean = generatedViewModel.reconnectScreenVisible()

    internal fun toGenerated(): GeneratedReconnectViewModel = generatedViewModel

    fun addObserver(observer: ReconnectScreenViewModelObserver, notifyOnRegister: Boolean) {
        // Each observer is registered together with its own scope, built from the UI coroutine
        // context.
        val scope = CoroutineScope(threadContext.uiCoroutineContext)
        observers.addObserver(scope, observer)

        // The replay calls the observer directly on the calling thread and covers only the three
        // flags, not the button text or qualaZaVin.
        if (notifyOnRegister) {
            observer.reconnectScreenVisibleDidChange(generatedViewModel.reconnectScreenVisible())
            observer.reconnectButtonEnabledDidChange(generatedViewModel.reconnectButtonEnabled())
            observer.reconnectButtonVisibleDidChange(generatedViewModel.reconnectButtonVisible())
        }
    }

    fun removeObserver(observer: ReconnectScreenViewModelObserver) {
        observers.removeObserver(observer)
    }

    fun reconnect() {
        // The generated reconnect is wrapped in a block for the input dispatcher, so when and
        // where it runs depends on that dispatcher.
        threadContext.inputDispatcher.dispatch {
            generatedViewModel.reconnect()
        }
    }

    companion object {
        internal fun from(
            generated: GeneratedReconnectViewModel,
            threadContext: ThreadContext,
        ): ReconnectScreenViewModel {
            return ReconnectScreenViewModel(generated, threadContext)
        }
    }

    private class ObservationHandler(
        viewModel: ReconnectScreenViewModel
    ) : GeneratedReconnectViewModelObserver {

        /**
         * Once the wrapper has been garbage collected, get() returns null and every later event is
         * silently dropped.
         */
        private val viewModelReference = WeakReference(viewModel)

        override fun reconnectButtonEnabledDidChange(enabled: Boolean) {
            viewModelReference.get()?.notifyReconnectButtonEnabledChanged(enabled)
        }

        override fun reconnectButtonVisibleDidChange(visible: Boolean) {
            viewModelReference.get()?.notifyReconnectButtonVisibleChanged(visible)
        }

        override fun reconnectScreenVisibleDidChange(visible: Boolean) {
            viewModelReference.get()?.notifyReconnectScreenVisibleChanged(visible)
        }
    }

    private fun notifyReconnectButtonEnabledChanged(enabled: Boolean) {
        observers.notifyObservers { observer ->
            observer.reconnectButtonEnabledDidChange(enabled)
        }
    }

    private fun notifyReconnectButtonVisibleChanged(visible: Boolean) {
        observers.notifyObservers { observer ->
            observer.reconnectButtonVisibleDidChange(visible)
        }
    }

    private fun notifyReconnectScreenVisibleChanged(visible: Boolean) {
        observers.notifyObservers { observer ->
            observer.reconnectScreenVisibleDidChange(visible)
        }
    }
}
