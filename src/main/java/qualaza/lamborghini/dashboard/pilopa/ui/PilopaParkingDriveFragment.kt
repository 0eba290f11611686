/*
 * Shows the remote park assist drive screen in the Pilopa layout. onCreateView inflates the
 * binding, wires the drive control widget to the drive control and stop engine view models, and
 * builds the observers that write view model updates into that widget and the status layout.
 * onViewCreated registers those observers, onResume replays the current scenario and logs a screen
 * view, and onDestroyView unregisters them before dropping the binding. Pressing stop engine opens
 * a confirmation popup whose primary action asks the stop engine view model to stop, and onPause
 * closes that popup.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaDriveControlViewModelObserver
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaDriveStatusViewModelObserver
import qualaza.lamborghini.dashboard.pilopa.model.PilopaPopup
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.dashboard.pilopa.utils.safeLet
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaDriveControlView
import qualaza.lamborghini.databinding.PilopaFragmentParkingDriveBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import dev.chrisbanes.insetter.applyInsetter
import technology.cariad.cat.logger.L

class PilopaParkingDriveFragment : ParkingDriveFragment() {

    /**
     * Set only at the end of onCreateView and cleared in onDestroyView, so the fragment does not
     * hold the view hierarchy after its view is gone.
     */
    private var binding: PilopaFragmentParkingDriveBinding? = null

    /**
     * Keeps the last popup shown so onPause can close it.
     */
    private var popupFragment: PilopaPopupFragment? = null

    /**
     * Created in onCreateView; the lifecycle methods reach them through null-safe calls, so they
     * are skipped while still null.
     */
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null

    /**
     * Matches the bottom margin for the navigation bars in onCreateView, so the screen sits above
     * that inset rather than behind it.
     */
    override val appDrawsBehindBottomInset: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PilopaFragmentParkingDriveBinding.inflate(inflater, container, false)

        binding.root.applyInsetter { type(navigationBars = true) { margin(bottom = true) } }

        // The widget is bound only when both view models are present; otherwise the elvis branch
        // logs an error and the rest of the view is still built.
        safeLet(driveControlViewModel, stopEngineViewModel) { driveControlViewModel, stopEngineViewModel ->
            binding.rpaDriveControlViewRpaFragmentParkingDrive.setupWithRPAViewModels(driveControlViewModel, stopEngineViewModel)
        } ?: L.e { "Could not setup ${javaClass.simpleName} properly, because driveControlViewModel: $driveControlViewModel or stopEngineViewModel: $stopEngineViewModel are null!" }

        binding.frameLayoutContainerDriveControlRpaFragmentParkingDrive.let {
            registerFunctionalSafetyViews(it, binding.root)
        }

        // One observer serves both drive control and stop engine updates
        PilopaDriveControlViewModelObserver(requireContext(), binding.rpaDriveControlViewRpaFragmentParkingDrive.binding).apply {
            // Because one instance fills both fields, it is added to and removed from two view
            // models in onViewCreated and onDestroyView.
            driveControlViewModelObserver = this
            stopEngineViewModelObserver = this
        }
        // The stop engine press opens a confirmation popup instead of stopping at once.
        binding.rpaDriveControlViewRpaFragmentParkingDrive.onDriveButtonSelectedListener = (object : PilopaDriveControlView.OnDriveButtonSelectedListener {
            override fun onStopEngineButtonPressed() {
                openCustomFinishPopup()
            }
        })

        // Set up for a normal drive rather than a correction drive, so the max correction distance
        // is left empty; defaultString is the same key whose translation is put on the disclaimer
        // below.
        statusViewModelObserver = PilopaDriveStatusViewModelObserver(
            maxCorrectionDistance = "",
            textViewDisclaimer = binding.layoutStatusParkingDrive.textViewDisclaimerRpaLayoutStatusDrive,
            warningIcon = binding.layoutStatusParkingDrive.iconWarningStatus,
            isCorrectionDrive = false,
            defaultString = "pilopa_status_drive_title",
            progressBarDriving = binding.layoutStatusParkingDrive.progressBarStatusDrive,
            reverseButton = binding.rpaDriveControlViewRpaFragmentParkingDrive.binding.longPressButtonReverseLayoutDriveControl
        )

        binding.toolbar.hideNavigationIcon()
        // The translated title is set directly so the disclaimer has text as soon as the view
        // appears.
        binding.layoutStatusParkingDrive.textViewDisclaimerRpaLayoutStatusDrive.text = "pilopa_status_drive_title".translateKey()

        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering here, once the view exists, pairs with the removal in onDestroyView, so the
        // observers only receive updates while their views are alive.
        driveControlViewModelObserver?.let { driveControlViewModel?.addObserver(it, true) }
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        stopEngineViewModelObserver?.let { stopEngineViewModel?.addObserver(it, true) }
    }

    override fun onResume() {
        super.onResume()
        // The current scenario is pushed to the observer on every resume, so the drive controls
        // match the state on returning to the screen.
        driveControlViewModel?.currentScenario()?.let {
            driveControlViewModelObserver?.currentScenarioDidChange(it)
        }
        FirebaseUtils.sendEvent("screen_view", hashMapOf(
            "screen_name" to "pilopa/parking_drive"
        ))
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground dismisses the stop engine popup, and the user must press stop
        // again afterwards.
        popupFragment?.close()
    }

    override fun onDestroyView() {
        // Observers hold views from the binding, so they are removed before the binding is cleared
        // and before super runs.
        driveControlViewModelObserver?.let {
            driveControlViewModel?.removeObserver(it)
        }
        statusViewModelObserver?.let {
            statusViewModel?.removeObserver(it)
        }
        stopEngineViewModelObserver?.let {
            stopEngineViewModel?.removeObserver(it)
        }

        binding = null

        super.onDestroyView()
    }

    private fun openCustomFinishPopup() {
        val popup = PilopaPopup("pilopa_stop_engine_title".translateKey(), "pilopa_stop_engine_description".translateKey())

        // Only the primary button stops the engine; the secondary one has no action, so clicking
        // it just closes the popup.
        popup.primaryButton = PilopaPopup.ButtonConfiguration("pilopa_stop_engine_button_stop".translateKey(), clicked = {
            stopEngineViewModel?.stopEngineButtonPressed()
        })
        val navigation = activity as? AppNavigation

        popup.secondaryButton = PilopaPopup.ButtonConfiguration(buttonText = "pilopa_stop_engine_button_continue".translateKey())

        // If the activity does not implement AppNavigation, no popup is shown and popupFragment
        // keeps its previous value.
        if (navigation != null) {
            popupFragment = PilopaPopupFragment.newInstance(popup)
            popupFragment?.show(navigation)
        }
    }
}
