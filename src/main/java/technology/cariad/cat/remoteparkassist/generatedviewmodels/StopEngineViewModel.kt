package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedNavigationViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedNavigationViewModelObserver

/**
 * Contains a state of the stop engine button.
 */
class StopEngineViewModel(
    private val generated: GeneratedNavigationViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * This must stay above the init block so the handler exists when it is registered. It
     * references this view model only weakly.
     */
    private val observationHandler = ObservationHandler(this)
    private val stopEngineViewModelObservers: Observers<StopEngineViewModelObserver> = Observers()

    init {
        // This is registered with false as the second argument. Observers get the current value
        // only through notifyOnRegister in addObserver.
        generated.addObserver(
            observationHandler,
            false
        )
    }

    /**
     * Inject an observer to be notified when the stop engine view model changes.
     */
    fun addObserver(observer: StopEngineViewModelObserver, notifyOnRegister: Boolean) {
        stopEngineViewModelObservers.addObserver(
            notifyScope = CoroutineScope(threadContext.uiCoroutineContext),
            observer = observer
        )
        if (notifyOnRegister) {
            // The button is reported as enabled exactly when the generated custom finish button is
            // visible.
            observer.stopEngineButtonEnabled(
                isEnabled = generated.customFinishButtonVisible()
            )
        }
    }

    /**
     * Removes an observer.
     * The observer won't be informed about changes anymore.
     */
    fun removeObserver(stopEngineViewModelObserver: StopEngineViewModelObserver) {
        stopEngineViewModelObservers.removeObserver(
            observer = stopEngineViewModelObserver
        )
    }

    private fun customFinishButtonVisibleDidChange(customFinishButtonVisible: Boolean) {
        stopEngineViewModelObservers.notifyObservers {
            it.stopEngineButtonEnabled(customFinishButtonVisible)
        }
    }

    /**
     * Dispatches a press of the custom finish button on the input dispatcher.
     */
    fun stopEngineButtonPressed() {
        // The press is handed to the input dispatcher instead of running
        // generated.customFinishButtonPressed() on the caller's thread.
        threadContext.inputDispatcher.dispatch {
            generated.customFinishButtonPressed()
        }
    }

    /**
     * Returns `true` when the stop engine button is visible for the user to interact with, `false` otherwise.
     */
    fun stopEngineButtonVisible(): Boolean =
        generated.customFinishButtonVisible()

    /**
     * Returns the string that should be shown on the button in localized form.
     */
    fun stopEngineButtonTitle(): String =
        generated.customFinishButtonTitle()

    internal companion object {

        internal fun from(
            generated: GeneratedNavigationViewModel,
            threadContext: ThreadContext
        ) = StopEngineViewModel(
            generated = generated,
            threadContext = threadContext
        )
    }

    private class ObservationHandler(
        stopEngineViewModel: StopEngineViewModel
    ): GeneratedNavigationViewModelObserver {

        private val delegate: WeakReference<StopEngineViewModel> =
            WeakReference(stopEngineViewModel)

        override fun customFinishButtonVisibleDidChange(customFinishButtonVisible: Boolean) {
            // After this view model has been collected, the change is dropped without notice.
            delegate.get()?.customFinishButtonVisibleDidChange(
                customFinishButtonVisible = customFinishButtonVisible
            )
        }

        /**
         * Back button changes are ignored because this model only reflects the custom finish
         * button.
         */
        override fun backButtonVisibleDidChange(backButtonVisible: Boolean) =
            Unit
    }
}
