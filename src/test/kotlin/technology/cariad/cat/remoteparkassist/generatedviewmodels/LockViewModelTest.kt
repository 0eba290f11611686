/*
 * Checks that LockViewModel sends an unlock to its lock model only for a press that was started
 * and not cancelled, while every press step still reaches the touch diagnosis model. The fake
 * dispatchers run each posted function at once, so every effect can be asserted right after the
 * call. Lock counts unlocks and hands out a Touch that records each action name in call order.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import technology.cariad.cat.remoteparkassist.Dispatcher
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedLockState
import technology.cariad.cat.remoteparkassist.generated.GeneratedLockViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedLockViewModelObserver
import technology.cariad.cat.remoteparkassist.generated.GeneratedTouchDiagnosisViewModel

class LockViewModelTest {

    /**
     * Runs each function on the calling thread, and the delayed variant ignores its delay, so no
     * callback waits.
     */
    private object Immediately : Dispatcher {
        override fun dispatch(function: () -> Unit) = function()
        override fun dispatch(delay: Long, delayUnit: TimeUnit, function: () -> Unit) = function()
    }

    /**
     * Only start, finish and abort have an effect: each appends its name to actions.
     */
    private class Touch : GeneratedTouchDiagnosisViewModel() {
        val actions = mutableListOf<String>()
        override fun didBecomeVisible() = Unit
        override fun didDisappear() = Unit
        override fun startAction() { actions += "start" }
        override fun finishAction() { actions += "finish" }
        override fun abortAction() { actions += "abort" }
        override fun setMaxAbortCalls(count: Byte) = Unit
    }

    /**
     * Returns fixed values and ignores observers; only userExecutedUnlockAction has an effect,
     * counting its calls in unlocks.
     */
    private class Lock(val touch: Touch) : GeneratedLockViewModel() {
        var unlocks = 0
        override fun unlockActionText() = ""
        override fun disclaimerLabelText() = ""
        override fun currentLockState() = GeneratedLockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE
        override fun touchDiagnosisViewModel() = touch
        override fun userExecutedUnlockAction() { unlocks++ }
        override fun qualaZaVin() = ""
        override fun addObserver(observer: GeneratedLockViewModelObserver, includeLifetime: Boolean) = Unit
        override fun removeObserver(observer: GeneratedLockViewModelObserver) = Unit
    }

    @Test
    fun unlockIsSentOnlyForAPressThatStartedAndWasNotCancelled() {
        val lock = Lock(Touch())
        // Both dispatchers run at once and the coroutine dispatcher is unconfined, so all work of
        // a call is done when it returns.
        val viewModel = LockViewModel(lock, ThreadContext(Immediately, Immediately, Dispatchers.Unconfined))

        // A finish with no start sends nothing, though it is still recorded as "finish" on the
        // touch model.
        viewModel.finishUnlockAction()
        assertEquals(0, lock.unlocks)

        viewModel.startUnlockAction()
        // The cancel is recorded as "abort", and the finish after it sends no unlock.
        viewModel.cancelUnlockAction()
        viewModel.finishUnlockAction()
        assertEquals(0, lock.unlocks)

        viewModel.startUnlockAction()
        viewModel.finishUnlockAction()
        // The second finish adds no unlock, so one started press gives at most one unlock.
        viewModel.finishUnlockAction()
        assertEquals(1, lock.unlocks)
        // Lone finish, then start, abort and finish of the cancelled press, then start and two
        // finishes: every call is forwarded whether or not it unlocks.
        assertEquals(listOf("finish", "start", "abort", "finish", "start", "finish", "finish"), lock.touch.actions)
    }
}
