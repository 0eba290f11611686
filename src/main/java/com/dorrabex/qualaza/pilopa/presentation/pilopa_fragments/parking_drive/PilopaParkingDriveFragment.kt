/*
 * Builds the remote parking drive screen on top of ParkingDriveFragment. onCreateView inflates the
 * layout, wires the drive control view to the drive control and stop engine view models, and
 * creates the observers. onViewCreated registers those observers with their view models, and
 * onDestroyView removes them before dropping the binding. One observer object serves both the
 * drive control and the stop engine view model. The stop engine button opens a confirmation popup
 * rather than stopping at once, and navigation goes through the host activity only when it
 * implements AppNavigation.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.parking_drive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.PilopaFragmentParkingDriveBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaPopup
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer.PilopaDriveControlViewModelObserver
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer.PilopaDriveStatusViewModelObserver
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.safeLet
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaDriveControlView
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaPopupFragment
import technology.cariad.cat.logger.L
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.ParkingDriveFragment

class PilopaParkingDriveFragment : ParkingDriveFragment() {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so it is null outside the
     * view's lifetime.
     */
    private var binding: PilopaFragmentParkingDriveBinding? = null
    /**
     * Holds the most recently shown popup so that onPause can close it; each new popup replaces
     * it.
     */
    private var popupFragment: PilopaPopupFragment? = null

    /**
     * No code in this class reassigns it, so the inset value stays false.
     */
    override var appDrawsBehindBottomInset: Boolean = false
        private set
    /**
     * These three observers are created in onCreateView, registered in onViewCreated and
     * unregistered in onDestroyView, so all three methods must agree on them.
     */
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val lambobinding = PilopaFragmentParkingDriveBinding.inflate(inflater, container, false)
        lambobinding.root.fitsSystemWindows = true
        // The run branch is taken when safeLet returns null. Setup then goes on, but the drive
        // control view stays unbound and only an error is logged.
        safeLet(
            this.driveControlViewModel, this.stopEngineViewModel
        ) { driveConVM, stopEngineVM ->
            lambobinding.rpaDriveControlViewRpaFragmentParkingDrive.setupWithRPAViewModels(
                driveConVM,
                stopEngineVM
            )

        } ?: run {
            L.e { "Could not setup ${this.javaClass.simpleName} properly, because driveControlViewModel: " +
                    "$driveControlViewModel or stopEngineViewModel: $stopEngineViewModel are null!" }
        }

        registerFunctionalSafetyViews(
            lambobinding.frameLayoutContainerDriveControlRpaFragmentParkingDrive,
            lambobinding.root
        )

        // END Setup ViewModel ...
        val currentContext = requireContext()

        // One observer serves both the drive control and the stop engine view model
        val driveObserver = PilopaDriveControlViewModelObserver(
            currentContext,
            lambobinding.rpaDriveControlViewRpaFragmentParkingDrive.binding
        )

        // The same instance is assigned to both fields, so it is added to two view models and must
        // be removed from both.
        driveControlViewModelObserver = driveObserver
        stopEngineViewModelObserver = driveObserver

        // The stop engine press does not stop the engine directly; it only opens the confirmation
        // popup.
        lambobinding.rpaDriveControlViewRpaFragmentParkingDrive.onDriveButtonSelectedListener = object :
                PilopaDriveControlView.OnDriveButtonSelectedListener {
                override fun onStopEngineButtonPressed() {

                    openCustomFinishPopup()
                }
            }

        // The control view's back button calls closeFragment, while the toolbar's navigation icon
        // calls closeRPAFragment. Both do nothing when the activity is not an AppNavigation.
        lambobinding.rpaDriveControlViewRpaFragmentParkingDrive.onBackButtonPressedListener = {
            (activity as? AppNavigation)?.closeFragment()
        }

        // The status observer gets the disclaimer text, warning icon, progress bar and reverse
        // button layout, so status updates can change parts of the drive control view.
        statusViewModelObserver = PilopaDriveStatusViewModelObserver(
            "",
            lambobinding.layoutStatusParkingDrive.textViewDisclaimerRpaLayoutStatusDrive,
            lambobinding.layoutStatusParkingDrive.iconWarningStatus,
            false,
            "pilopa_status_drive_title",
            lambobinding.layoutStatusParkingDrive.progressBarStatusDrive,
            lambobinding.rpaDriveControlViewRpaFragmentParkingDrive.binding.longPressButtonReverseLayoutDriveControl
        )

        lambobinding.toolbar.setNavigationOnClickListener {
            (activity as? AppNavigation)?.closeRPAFragment()
        }

        // Uses the same translation key that is passed to the status observer above.
        lambobinding.layoutStatusParkingDrive.textViewDisclaimerRpaLayoutStatusDrive.text = TranslationProvider.translateString("pilopa_status_drive_title")

        binding = lambobinding

        return lambobinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.showNavigationIcon()
        binding?.toolbar?.setOnBlack(true)
        // Each observer is added only when both the observer and its view model are non-null.
        driveControlViewModelObserver?.also {
            driveControlViewModel?.addObserver(it, notifyOnRegister = true)
        }

        statusViewModelObserver?.also {
            statusViewModel?.addObserver(it, notifyOnRegister = true)
        }

        stopEngineViewModelObserver?.also {
            stopEngineViewModel?.addObserver(it, notifyOnRegister = true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends the current scenario to the observer again, so the view matches the view model
        // after coming back from the background.
        driveControlViewModel?.currentScenario()?.let {
            driveControlViewModelObserver?.currentScenarioDidChange(it)
        }
    }

    override fun onPause() {
        super.onPause()

        // Closes any open stop engine popup when the screen is paused.
        popupFragment?.close()
    }

    /**
     * Observers are removed before the binding is cleared and before super is called, because they
     * hold references to this binding's views.
     */
    override fun onDestroyView() {
        driveControlViewModelObserver?.also {
            driveControlViewModel?.removeObserver(it)
        }

        statusViewModelObserver?.also {
            statusViewModel?.removeObserver(it)
        }

        stopEngineViewModelObserver?.also {
            stopEngineViewModel?.removeObserver(it)
        }

        binding = null

        super.onDestroyView()
    }

    private fun openCustomFinishPopup() {
        // Only the primary button gets a click action, which calls stopEngineButtonPressed; the
        // continue button has none.
        var popup = PilopaPopup(
            title = TranslationProvider.translateString("pilopa_stop_engine_title"),
            message = TranslationProvider.translateString("pilopa_stop_engine_description")
        )
        popup.primaryButton = PilopaPopup.ButtonConfiguration(
            buttonText = TranslationProvider.translateString("pilopa_stop_engine_button_stop"),
            clicked = {
                this.stopEngineViewModel?.stopEngineButtonPressed()
            }
        )
        popup.secondaryButton = PilopaPopup.ButtonConfiguration(
            buttonText = TranslationProvider.translateString("pilopa_stop_engine_button_continue")
        )

        (activity as? AppNavigation)?.let {
            popupFragment = PilopaPopupFragment.newInstance(popup)
            popupFragment?.show(appNavigation = it)
        }
    }
}
