/*
 * Abstract base for the correction drive screen, built on FunctionalSafetyFragment. It holds five
 * optional view models, and each is paired with an observer from an abstract getter. Observers are
 * attached on resume and detached on pause, with the pause order exactly reversed. The functional
 * safety area is sized from the DriveControl measurements. Each instance creates its own
 * RootViewModel for the inherited viewModel when it is constructed.
 */
package technology.cariad.cat.remoteparkassist.screen.correctiondrive

import androidx.annotation.MainThread
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

/**
 * Fragment for the CorrectionDrive screen.
 */
@MainThread
abstract class CorrectionDriveFragment : FunctionalSafetyFragment() {

    /**
     * Like the other four view model fields, only code in this module can set it. It must be
     * present before onResume for its observer to be attached.
     */
    var statusViewModel: StatusViewModel? = null
        @MainThread
        internal set

    var stopEngineViewModel: StopEngineViewModel? = null
        @MainThread
        internal set

    var finishInfoViewModel: FinishInfoViewModel? = null
        @MainThread
        internal set

    var correctionDriveViewModel: CorrectionDriveViewModel? = null
        @MainThread
        internal set

    var driveControlViewModel: DriveControlViewModel? = null
        @MainThread
        internal set

    /**
     * A subclass can return null from any of these getters to skip that view model. For example,
     * returning null here leaves statusViewModel unobserved.
     */
    @get:MainThread
    abstract val statusViewModelObserver: StatusViewModelObserver?

    @get:MainThread
    abstract val stopEngineViewModelObserver: StopEngineViewModelObserver?

    @get:MainThread
    abstract val finishInfoViewModelObserver: FinishInfoViewModelObserver?

    @get:MainThread
    abstract val correctionDriveViewModelObserver: CorrectionDriveViewModelObserver?

    @get:MainThread
    abstract val driveControlViewModelObserver: DriveControlViewModelObserver?


    @MainThread
    override fun onResume() {
        super.onResume()
        // Attaches in the order status, drive control, correction drive, finish info, stop engine,
        // and only after the superclass has resumed.
        statusViewModelObserver?.also { statusViewModel?.addObserver(it, true) }
        driveControlViewModelObserver?.also { driveControlViewModel?.addObserver(it, true) }
        correctionDriveViewModelObserver?.also { correctionDriveViewModel?.addObserver(it, true) }
        finishInfoViewModelObserver?.also { finishInfoViewModel?.addObserver(it, true) }
        stopEngineViewModelObserver?.also { stopEngineViewModel?.addObserver(it, true) }
    }

    @MainThread
    override fun onPause() {
        // Removes the observers in the reverse of the attach order, starting with stop engine and
        // ending with status, before the superclass pauses.
        stopEngineViewModelObserver?.also { stopEngineViewModel?.removeObserver(it) }
        finishInfoViewModelObserver?.also { finishInfoViewModel?.removeObserver(it) }
        correctionDriveViewModelObserver?.also { correctionDriveViewModel?.removeObserver(it) }
        driveControlViewModelObserver?.also { driveControlViewModel?.removeObserver(it) }
        statusViewModelObserver?.also { statusViewModel?.removeObserver(it) }

        // Runs after all five observers are detached.
        super.onPause()
    }

    /**
     * All four values are read once, when the instance is initialised, from
     * FunctionalSafetyMeasurement.DriveControl. Height and the start, end and bottom margins
     * therefore all come from the same measurement set.
     */
    override val functionalSafetyAreaHeightInPx: Int =
        FunctionalSafetyMeasurement.DriveControl.elementHeightInPx

    override val functionalSafetyStartMarginInPx: Int =
        FunctionalSafetyMeasurement.DriveControl.startMarginInPx

    override val functionalSafetyEndMarginInPx: Int =
        FunctionalSafetyMeasurement.DriveControl.endMarginInPx

    override val functionalSafetyBottomMarginInPx: Int =
        FunctionalSafetyMeasurement.DriveControl.bottomMarginInPx

    /**
     * Declared after the property initialisers, so it runs after them and after the superclass
     * constructor. viewModel is therefore set before any lifecycle callback.
     */
    init {
        viewModel = RootViewModel()
    }

}
