/*
 * Base class for lock screens that ties three optional view models to the fragment's resumed state
 * and supplies the functional-safety area geometry. Subclasses provide the observers. onResume
 * adds each non-null observer to its matching non-null view model after super.onResume, and
 * onPause removes them before super.onPause. The inner touch listener maps raw button touches onto
 * the lock view model's unlock actions.
 */
package de.ixmevex.remoteparkassist.screen.lockscreen

import android.view.MotionEvent
import android.view.View
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import de.ixmevex.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class LockFragment : FunctionalSafetyFragment() {

    /**
     * Every instance starts with a fresh RootViewModel as viewModel.
     */
    init {
        this.viewModel = RootViewModel()
    }

    /**
     * Setters are internal, so only code in this module can attach view models; a null model means
     * its observer is never added.
     */
    var backNavigationViewModel: BackNavigationViewModel? = null
        internal set

    var lockViewModel: LockViewModel? = null
        internal set(value) {
            field = value
        }

    var statusViewModel: StatusViewModel? = null
        internal set(value) {
            field = value
        }

    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?
    abstract val lockViewModelObserver: LockViewModelObserver?
    abstract val statusViewModelObserver: StatusViewModelObserver?

    override fun onPause() {
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it) }
        lockViewModelObserver?.let { lockViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        lockViewModelObserver?.let { lockViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true) }
    }

    /**
     * Sizes and margins are read once from FunctionalSafetyMeasurement.LockControl when the
     * instance is built.
     */
    override val functionalSafetyAreaHeightInPx: Int = FunctionalSafetyMeasurement.LockControl.elementHeightInPx
    private val startMarginInPx: Int = FunctionalSafetyMeasurement.LockControl.startMarginInPx
    private val endMarginInPx: Int = FunctionalSafetyMeasurement.LockControl.endMarginInPx
    private val bottomMarginInPx: Int = FunctionalSafetyMeasurement.LockControl.bottomMarginInPx

    override val functionalSafetyBottomMarginInPx: Int
        get() = bottomMarginInPx

    override val functionalSafetyEndMarginInPx: Int
        get() = endMarginInPx

    override val functionalSafetyStartMarginInPx: Int
        get() = startMarginInPx

    internal inner class DefaultUnlockButtonOnTouchListener : View.OnTouchListener {
        /**
         * ACTION_DOWN starts the unlock, ACTION_UP finishes it, and cancel or outside aborts it;
         * every other action, such as a move, is ignored. The let always yields false, so the
         * event is not consumed and the view's own touch handling still runs.
         */
        override fun onTouch(view: View?, event: MotionEvent?) = when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> lockViewModel?.startUnlockAction()
            MotionEvent.ACTION_UP -> {
                lockViewModel?.finishUnlockAction()

                // Reports the release as a click so click listeners and accessibility services see
                // it.
                view?.performClick()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> lockViewModel?.cancelUnlockAction()
            else -> null
        }.let { false }
    }
}
