/*
 * Provides the base for lock-screen fragments: it fixes the functional-safety area to the
 * LockControl measurements and holds the back-navigation, lock and status view models. It ties
 * their observers to the resume/pause cycle. Subclasses supply the observers, onResume attaches
 * each one whose view model and observer are both present, and onPause detaches them in reverse
 * order. A shared touch listener turns press, cancel and release on an unlock button into start,
 * cancel and finish calls on the lock view model.
 */
package technology.cariad.cat.remoteparkassist.screen.lockscreen

import android.view.MotionEvent
import android.view.View

import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class LockFragment : FunctionalSafetyFragment() {

    override val functionalSafetyAreaHeightInPx: Int = FunctionalSafetyMeasurement.LockControl.elementHeightInPx
    override val functionalSafetyStartMarginInPx: Int = FunctionalSafetyMeasurement.LockControl.startMarginInPx
    override val functionalSafetyEndMarginInPx: Int = FunctionalSafetyMeasurement.LockControl.endMarginInPx
    override val functionalSafetyBottomMarginInPx: Int = FunctionalSafetyMeasurement.LockControl.bottomMarginInPx

    /**
     * Every lock fragment starts with its own RootViewModel, including one the framework creates
     * through the no-argument constructor.
     */
    init {
        viewModel = RootViewModel()
    }

    /**
     * Settable only within the module; while null, the matching observer calls and unlock actions
     * are skipped.
     */
    var backNavigationViewModel: BackNavigationViewModel? = null
        internal set
    var lockViewModel: LockViewModel? = null
        internal set
    var statusViewModel: StatusViewModel? = null
        internal set

    override fun onResume() {
        super.onResume()
        // Attached on every resume and removed on every pause, so each observer receives updates
        // only while the fragment is resumed.
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        lockViewModelObserver?.let { lockViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true) }
    }

    override fun onPause() {
        // Removal runs in reverse order of attachment and finishes before super.onPause.
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it) }
        lockViewModelObserver?.let { lockViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        super.onPause()
    }

    /**
     * Inner, so it reads the fragment's current lockViewModel at each event instead of one
     * captured at creation.
     */
    inner class DefaultUnlockButtonOnTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // A null event or any other action, such as ACTION_MOVE, changes nothing.
            when(event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lockViewModel?.startUnlockAction()
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    lockViewModel?.cancelUnlockAction()
                }
                MotionEvent.ACTION_UP -> {
                    lockViewModel?.finishUnlockAction()

                    // To support accessibility (eg for TalkBack):
                    view?.performClick()
                }
            }

            // Returning false leaves the event unconsumed, so the button's own touch handling,
            // such as its pressed state, still runs.
            return false
        }
    }

    /**
     * The lock and back-navigation observers are required; a null status observer opts the screen
     * out of status updates.
     */
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver
    abstract val lockViewModelObserver: LockViewModelObserver
    abstract val statusViewModelObserver: StatusViewModelObserver?
}
