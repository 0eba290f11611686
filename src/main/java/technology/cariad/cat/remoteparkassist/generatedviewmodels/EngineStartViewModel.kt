/*
 * Wraps a GeneratedEngineStartViewModel for a hold-to-start engine button. Touch down and touch up
 * are handed to threadContext.inputDispatcher, and texts and flags are read from the wrapped model
 * on the caller's thread. Callbacks from the wrapped model reach this class's observers through a
 * weakly linked ObservationHandler. Two callbacks carry state, indicator visibility and button
 * enabled, and two are one-off events without arguments.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedEngineStartViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedEngineStartViewModelObserver

class EngineStartViewModel(private val generated: GeneratedEngineStartViewModel,
                           private val threadContext: ThreadContext
) {

    /**
     * Has to be initialized before the init block registers it; the declaration order ensures
     * this.
     */
    private val observationHandler = ObservationHandler(this)

    private val engineStartViewModelObservers = Observers<EngineStartViewModelObserver>()

    init {
        generated.addObserver(observationHandler, false)
    }

    /**
     * Only the two state callbacks are replayed on register, directly on the caller's thread; the
     * two event callbacks carry no current value and are not replayed.
     */
    fun addObserver(observer: EngineStartViewModelObserver, notifyOnRegister: Boolean) {
        engineStartViewModelObservers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)

        if (notifyOnRegister) {
            observer.activityIndicatorVisibleDidChange(generated.activityIndicatorVisible())
            observer.engineStartButtonEnabledDidChange(generated.engineStartButtonEnabled())
        }
    }

    fun removeObserver(observer: EngineStartViewModelObserver) {
        engineStartViewModelObservers.removeObserver(observer)
    }

    private fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
        engineStartViewModelObservers.notifyObservers {
            it.activityIndicatorVisibleDidChange(isVisible)
        }
    }

    private fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
        engineStartViewModelObservers.notifyObservers {
            it.engineStartButtonEnabledDidChange(isEnabled)
        }
    }

    /**
     * Event without payload, passed on to observers as it is.
     */
    private fun startEngineTouchDownDurationInsufficient() {
        engineStartViewModelObservers.notifyObservers {
            it.startEngineTouchDownDurationInsufficient()
        }
    }

    private fun didRequestEngineStart() {
        engineStartViewModelObservers.notifyObservers {
            it.didRequestEngineStart()
        }
    }

    /**
     * Touch down and touch up are separate dispatched inputs; the result of a press is reported
     * back through ObservationHandler as one of the two event callbacks, not returned here.
     */
    fun startEngineTouchDown() {
        threadContext.inputDispatcher.dispatch {
            generated.startEngineTouchDown()
        }
    }

    fun startEngineTouchUp() {
        threadContext.inputDispatcher.dispatch {
            generated.startEngineTouchUp()
        }
    }

    fun engineStartButtonText(): String {
        return generated.engineStartButtonText()
    }

    fun engineStartDisclaimerText(): String {
        return generated.engineStartDisclaimerText()
    }

    fun qualaZaVin(): String {
        return generated.qualaZaVin()
    }

    fun activityIndicatorVisible(): Boolean = generated.activityIndicatorVisible()

    fun engineStartButtonEnabled(): Boolean = generated.engineStartButtonEnabled()

    /**
     * Duration in milliseconds, read from the wrapped model on each call.
     */
    fun requiredEngineStartTouchDownDurationInMs(): Long = generated.requiredEngineStartTouchDownDurationInMs()

    private class ObservationHandler(engineStartViewModel: EngineStartViewModel): GeneratedEngineStartViewModelObserver {

        // Once the wrapper has been garbage collected, get() returns null and each callback below
        // does nothing.
        private val delegate = WeakReference(engineStartViewModel)

        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            delegate.get()?.activityIndicatorVisibleDidChange(isVisible)
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            delegate.get()?.engineStartButtonEnabledDidChange((isEnabled))
        }

        override fun startEngineTouchDownDurationInsufficient() {
            delegate.get()?.startEngineTouchDownDurationInsufficient()
        }

        override fun didRequestEngineStart() {
            delegate.get()?.didRequestEngineStart()
        }
    }

    internal fun toGenerated(): GeneratedEngineStartViewModel {
        return generated
    }

    internal companion object {
        /**
         * Same as calling the constructor, so each call creates a new wrapper and registers
         * another handler on the given generated model.
         */
        fun from(generated: GeneratedEngineStartViewModel, threadContext: ThreadContext): EngineStartViewModel {
            return EngineStartViewModel(generated, threadContext)
        }
    }

}
