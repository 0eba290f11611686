/*
 * Serves as the base for engine-start screens. It sizes the functional safety area from the
 * EngineStartControl measurements and holds three optional view models set from inside the module.
 * Subclasses supply one observer per view model. The base adds each observer in onResume and
 * removes them in reverse order in onPause, so observers are attached only while the fragment is
 * resumed. A pair is skipped whenever its observer or its view model is null at that moment.
 */
package technology.cariad.cat.remoteparkassist.screen.enginestart

import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.EngineStartViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class EngineStartFragment : FunctionalSafetyFragment() {

    override val functionalSafetyAreaHeightInPx =
        FunctionalSafetyMeasurement.EngineStartControl.elementHeightInPx
    override val functionalSafetyStartMarginInPx =
        FunctionalSafetyMeasurement.EngineStartControl.startMarginInPx
    override val functionalSafetyEndMarginInPx =
        FunctionalSafetyMeasurement.EngineStartControl.endMarginInPx
    override val functionalSafetyBottomMarginInPx =
        FunctionalSafetyMeasurement.EngineStartControl.bottomMarginInPx

    /**
     * All three are null until set through the internal setters; a view model assigned after
     * onResume is only observed from the next resume on.
     */
    var statusViewModel: StatusViewModel? = null
        internal set

    var engineStartViewModel: EngineStartViewModel? = null
        internal set

    var backNavigationViewModel: BackNavigationViewModel? = null
        internal set

    init {
        // Accessing the inherited viewModel from the constructor triggers the LeakingThis warning,
        // which is suppressed for this assignment.
        @Suppress("LeakingThis")
        viewModel = RootViewModel()
    }

    /**
     * These are read in onResume and onPause rather than at construction, so subclasses may assign
     * them later, for example in onCreateView.
     */
    abstract val statusViewModelObserver: StatusViewModelObserver?
    abstract val engineStartViewModelObserver: EngineStartViewModelObserver?
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?

    override fun onResume() {
        super.onResume()

        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        engineStartViewModelObserver?.let { engineStartViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true) }
    }

    override fun onPause() {
        // Observers are removed in the reverse of the order they were added, and before
        // super.onPause runs.
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it) }
        engineStartViewModelObserver?.let { engineStartViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }

        super.onPause()
    }
}
