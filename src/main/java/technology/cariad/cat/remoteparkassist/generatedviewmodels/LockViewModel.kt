/*
 * Wraps a generated lock view model for the UI: it exposes its texts and lock state, tracks a
 * press-and-release unlock gesture, and relays change events to LockViewModelObserver instances.
 * Events from the generated model enter through ObservationHandler, which holds this object weakly
 * and calls the private ...DidChange methods; those map the state and notify every registered
 * observer. The start, finish and cancel calls are each queued on threadContext.inputDispatcher
 * and also pass the gesture to touchDiagnosisViewModel. Finish triggers the unlock only when a
 * start was recorded first.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.Logging
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedLockState
import technology.cariad.cat.remoteparkassist.generated.GeneratedLockViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedLockViewModelObserver

class LockViewModel(
    private val generated: GeneratedLockViewModel,
    private val threadContext: ThreadContext
) {

    /**
     * Built on first access from the generated model's own touch-diagnosis model and then reused,
     * so every gesture call goes to the same instance.
     */
    val touchDiagnosisViewModel by lazy {
        TouchDiagnosisViewModel.from(generated.touchDiagnosisViewModel(), threadContext)
    }

    /**
     * Set by startUnlockAction and cleared by finish and cancel; it is only read or written inside
     * inputDispatcher blocks.
     */
    private var unlockActionInProgress = false

    private val observationHandler = ObservationHandler(this)

    private val lockViewModelObservers = Observers<LockViewModelObserver>()

    init {
        generated.addObserver(observationHandler, false)
    }

    fun unlockActionText(): String = generated.unlockActionText()

    fun disclaimerLabelText(): String = generated.disclaimerLabelText()

    fun qualaZaVin(): String = generated.qualaZaVin()

    fun currentLockState(): LockState = LockState.from(generated.currentLockState())

    /**
     * True only in LOCKED_BUT_UNLOCK_ACTION_POSSIBLE; every other state, including ERROR, gives
     * false.
     */
    fun interactionItemEnabled(): Boolean =
        currentLockState() == LockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE

    fun addObserver(observer: LockViewModelObserver, notifyOnRegister: Boolean) {
        lockViewModelObservers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)

        // Sends the current texts and lock state straight to the new observer, not through
        // notifyObservers; overlay visibility and button enabling arrive only with the next
        // lock-state change.
        if (notifyOnRegister) {
            observer.unlockActionTextDidChange(generated.unlockActionText())
            observer.disclaimerLabelTextDidChange(generated.disclaimerLabelText())
            observer.currentLockStateDidChange(LockState.from(generated.currentLockState()))
        }
    }

    fun removeObserver(observer: LockViewModelObserver) {
        lockViewModelObservers.removeObserver(observer)
    }

    fun startUnlockAction() {
        threadContext.inputDispatcher.dispatch {
            touchDiagnosisViewModel.startAction()
            unlockActionInProgress = true
        }
    }

    fun finishUnlockAction() {
        threadContext.inputDispatcher.dispatch {
            touchDiagnosisViewModel.finishAction()

            // Example: if cancel runs and then finish, cancel has already cleared the flag, so
            // finish logs a warning and no unlock is sent.
            if (unlockActionInProgress) {
                generated.userExecutedUnlockAction()
            } else {
                Logging.w("Could not execute unlock action, because 'finishUnlockAction' was called before 'startUnlockAction'!")
            }

            // Reset after either branch, so one start allows at most one unlock.
            unlockActionInProgress = false
        }
    }

    fun cancelUnlockAction() {
        threadContext.inputDispatcher.dispatch {
            touchDiagnosisViewModel.abortAction()
            unlockActionInProgress = false
        }
    }

    private fun unlockActionTextDidChange(newUnlockActionText: String) {
        lockViewModelObservers.notifyObservers { oserver ->
            oserver.unlockActionTextDidChange(newUnlockActionText)
        }
    }

    private fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
        lockViewModelObservers.notifyObservers { oserver ->
            oserver.disclaimerLabelTextDidChange(newDisclaimerLabelText)
        }
    }

    private fun currentLockStateDidChange(generatedLockState: GeneratedLockState) {
        lockViewModelObservers.notifyObservers { oserver ->
            val lockState = LockState.from(generatedLockState)

            when (lockState) {
                LockState.LOCKED,
                LockState.UNLOCK_IN_PROGRESS -> {
                    oserver.progressOverlayVisibleDidChange(true)
                    oserver.unlockButtonEnabledDidChange(false)
                }

                LockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE -> {
                    oserver.progressOverlayVisibleDidChange(false)
                    oserver.unlockButtonEnabledDidChange(true)
                }

                LockState.UNLOCKED,
                LockState.ERROR -> {
                    oserver.progressOverlayVisibleDidChange(false)
                    oserver.unlockButtonEnabledDidChange(false)
                }
            }

            // Sent after the overlay and button updates, so for each state change observers
            // receive those first.
            oserver.currentLockStateDidChange(lockState)
        }
    }

    private fun unlockActionDidFail() {
        lockViewModelObservers.notifyObservers { oserver ->
            oserver.unlockActionDidFail()
        }
    }

    internal fun toGenerated() = generated

    private class ObservationHandler(viewModel: LockViewModel) :
        GeneratedLockViewModelObserver {

        private val delegate: WeakReference<LockViewModel> = WeakReference(viewModel)

        override fun unlockActionTextDidChange(newUnlockActionText: String) {
            delegate.get()?.unlockActionTextDidChange(newUnlockActionText)
        }

        override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
            delegate.get()?.disclaimerLabelTextDidChange(newDisclaimerLabelText)
        }

        override fun unlockActionDidFail() {
            delegate.get()?.unlockActionDidFail()
        }

        override fun currentLockStateDidChange(lockState: GeneratedLockState) {
            delegate.get()?.currentLockStateDidChange(lockState)
        }
    }

    companion object {
        internal fun from(
            generated: GeneratedLockViewModel,
            threadContext: ThreadContext
        ): LockViewModel = LockViewModel(generated, threadContext)
    }
}
