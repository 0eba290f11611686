/*
 * Default parking-drive screen. It inflates its layout, hands the drive-control view model to the
 * embedded drive-control view, and builds the stop-engine, drive-control and status observers over
 * parts of the binding. It also registers its functional-safety views. The base class attaches
 * these observers in onResume, so onCreateView must have created them by then. The binding exists
 * only between onCreateView and onDestroyView.
 */
package technology.cariad.cat.remoteparkassist.screen.parkingdrive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenParkingDriveDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupStopEngine

/**
 * @exclude
 */
class DefaultParkingDriveFragment
/**
 * Created through newInstance, so the view models are assigned through the internal setters
 * after construction. The constructor is public for the framework to restore it.
 */
constructor() : ParkingDriveFragment() {

    companion object {

        /**
         * Returns a fragment with no view models set. If driveControlViewModel is still null when
         * onCreateView runs, the drive-control buttons stay unconnected.
         */
        fun newInstance(): ParkingDriveFragment =
            DefaultParkingDriveFragment()

    }

    // Set in onCreateView and cleared in onDestroyView, so the fragment holds no view references
    // while it has no view.
    private var binding: RpaFragmentScreenParkingDriveDefaultBinding? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override val appDrawsBehindBottomInset: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RpaFragmentScreenParkingDriveDefaultBinding.inflate(inflater, container, false)

        driveControlViewModel?.let {
            binding?.defaultDriveControlViewParkingDriveDefault?.setupWithDriveControlViewModel(it)
        }

        // setupStopEngine returns the observer that the base class registers with
        // stopEngineViewModel on each resume.
        stopEngineViewModelObserver = binding?.layoutToolbarParkingDriveDefault?.setupStopEngine(
            stopEngineViewModel
        )

        // The double-bang is reached only after the inflate call above has assigned binding.
        registerFunctionalSafetyViews(
            binding!!.frameLayoutContainerParkingDriveDefault,
            binding!!.screenConstraintLayoutParkingDriveDefault
        )

        // Writes to the same inner binding the drive-control view inflated, so view-model updates
        // land on the buttons that view wires up.
        driveControlViewModelObserver = DefaultDriveControlViewModelObserver(
            binding!!.defaultDriveControlViewParkingDriveDefault.binding
        )

        statusViewModelObserver = DefaultStatusViewModelObserver(
            binding!!.layoutStatusParkingDriveDefault
        )

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume has registered the observers and delivers the current scenario
        // once per resume; a null scenario is skipped.
        driveControlViewModel?.currentScenario()?.let {
            driveControlViewModelObserver?.currentScenarioDidChange(it)
        }
    }

    override fun onDestroyView() {
        // A new binding and new observers are built by onCreateView if the view is created again.
        this.binding = null
        super.onDestroyView()
    }

}
