package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedReconnectViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedReconnectViewModelObserver

/**
 * The ReconnectScreenViewModel is used to show and control the connect/reconnect screen.
 */
public class ReconnectScreenViewModel
internal constructor(
    private val generated: GeneratedReconnectViewModel,
    private val threadContext: ThreadContext,
) {
    private val observationHandler = ObservationHandler(this)
    private val reconnectScreenViewModelObservers =
        Observers<ReconnectScreenViewModelObserver>()

    // Registered with false, so the generated model sends no initial values during construction.
    // No observers exist yet to receive them.
    init {
        generated.addObserver(
            observationHandler,
            false,
        )
    }

    /**
     * Add an observer to receive state updates.
     * @param observer The observer.
     * @param notifyOnRegister True if the [ReconnectScreenViewModelObserver] will be called immediately
     * after registration.
     */
    fun addObserver(
        observer: ReconnectScreenViewModelObserver,
        notifyOnRegister: Boolean,
    ) {
        // Each observer is registered together with a scope on the UI coroutine context.
        reconnectScreenViewModelObservers.addObserver(
            CoroutineScope(threadContext.uiCoroutineContext),
            observer,
        )
        // These initial calls run synchronously on the caller's thread, in this fixed order, not
        // through the UI scope passed above. Button text and VIN are never pushed and must be read
        // directly.
        if (notifyOnRegister) {
            observer.reconnectScreenVisibleDidChange(generated.reconnectScreenVisible())
            observer.reconnectButtonEnabledDidChange(generated.reconnectButtonEnabled())
            observer.reconnectButtonVisibleDidChange(generated.reconnectButtonVisible())
        }
    }

    /**
     * Remove a previously registered observer.
     * @param observer The [ReconnectScreenViewModelObserver] to remove.
     */
    fun removeObserver(
        observer: ReconnectScreenViewModelObserver,
    ) {
        reconnectScreenViewModelObservers.removeObserver(observer)
    }

    // Invoked only through ObservationHandler when the generated model reports a change.
    private fun reconnectScreenVisibleDidChange(visible: Boolean) {
        reconnectScreenViewModelObservers.notifyObservers {
            it.reconnectScreenVisibleDidChange(visible)
        }
    }

    private fun reconnectButtonEnabledDidChange(enabled: Boolean) {
        reconnectScreenViewModelObservers.notifyObservers {
            it.reconnectButtonEnabledDidChange(enabled)
        }
    }

    private fun reconnectButtonVisibleDidChange(visible: Boolean) {
        reconnectScreenViewModelObservers.notifyObservers {
            it.reconnectButtonVisibleDidChange(visible)
        }
    }

    /**
     * Requests a reconnect; the call is dispatched via the input dispatcher.
     */
    public fun reconnect() {
        // The call is asynchronous, so this returns before generated.reconnect() has run.
        threadContext.inputDispatcher.dispatch {
            generated.reconnect()
        }
    }

    /**
     * The text to be shown on the primary action button.
     */
    public fun reconnectButtonText(): String =
        generated.reconnectButtonText()

    /**
     * Defines if the reconnect screen should be visible.
     */
    public fun reconnectScreenVisible(): Boolean =
        generated.reconnectScreenVisible()

    /**
     * Defines if the reconnect button should be enabled.
     */
    public fun reconnectButtonEnabled(): Boolean =
        generated.reconnectButtonEnabled()

    /**
     * Defines if the reconnect button should be visible.
     */
    public fun reconnectButtonVisible(): Boolean =
        generated.reconnectButtonVisible()

    public fun qualaZaVin(): String =
        generated.qualaZaVin()

    internal fun toGenerated(): GeneratedReconnectViewModel = generated
    internal companion object {
        ///
        /// Initializer ----------------------------------------------------------------------------------
        ///
        internal fun from(
            generated: GeneratedReconnectViewModel,
            threadContext: ThreadContext,
        ): ReconnectScreenViewModel {
            return ReconnectScreenViewModel(generated, threadContext)
        }
    }
    private class ObservationHandler(viewModel: ReconnectScreenViewModel) :
        GeneratedReconnectViewModelObserver {
        /**
         * Held weakly so that the generated model, which keeps this handler as an observer, does
         * not keep the view model alive. Once the view model is collected, the callbacks are
         * dropped silently.
         */
        private val delegate: WeakReference<ReconnectScreenViewModel> = WeakReference(viewModel)
        override fun reconnectScreenVisibleDidChange(visible: Boolean) {
            delegate.get()?.reconnectScreenVisibleDidChange(visible)
        }
        override fun reconnectButtonEnabledDidChange(enabled: Boolean) {
            delegate.get()?.reconnectButtonEnabledDidChange(enabled)
        }
        override fun reconnectButtonVisibleDidChange(visible: Boolean) {
            delegate.get()?.reconnectButtonVisibleDidChange(visible)
        }
    }
}
