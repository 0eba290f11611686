/*
 * Abstract base for the abort screen that pairs three optional view models with observers supplied
 * by subclasses. Observers are attached while the fragment is resumed and detached when it pauses.
 * Code inside the module assigns the view models, and subclasses supply the observers through
 * abstract getters. If either side of a pair is null, that pair is skipped.
 */
package technology.cariad.cat.remoteparkassist.screen.aborted

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver

/**
 * Fragment for the Abort screen.
 */
@MainThread
abstract class AbortFragment : Fragment() {

    /**
     * Only code in this module can assign this. It must be set before onResume for its observer to
     * be attached, because attaching happens only there.
     */
    var statusViewModel: StatusViewModel? = null
        @MainThread
        internal set

    var abortViewModel: AbortViewModel? = null
        @MainThread
        internal set

    var backNavigationViewModel: BackNavigationViewModel? = null
        @MainThread
        internal set

    @get:MainThread
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?

    @get:MainThread
    abstract val statusViewModelObserver: StatusViewModelObserver?

    @get:MainThread
    abstract val abortViewModelObserver: AbortViewModelObserver?

    @MainThread
    override fun onResume() {
        super.onResume()
        // Observers are read through their getters at this point, after onCreateView, so observers
        // that subclasses create while building the view are already available.
        statusViewModelObserver?.also { statusViewModel?.addObserver(it, true) }
        abortViewModelObserver?.also { abortViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.also { backNavigationViewModel?.addObserver(it, true) }
    }

    @MainThread
    override fun onPause() {
        // Detaches in the reverse order of attaching and reads the getters again. If a getter now
        // returns a different object, that object is the one passed to removeObserver.
        backNavigationViewModelObserver?.also { backNavigationViewModel?.removeObserver(it) }
        abortViewModelObserver?.also { abortViewModel?.removeObserver(it) }
        statusViewModelObserver?.also { statusViewModel?.removeObserver(it) }

        // The base class pause runs last, after every observer has been removed.
        super.onPause()
    }
}
