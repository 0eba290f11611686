package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedCustomDriveViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedCustomDriveViewModelObserver
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishInfoViewModel

/**
 * Viewmodel for Correction Drive.
 *
 * This view model enables correction drive functionality.
 */
class CorrectionDriveViewModel (
    private val generated: GeneratedCustomDriveViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * Must be declared above init: Kotlin runs initializers in declaration order, so moving it
     * below would register an uninitialized handler.
     */
    private val observationHandler: ObservationHandler =
        ObservationHandler(this)

    private val correctionDriveViewModelObservers: Observers<CorrectionDriveViewModelObserver>
        = Observers()

    init {
        // Passing false avoids a callback into this object while it is still being constructed.
        generated.addObserver(
            observationHandler,
            false
        )
    }

    /**
     * Viewmodel for correction drive info screen.
     */
    val finishInfoViewModel: FinishInfoViewModel by lazy {
        val viewModel: GeneratedFinishInfoViewModel =
            generated.finishInfoViewModel()

        FinishInfoViewModel.from(
            generated=viewModel,
            threadContext=threadContext
        )
    }

    /**
     * Viewmodel for correction drive screen.
     */
    val driveControlViewModel: DriveControlViewModel by lazy {
        val viewModel: GeneratedDriveControlViewModel =
            generated.driveControlViewModel()

        DriveControlViewModel.from(
            generated=viewModel,
            threadContext=threadContext
        )
    }

    /**
     * Registered with the generated model; it holds this wrapper only weakly, so that registration
     * alone does not keep the wrapper alive.
     */
    private class ObservationHandler (
        viewmodel: CorrectionDriveViewModel
    ): GeneratedCustomDriveViewModelObserver {
        private val delegate: WeakReference<CorrectionDriveViewModel>
            = WeakReference(viewmodel)

        override fun customDriveActiveDidChange(active: Boolean) {
            val model: CorrectionDriveViewModel? =
                delegate.get()

            // Once the wrapper has been collected, changes are dropped silently.
            if (model == null) {
                return
            }

            model.correctionDriveActiveDidChange(
                active=active
            )
        }
    }

    /**
     * Adds current ViewModel observer.
     *
     * @param observer Current ViewModel observer object.
     * @param notifyOnRegister Inform if observer should be notified on initialization.
     */
    fun addObserver(
        observer: CorrectionDriveViewModelObserver,
        notifyOnRegister: Boolean
    ) {
        // Later notifications are tied to a scope on the UI coroutine context.
        correctionDriveViewModelObservers.addObserver(
            notifyScope=CoroutineScope(threadContext.uiCoroutineContext),
            observer=observer
        )

        if (!notifyOnRegister) {
            return
        }

        // This first value is delivered synchronously on the calling thread, not through the UI
        // scope.
        observer.correctionDriveActiveDidChange(
            active=generated.customDriveActive()
        )
    }

    /**
     * Removes current ViewModel observer.
     *
     * @param observer Current ViewModel observer object.
     */
    fun removeObserver(
        observer: CorrectionDriveViewModelObserver
    ) {
        correctionDriveViewModelObservers.removeObserver(observer)
    }

    private fun correctionDriveActiveDidChange(
        active: Boolean
    ) {
        correctionDriveViewModelObservers.notifyObservers { it.correctionDriveActiveDidChange(
            active=active
        ) }
    }

    /**
     * Returns true if correction drive is enabled.
     *
     * @return `true` if correction drive is enabled.
     */
    fun correctionDriveActive(): Boolean {
        return generated.customDriveActive()
    }

    /**
     * Returns localized text for correction drive button.
     *
     * @return Correction Drive button string.
     */
    fun correctionDriveButtonText(): String {
        return generated.customDriveButtonText()
    }

    /**
     * Initialization of correction drive is triggered with that method.
     */
    fun correctionDriveButtonPressed() {
        // Work is handed to the input dispatcher instead of being run on the caller's thread.
        threadContext.inputDispatcher.dispatch {
            generated.customDriveButtonPressed()
        }
    }

    /**
     * Localized text for finish correction drive button.
     *
     * @return Finish Drive button string.
     */
    fun finishButtonText(): String {
        return generated.finishButtonText()
    }

    /**
     * Correction drive finish button pressed.
     */
    fun finishButtonPressed() {
        // Same as the correction drive button: the press runs on the input dispatcher.
        threadContext.inputDispatcher.dispatch {
            generated.finishButtonPressed()
        }
    }

    internal fun toGenerated(): GeneratedCustomDriveViewModel {
        return generated
    }

    companion object {
        internal fun from(
            generated: GeneratedCustomDriveViewModel,
            threadContext: ThreadContext
        ): CorrectionDriveViewModel {
            return CorrectionDriveViewModel(
                generated=generated,
                threadContext=threadContext
            )
        }
    }
}
