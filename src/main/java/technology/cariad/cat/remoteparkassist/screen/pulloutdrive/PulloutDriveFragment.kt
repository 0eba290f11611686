/*
 * Base for pull-out drive screens that ties four view models to the fragment's visibility. While
 * the fragment is resumed, each subclass-supplied observer is attached to its matching view model,
 * and on pause all are detached again in reverse order. The view models are assigned from inside
 * the module after construction. The safety-area dimensions handed to the parent come from the
 * drive-control measurement.
 */
package technology.cariad.cat.remoteparkassist.screen.pulloutdrive

import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class PulloutDriveFragment : FunctionalSafetyFragment() {

    /**
     * Runs at construction, so the inherited viewModel already holds a RootViewModel before any
     * lifecycle callback runs.
     */
    init {
        viewModel = RootViewModel()
    }

    /**
     * Assignable only from within the module; until assigned they stay null and the matching
     * observer is simply not attached.
     */
    var statusViewModel: StatusViewModel? = null
        internal set
    var driveControlViewModel: DriveControlViewModel? = null
        internal set
    var scenarioSelectionViewModel: ScenarioSelectionViewModel? = null
        internal set
    var stopEngineViewModel: StopEngineViewModel? = null
        internal set

    /**
     * Read once at construction from the drive-control measurement and supplied to the parent as
     * the functional safety area's size and margins.
     */
    override val functionalSafetyAreaHeightInPx: Int = FunctionalSafetyMeasurement.DriveControl.elementHeightInPx
    override val functionalSafetyStartMarginInPx: Int = FunctionalSafetyMeasurement.DriveControl.startMarginInPx
    override val functionalSafetyEndMarginInPx: Int = FunctionalSafetyMeasurement.DriveControl.endMarginInPx
    override val functionalSafetyBottomMarginInPx: Int = FunctionalSafetyMeasurement.DriveControl.bottomMarginInPx

    override fun onResume() {
        super.onResume()

        // An observer is attached only when both it and its view model are non-null; a view model
        // assigned after this runs is not observed until the next resume.
        statusViewModelObserver?.let {
            statusViewModel?.addObserver(it, true)
        }

        driveControlViewModelObserver?.let {
            driveControlViewModel?.addObserver(it, true)
        }

        scenarioSelectionViewModelObserver?.let {
            scenarioSelectionViewModel?.addObserver(it, true)
        }

        stopEngineViewModelObserver?.let {
            stopEngineViewModel?.addObserver(it, true)
        }
    }

    override fun onPause() {
        // Detaches in the reverse of the attach order and before super.onPause, mirroring
        // onResume.
        stopEngineViewModelObserver?.let {
            stopEngineViewModel?.removeObserver(it)
        }

        scenarioSelectionViewModelObserver?.let {
            scenarioSelectionViewModel?.removeObserver(it)
        }

        driveControlViewModelObserver?.let {
            driveControlViewModel?.removeObserver(it)
        }

        statusViewModelObserver?.let {
            statusViewModel?.removeObserver(it)
        }

        super.onPause()
    }

    /**
     * Subclasses supply these; returning null leaves that view model unobserved.
     */
    abstract val statusViewModelObserver : StatusViewModelObserver?
    abstract val driveControlViewModelObserver : DriveControlViewModelObserver?
    abstract val scenarioSelectionViewModelObserver : ScenarioSelectionViewModelObserver?
    abstract val stopEngineViewModelObserver: StopEngineViewModelObserver?
}
