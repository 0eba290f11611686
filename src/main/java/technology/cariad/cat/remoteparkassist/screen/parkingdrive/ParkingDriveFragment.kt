/*
 * Base for parking-drive screens. It holds the stop-engine, drive-control and status view models,
 * which are assigned from inside the module after construction, and asks subclasses for the
 * matching observers. Observers are attached to their view models on each resume and detached in
 * reverse order on each pause. It also takes the functional-safety area height and margins from
 * the drive-control entry of FunctionalSafetyMeasurement.
 */
package technology.cariad.cat.remoteparkassist.screen.parkingdrive

import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

/**
 * @exclude
 */
abstract class ParkingDriveFragment : FunctionalSafetyFragment() {

    /**
     * Assigns a fresh RootViewModel to the inherited viewModel for every instance, including one
     * the framework recreates.
     */
    init {
        this.viewModel = RootViewModel()
    }

    /**
     * Read in onResume and onPause; if either an observer or its view model is null, that pair is
     * skipped.
     */
    abstract val stopEngineViewModelObserver: StopEngineViewModelObserver?
    abstract val driveControlViewModelObserver: DriveControlViewModelObserver?
    abstract val statusViewModelObserver: StatusViewModelObserver?

    var stopEngineViewModel: StopEngineViewModel? = null
        /**
         * Code outside the module can read these view models, but only the module can assign them.
         */
        internal set
    var driveControlViewModel: DriveControlViewModel? = null
        internal set
    var statusViewModel: StatusViewModel? = null
        internal set

    /**
     * Each of these four values is read once, when the fragment is constructed.
     */
    override val functionalSafetyAreaHeightInPx =
        FunctionalSafetyMeasurement.DriveControl.elementHeightInPx
    override val functionalSafetyStartMarginInPx =
        FunctionalSafetyMeasurement.DriveControl.startMarginInPx
    override val functionalSafetyEndMarginInPx =
        FunctionalSafetyMeasurement.DriveControl.endMarginInPx
    override val functionalSafetyBottomMarginInPx =
        FunctionalSafetyMeasurement.DriveControl.bottomMarginInPx

    override fun onResume() {
        super.onResume()
        // An observer is added only when both it and its view model are non-null.
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        driveControlViewModelObserver?.let { driveControlViewModel?.addObserver(it, true) }
        stopEngineViewModelObserver?.let { stopEngineViewModel?.addObserver(it, true) }
    }

    override fun onPause() {
        // Detaches in the reverse order of onResume, before super.onPause runs.
        stopEngineViewModelObserver?.let { stopEngineViewModel?.removeObserver(it) }
        driveControlViewModelObserver?.let { driveControlViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        super.onPause()
    }

}
