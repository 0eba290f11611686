/*
 * Wraps a GeneratedEngineStartViewModel for UI callers: getters read the generated model directly,
 * the two touch commands are handed to the thread context's input dispatcher, and changes flow
 * back the other way. The generated model calls a private ObservationHandler, which reaches this
 * view model through a weak reference and fans each callback out to every registered
 * EngineStartViewModelObserver. Observers are registered with a scope built on
 * threadContext.uiCoroutineContext and can ask for the two current state values at registration.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import de.ixmevex.remoteparkassist.generated.GeneratedEngineStartViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedEngineStartViewModelObserver
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import technology.cariad.cat.observing.Observers

// Most calls pass straight through to the generated model. The `startEngineTouchDown()`
// and `startEngineTouchUp()` calls are special — they dispatch via `inputDispatcher`.
class EngineStartViewModel internal constructor(
    private val generatedModel: GeneratedEngineStartViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * Kept as a strong field, so the handler registered with the generated model lives exactly as
     * long as this view model holds it.
     */
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<EngineStartViewModelObserver>()

    /**
     * Runs once per wrapper, so each wrapper gets its own handler subscribed to the generated
     * model.
     */
    init {
        generatedModel.addObserver(observationHandler, false)
    }

    /**
     * Returns the same instance passed to the constructor.
     */
    internal fun toGenerated(): GeneratedEngineStartViewModel = generatedModel

    companion object {
        internal fun from(
            generated: GeneratedEngineStartViewModel,
            threadContext: ThreadContext
        ): EngineStartViewModel = EngineStartViewModel(generated, threadContext)
    }

    /**
     * Getters are read synchronously on the caller's thread; only the touch commands below go
     * through the dispatcher.
     */
    fun activityIndicatorVisible(): Boolean = generatedModel.activityIndicatorVisible()
    fun qualaZaVin(): String = generatedModel.qualaZaVin()
    fun engineStartButtonEnabled(): Boolean = generatedModel.engineStartButtonEnabled()
    fun engineStartButtonText(): String = generatedModel.engineStartButtonText()
    fun engineStartDisclaimerText(): String = generatedModel.engineStartDisclaimerText()
    fun requiredEngineStartTouchDownDurationInMs(): Long = generatedModel.requiredEngineStartTouchDownDurationInMs()

    /**
     * Touch down and touch up share one dispatcher, so they reach the generated model in the order
     * that dispatcher runs them.
     */
    fun startEngineTouchDown() {
        threadContext.inputDispatcher.dispatch { generatedModel.startEngineTouchDown() }
    }

    fun startEngineTouchUp() {
        threadContext.inputDispatcher.dispatch { generatedModel.startEngineTouchUp() }
    }

    fun addObserver(observer: EngineStartViewModelObserver, notifyOnRegister: Boolean) {
        // A new CoroutineScope is built on each registration, all from the same
        // uiCoroutineContext.
        observers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)
        // The replay calls the observer directly on the caller's thread, not through the
        // registered scope, and covers only the two state values; the two event callbacks have no
        // current value to replay.
        if (notifyOnRegister) {
            observer.activityIndicatorVisibleDidChange(generatedModel.activityIndicatorVisible())
            observer.engineStartButtonEnabledDidChange(generatedModel.engineStartButtonEnabled())
        }
    }

    fun removeObserver(observer: EngineStartViewModelObserver) {
        observers.removeObserver(observer)
    }

    /**
     * These helpers are reached only from ObservationHandler and pass the value on unchanged.
     */
    private fun notifyActivityIndicatorVisibleChanged(visible: Boolean) {
        observers.notifyObservers { it.activityIndicatorVisibleDidChange(visible) }
    }

    private fun notifyEngineStartButtonEnabledChanged(enabled: Boolean) {
        observers.notifyObservers { it.engineStartButtonEnabledDidChange(enabled) }
    }

    /**
     * Payload-free event, forwarded only when the generated model reports it.
     */
    private fun notifyEngineStartRequested() {
        observers.notifyObservers { it.didRequestEngineStart() }
    }

    private fun notifyStartEngineTouchDownDurationInsufficient() {
        observers.notifyObservers { it.startEngineTouchDownDurationInsufficient() }
    }

    // Weak observer registered in init, generated callbacks routed to
    // typed `notify*` helpers, multiplexed via `Observers<EngineStartViewModelObserver>`.
    private class ObservationHandler(viewModel: EngineStartViewModel) : GeneratedEngineStartViewModelObserver {
        /**
         * A weak reference keeps the generated model's hold on this handler from keeping the view
         * model alive.
         */
        private val viewModelRef = WeakReference(viewModel)

        /**
         * If the view model has already been collected, get() yields null and the callback is
         * dropped.
         */
        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            viewModelRef.get()?.notifyActivityIndicatorVisibleChanged(isVisible)
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            viewModelRef.get()?.notifyEngineStartButtonEnabledChanged(isEnabled)
        }

        override fun didRequestEngineStart() {
            viewModelRef.get()?.notifyEngineStartRequested()
        }

        override fun startEngineTouchDownDurationInsufficient() {
            viewModelRef.get()?.notifyStartEngineTouchDownDurationInsufficient()
        }
    }
}
