/*
 * Runs the correction-drive screen of remote park assist. Press-and-hold forward and backward
 * buttons drive the drive control view model, and observer callbacks copy enabled states back onto
 * those buttons. onCreateView inflates the layout, wires the listeners, builds the status observer
 * and stores the binding. onViewCreated then registers the observers and at once opens a popup
 * that offers to complete parking or keep correcting. The binding is shared by the observers and
 * the view lifecycle, while popupFragment lets onPause close whichever popup was opened last.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaDriveStatusViewModelObserver
import qualaza.lamborghini.dashboard.pilopa.model.PilopaPopup
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.databinding.PilopaFragmentCorrectionDriveBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import dev.chrisbanes.insetter.applyInsetter

class PilopaCorrectionDriveFragment : CorrectionDriveFragment() {

    /**
     * Set to false because the root takes a bottom margin for the navigation bar inset in
     * onCreateView instead.
     */
    override val appDrawsBehindBottomInset = false
    /**
     * Non-null only from the end of onCreateView until onDestroyView; every observer callback uses
     * safe calls, so updates outside that window change nothing.
     */
    private var binding: PilopaFragmentCorrectionDriveBinding? = null
    private var popupFragment: PilopaPopupFragment? = null
    /**
     * Read only in onCreateView, where it replaces *distance* in the status title; it stays "5m"
     * when the fragment is built without newInstance.
     */
    private var maxCorrectionDistance: String = "5m"

    companion object {
        /**
         * Sets the distance directly on the new instance, before any view exists, so onCreateView
         * sees it.
         */
        fun newInstance(maxCorrectionDistance: String): PilopaCorrectionDriveFragment {
            val fragment = PilopaCorrectionDriveFragment()
            fragment.maxCorrectionDistance = maxCorrectionDistance
            return fragment
        }
    }

    /**
     * Stays null until onCreateView assigns it, which is why onViewCreated registers it only
     * through a null check.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null

    /**
     * Left null and never registered or removed in this class.
     */
    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? = null

    override var stopEngineViewModelObserver: StopEngineViewModelObserver? =
        object : StopEngineViewModelObserver {
            // Mirrors the view model's enabled state onto the stop-engine button.
            override fun stopEngineButtonEnabled(isEnabled: Boolean) {
                binding?.layoutCorrectionControlFragmentCorrectionDrive?.stopEngineButton?.isEnabled =
                    isEnabled
            }
        }

    override var correctionDriveViewModelObserver: CorrectionDriveViewModelObserver? =
        object : CorrectionDriveViewModelObserver {
            // Changes of the active state don't affect this screen's views.
            override fun correctionDriveActiveDidChange(active: Boolean) {}
        }

    override var driveControlViewModelObserver: DriveControlViewModelObserver? =
        object : DriveControlViewModelObserver {
            override fun currentScenarioDidChange(newType: Scenario) {}
            // Only the forward button follows drive control; the backward button follows reverse
            // control below.
            override fun driveControlEnabledDidChange(newEnabled: Boolean) {
                binding?.layoutCorrectionControlFragmentCorrectionDrive?.driveForwardButton?.isEnabled =
                    newEnabled
            }
            override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
                binding?.layoutCorrectionControlFragmentCorrectionDrive?.driveBackwardButton?.isEnabled =
                    newEnabled
            }
            override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {}
            override fun driveControlTextDidChange(newText: String) {}
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragmentBinding label lets the nested apply reach this binding's root rather than
        // the nested layout's root.
        PilopaFragmentCorrectionDriveBinding.inflate(inflater, container, false).apply fragmentBinding@{
            root.applyInsetter { type(navigationBars = true) { margin(bottom = true) } }
            toolbar.hideNavigationIcon()

            layoutCorrectionControlFragmentCorrectionDrive.apply {
                // A press starts driving and the animation. A release finishes driving, pauses the
                // animation and resets progress to 0, so the next press plays from the first
                // frame.
                driveForwardButton.pressedChangedListener = { isPressed ->
                    if (isPressed) {
                        driveControlViewModel?.startDriving()
                        lottieAnimationDriveForward.playAnimation()
                    } else {
                        driveControlViewModel?.finishDriving()
                        lottieAnimationDriveForward.pauseAnimation()
                        lottieAnimationDriveForward.progress = 0f
                    }
                }
                driveBackwardButton.pressedChangedListener = { isPressed ->
                    if (isPressed) {
                        driveControlViewModel?.startReversing()
                        lottieAnimationDriveBackward.playAnimation()
                    } else {
                        driveControlViewModel?.finishReversing()
                        lottieAnimationDriveBackward.pauseAnimation()
                        lottieAnimationDriveBackward.progress = 0f
                    }
                }

                // Stopping the engine goes through a confirmation popup instead of calling the
                // view model directly.
                stopEngineButton.setOnClickListener {
                    openCustomFinishPopup()
                }
                registerFunctionalSafetyViews(root, this@fragmentBinding.root)
            }

            // Registers the drive-control container with the root, in the same way the nested
            // layout was registered just above.
            registerFunctionalSafetyViews(frameLayoutContainerDriveControlRpaFragmentCorrectionDrive, root)
            // Built here, before onViewCreated, so the registration there finds it. For example,
            // newInstance("3m") turns *distance* in the translated title into 3m.
            statusViewModelObserver = PilopaDriveStatusViewModelObserver(
                "",
                layoutStatusRpaFragmentCorrectionDrive.textViewDisclaimerRpaLayoutStatusDrive,
                layoutStatusRpaFragmentCorrectionDrive.iconWarningStatus,
                true,
                translateKey("pilopa_status_correction_title").replace("*distance*", maxCorrectionDistance),
                layoutStatusRpaFragmentCorrectionDrive.progressBarStatusDrive,
                null
            )
            // Assigned only after all listeners and the observer are set up.
            binding = this
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer is added only if both it and its view model are non-null.
        driveControlViewModelObserver?.let { driveControlViewModel?.addObserver(it, true) }
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        stopEngineViewModelObserver?.let { stopEngineViewModel?.addObserver(it, true) }
        // Shown on every view creation, so returning to this screen after its view was destroyed
        // asks the question again.
        openStopEngineRequestPopup()
    }

    /**
     * The primary button stops the engine through the view model. No click handler is set here for
     * the secondary button.
     */
    private fun openStopEngineRequestPopup() {
        val pilopaPopup = PilopaPopup(
            title = translateKey("pilopa_complete_parking_title"),
            message = translateKey("pilopa_complete_parking_description")
        ).apply {
            primaryButton =
                PilopaPopup.ButtonConfiguration(
                    buttonText = translateKey("pilopa_complete_parking_button_complete"),
                    clicked = { stopEngineViewModel?.stopEngineButtonPressed() }
                )
        }
        // If the hosting activity is not an AppNavigation, no popup is shown and popupFragment
        // keeps its earlier value.
        val activity = activity as? AppNavigation
        pilopaPopup.secondaryButton =
            PilopaPopup.ButtonConfiguration(
                buttonText = translateKey("pilopa_complete_parking_button_correct")
            )
        if (activity != null) {
            popupFragment = PilopaPopupFragment.newInstance(pilopaPopup)
            popupFragment?.show(activity)
        }
    }


    /**
     * Same structure as the opening popup, with the stop-engine texts; the primary button triggers
     * the same view model call.
     */
    private fun openCustomFinishPopup() {
        val pilopaPopup = PilopaPopup(
            title = translateKey("pilopa_stop_engine_title"),
            message = translateKey("pilopa_stop_engine_description")
        ).apply {
            primaryButton =
                PilopaPopup.ButtonConfiguration(
                    buttonText = translateKey("pilopa_stop_engine_button_stop"),
                    clicked = { stopEngineViewModel?.stopEngineButtonPressed() }
                )
        }
        val activity = activity as? AppNavigation

        pilopaPopup.secondaryButton = PilopaPopup.ButtonConfiguration(
            buttonText = translateKey("pilopa_stop_engine_button_continue")
        )
        if (activity != null) {
            popupFragment = PilopaPopupFragment.newInstance(pilopaPopup)
            popupFragment?.show(activity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes only the most recently opened popup, because each open overwrites popupFragment.
        popupFragment?.close()
    }

    override fun onDestroyView() {
        // Observers are removed before the binding is cleared, so no callback arrives between the
        // two steps.
        driveControlViewModelObserver?.let { driveControlViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        stopEngineViewModelObserver?.let { stopEngineViewModel?.removeObserver(it) }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including each return to this screen.
        FirebaseUtils.sendEvent(
            "screen_view", hashMapOf(
                "screen_name" to "pilopa/correction_drive"
            )
        )
    }
}
