/*
 * Wraps a generated navigation view model, passes back-button visibility changes on to public
 * observers and routes abort requests to a module delegate. A private handler, registered with the
 * generated model during construction, holds this object only weakly. It turns each
 * backButtonVisibleDidChange callback into backNavigationEnabled calls on the registered
 * observers. Visibility queries read the generated model each time, and abortRemoteParkAssist has
 * an effect only once rpaModuleDelegate has been set.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedNavigationViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedNavigationViewModelObserver

/**
 * ViewModel responsible for handling UI interaction with the feature.
 */
public class BackNavigationViewModel internal constructor(
    private val generated: GeneratedNavigationViewModel,
    private val threadContext: ThreadContext,
) {

    /**
     * Null until assigned from within the module; while it is null, abortRemoteParkAssist does
     * nothing.
     */
    internal var rpaModuleDelegate: RemoteParkAssistModuleDelegate? = null

    private val observationHandler: ObservationHandler =
        ObservationHandler(this)

    private val backNavigationViewModelObservers: Observers<BackNavigationViewModelObserver> =
        Observers()

    init {
        // Runs after observationHandler is initialized above. The handler keeps only a weak
        // reference, so the generated model does not keep this view model alive.
        generated.addObserver(observationHandler, false)
    }

    /**
     * Add an observer for BackNavigationViewModel.
     *
     * @param observer The observer of type [BackNavigationViewModelObserver]
     * @param notifyOnRegister If true, the added observer will immediately notified about a present back button state.
     */
    public fun addObserver(observer: BackNavigationViewModelObserver, notifyOnRegister: Boolean) {
        backNavigationViewModelObservers.addObserver(
            notifyScope = CoroutineScope(threadContext.uiCoroutineContext),
            observer = observer
        )

        if (notifyOnRegister) {
            // This first value is delivered directly on the caller's thread rather than through
            // the notify scope passed above.
            observer.backNavigationEnabled(generated.backButtonVisible())

        }
    }

    /**
     * Remove an existing BackNavigationViewModel observer.
     *
     * @param backNavigationViewModelObserver the observer
     */
    public fun removeObserver(backNavigationViewModelObserver: BackNavigationViewModelObserver) {
        backNavigationViewModelObservers.removeObserver(
            backNavigationViewModelObserver
        )
    }

    private fun backButtonVisibleDidChange(backButtonVisible: Boolean) {
        backNavigationViewModelObservers.notifyObservers {
            it.backNavigationEnabled(
                isEnabled = backButtonVisible
            )
        }
    }

    /**
     * Indicates whether the back button can be displayed
     */
    public fun backButtonVisible(): Boolean {
        return generated.backButtonVisible()
    }

    /**
     * Aborts an active session.
     */
    public fun abortRemoteParkAssist() {
        threadContext.inputDispatcher.dispatch({
            // The delegate is read when the dispatched work runs, so a delegate set after this
            // call but before execution is still used.
            rpaModuleDelegate?.abortRemoteParkAssist()
        })
    }

    internal companion object {
        internal fun from(
            generated: GeneratedNavigationViewModel,
            threadContext: ThreadContext,
        ) = BackNavigationViewModel(
            generated = generated,
            threadContext = threadContext,
        )
    }

    private class ObservationHandler(backNavigationViewModel: BackNavigationViewModel) :
        GeneratedNavigationViewModelObserver {
        private val delegate = WeakReference(backNavigationViewModel)

        override fun backButtonVisibleDidChange(backButtonVisible: Boolean) {
            delegate.get()?.backButtonVisibleDidChange(
                backButtonVisible = backButtonVisible,
            )
        }

        /**
         * Finish-button visibility changes are ignored, and no observer here is told about them.
         */
        override fun customFinishButtonVisibleDidChange(customFinishButtonVisible: Boolean) = Unit
    }
}
