/*
 * Default parking-drive screen: it inflates its layout, wires the drive-control view, stop-engine
 * toolbar and status area to the view models held by ParkingDriveFragment, and creates the
 * observers that the base class registers in onResume and removes in onPause. Because the Fragment
 * lifecycle runs onCreateView before onResume, the observers exist by the time registration
 * happens. After that base registration, onResume also pushes the current scenario, if any, to the
 * drive-control observer.
 */
package de.ixmevex.remoteparkassist.screen.parkingdrive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.ixmevex.remoteparkassist.databinding.RpaFragmentScreenParkingDriveDefaultBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import de.ixmevex.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupStopEngine

class DefaultParkingDriveFragment : ParkingDriveFragment() {

    companion object {
        /**
         * Returns the base type so callers depend only on ParkingDriveFragment.
         */
        fun newInstance(): ParkingDriveFragment = DefaultParkingDriveFragment()
    }

    // region Fields
    private var binding: RpaFragmentScreenParkingDriveDefaultBinding? = null
    // endregion

    // region Overrides
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null

    override val appDrawsBehindBottomInset: Boolean = false
    // endregion

    // region Fragment Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the Fragment framework adds the returned root to the
        // container itself.
        val binding = RpaFragmentScreenParkingDriveDefaultBinding.inflate(inflater, container, false)

        // If no drive-control view model was assigned before this point, the buttons get no labels
        // and their presses go nowhere.
        driveControlViewModel?.let {
            binding.defaultDriveControlViewParkingDriveDefault.setupWithDriveControlViewModel(it)
        }
        // setupStopEngine takes the possibly null view model and returns the observer that the
        // base onResume later registers.
        stopEngineViewModelObserver = binding.layoutToolbarParkingDriveDefault.setupStopEngine(stopEngineViewModel)
        registerFunctionalSafetyViews(binding.frameLayoutContainerParkingDriveDefault, binding.root)

        // Reuses the binding inflated inside DefaultDriveControlView, so observer updates change
        // the same buttons whose presses the view forwards.
        driveControlViewModelObserver = DefaultDriveControlViewModelObserver(binding.defaultDriveControlViewParkingDriveDefault.binding)

        statusViewModelObserver = DefaultStatusViewModelObserver(binding.layoutStatusParkingDriveDefault)

        // Held only between onCreateView and onDestroyView, where it is cleared so the destroyed
        // view hierarchy is not kept alive.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // super.onResume runs first, so the observers are already registered when the scenario is
        // pushed.
        super.onResume()

        // Set the current scenario on the DriveControlViewModelObserver
        driveControlViewModel?.let { driveControlViewModel ->
            driveControlViewModel.currentScenario()?.let { scenario ->
                driveControlViewModelObserver?.currentScenarioDidChange(scenario)
            }
        }
    }
    // endregion
}
