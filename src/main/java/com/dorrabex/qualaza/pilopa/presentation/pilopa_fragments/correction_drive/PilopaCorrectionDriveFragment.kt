/*
 * Runs the correction-drive screen of a remote park assist flow. It inflates its own layout, turns
 * press-and-hold forward and backward buttons into start/finish calls on the drive control view
 * model, and reflects view model state back onto button enablement through observer objects. The
 * observers are registered in onViewCreated and removed in onDestroyView, so they only touch the
 * binding while it exists. Two stop-engine popups exist: one opens automatically each time the
 * view is created, the other when the stop-engine button is tapped. Both send their primary button
 * to stopEngineButtonPressed, and the newest one is kept so onPause can close it.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.correction_drive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.PilopaFragmentCorrectionDriveBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaPopup
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaPopup.ButtonConfiguration
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer.PilopaDriveStatusViewModelObserver
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaPopupFragment
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment

class PilopaCorrectionDriveFragment : CorrectionDriveFragment() {

    /**
     * Default for maxCorrectionDistance when the fragment is built without newInstance.
     */
    val DISTANCE = "5m"
    override val appDrawsBehindBottomInset = false
    /**
     * Set only at the end of onCreateView and cleared in onDestroyView. Every observer callback
     * reaches it through safe calls, so callbacks outside that window change nothing.
     */
    private var binding: PilopaFragmentCorrectionDriveBinding? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null

    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? = null
    private var popupFragment: PilopaPopupFragment? = null
    /**
     * Substituted into the status title in onCreateView, so it must be set before the view is
     * created, as newInstance does.
     */
    private var maxCorrectionDistance: String = DISTANCE

    override var stopEngineViewModelObserver: StopEngineViewModelObserver? =
        object : StopEngineViewModelObserver {

            // Mirrors the view model's enabled state onto the stop-engine button, which opens the
            // custom finish popup.
            override fun stopEngineButtonEnabled(isEnabled: Boolean) {
                binding?.layoutCorrectionControlFragmentCorrectionDrive?.stopEngineButton?.isEnabled =
                    isEnabled
            }
        }

    override var correctionDriveViewModelObserver: CorrectionDriveViewModelObserver? =
        object : CorrectionDriveViewModelObserver {

            // Intentionally ignores changes. This class never adds this observer to a view model
            // itself.
            override fun correctionDriveActiveDidChange(active: Boolean) {
            }
        }

    override var driveControlViewModelObserver: DriveControlViewModelObserver? =
        object : DriveControlViewModelObserver {

            override fun currentScenarioDidChange(newType: Scenario) {
                // empty observer
            }

            override fun driveControlTextDidChange(newText: String) {
                // empty observer
            }

            // Forward button enablement follows the view model.
            override fun driveControlEnabledDidChange(newEnabled: Boolean) {
                binding?.layoutCorrectionControlFragmentCorrectionDrive?.driveForwardButton?.isEnabled =
                    newEnabled
            }

            // Reverse button enablement follows the view model independently of the forward
            // button.
            override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
                binding?.layoutCorrectionControlFragmentCorrectionDrive?.driveBackwardButton?.isEnabled =
                    newEnabled
            }

            override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
                // empty observer
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = PilopaFragmentCorrectionDriveBinding.inflate(inflater, container, false)

        // Paired with appDrawsBehindBottomInset = false so the layout is padded for system bars.
        binding.root.fitsSystemWindows = true

        // Closes the flow only when the hosting activity implements AppNavigation; otherwise the
        // tap does nothing.
        binding.toolbar.setNavigationOnClickListener { (activity as? AppNavigation)?.closeRPAFragment() }

        // The listener receives true on press and false on release. Each startDriving is therefore
        // paired with a finishDriving when the finger lifts.
        binding.layoutCorrectionControlFragmentCorrectionDrive.driveForwardButton.pressedChangedListener = {
            if (it) {
                driveControlViewModel?.startDriving()
                binding.layoutCorrectionControlFragmentCorrectionDrive.lottieAnimationDriveForward.playAnimation()
            } else {
                driveControlViewModel?.finishDriving()
                binding.layoutCorrectionControlFragmentCorrectionDrive.lottieAnimationDriveForward.pauseAnimation()
                // Resetting progress to 0 makes the next press replay the animation from its first
                // frame instead of resuming mid-way.
                binding.layoutCorrectionControlFragmentCorrectionDrive.lottieAnimationDriveForward.progress =
                    0f
            }
        }

        // Same press/release pairing as forward, using startReversing and finishReversing.
        binding.layoutCorrectionControlFragmentCorrectionDrive.driveBackwardButton.pressedChangedListener = {
            if (it) {
                driveControlViewModel?.startReversing()
                binding.layoutCorrectionControlFragmentCorrectionDrive.lottieAnimationDriveBackward.playAnimation()
            } else {
                driveControlViewModel?.finishReversing()
                binding.layoutCorrectionControlFragmentCorrectionDrive.lottieAnimationDriveBackward.pauseAnimation()
                binding.layoutCorrectionControlFragmentCorrectionDrive.lottieAnimationDriveBackward.progress =
                    0f
            }
        }

        // A tap does not stop the engine directly. It first asks for confirmation through a popup.
        binding.layoutCorrectionControlFragmentCorrectionDrive.stopEngineButton.setOnClickListener {
            openCustomFinishPopup()
        }

        registerFunctionalSafetyViews(binding.layoutCorrectionControlFragmentCorrectionDrive.root, binding.root)

        // Built here rather than as a field because it needs views from this binding. It must
        // exist before onViewCreated registers it. The distance goes into defaultString rather
        // than maxCorrectionDistance. For example, with "5m", each "*(distance)*" in the
        // translated title becomes "5m"; a title without that token stays unchanged.
        statusViewModelObserver = PilopaDriveStatusViewModelObserver(
            maxCorrectionDistance = "",
            textViewDisclaimer = binding.layoutStatusRpaFragmentCorrectionDrive.textViewDisclaimerRpaLayoutStatusDrive,
            warningIcon = binding.layoutStatusRpaFragmentCorrectionDrive.iconWarningStatus,
            isCorrectionDrive = true,
            defaultString = TranslationProvider.translateString("pilopa_status_correction_title").replace("*(distance)*", maxCorrectionDistance),
            progressBarDriving = binding.layoutStatusRpaFragmentCorrectionDrive.progressBarStatusDrive,
            reverseButton = null,
        )

        registerFunctionalSafetyViews(binding.frameLayoutContainerDriveControlRpaFragmentCorrectionDrive, binding.root)

        // Stored only after all listeners are wired, so observer callbacks never see a
        // half-configured binding.
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.showNavigationIcon()
        binding?.toolbar?.setOnBlack(true)
        // Registration happens after super.onViewCreated. The finish-info and correction-drive
        // observers are not added here.
        driveControlViewModelObserver?.let { driveControlViewModel?.addObserver(it, true) }
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        stopEngineViewModelObserver?.let { stopEngineViewModel?.addObserver(it, true)  }

        // Runs on every view creation, so returning to the screen shows the completion prompt
        // again.
        openStopEngineRequestPopup()
    }

    /**
     * The primary button stops the engine. The secondary button has no click action configured
     * here.
     */
    private fun openStopEngineRequestPopup() {
        val popup = PilopaPopup(
            TranslationProvider.translateString("pilopa_complete_parking_title"),
            TranslationProvider.translateString("pilopa_complete_parking_description"),

            ).apply {
            primaryButton = (
                ButtonConfiguration(
                    buttonText = TranslationProvider.translateString("pilopa_complete_parking_button_complete"),
                    clicked = {
                        stopEngineViewModel?.stopEngineButtonPressed()
                    },
                )
            )
            secondaryButton = (
                ButtonConfiguration(
                    buttonText = TranslationProvider.translateString("pilopa_complete_parking_button_correct"),
                )
            )
        }

        (activity as? AppNavigation)?.let {
            // Overwrites any earlier reference, so only the most recently shown popup is closed in
            // onPause.
            popupFragment = PilopaPopupFragment.newInstance(popup)
            popupFragment?.show(it)
        }
    }

    /**
     * Same structure as the completion prompt but with stop-engine texts. It is reached only from
     * the stop-engine button.
     */
    private fun openCustomFinishPopup() {
        val popup = PilopaPopup(
            TranslationProvider.translateString("pilopa_stop_engine_title"),
            TranslationProvider.translateString("pilopa_stop_engine_description"),
            ).apply {
            primaryButton = (
                ButtonConfiguration(
                    buttonText = TranslationProvider.translateString("pilopa_stop_engine_button_stop"),
                    clicked = {
                        stopEngineViewModel?.stopEngineButtonPressed()
                    },
                )
            )
            secondaryButton = (
                ButtonConfiguration(
                    buttonText = TranslationProvider.translateString("pilopa_stop_engine_button_continue"),
                )
            )
        }

        (activity as? AppNavigation)?.let {
            popupFragment = PilopaPopupFragment.newInstance(popup)
            popupFragment?.show(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the open popup whenever the fragment pauses, so it does not outlive the screen's
        // visible state.
        popupFragment?.close()
    }

    override fun onDestroyView() {
        // Observers are removed before the binding is cleared, so no further callback arrives
        // after the binding becomes null.
        driveControlViewModelObserver?.let { driveControlViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        stopEngineViewModelObserver?.let { stopEngineViewModel?.removeObserver(it) }

        binding = null
        super.onDestroyView()
    }
    companion object {
        /**
         * The only way to set maxCorrectionDistance from outside. It is assigned directly on the
         * new instance, not through fragment arguments.
         */
        fun newInstance(maxCorrectionDistance: String):PilopaCorrectionDriveFragment {
            val fragment = PilopaCorrectionDriveFragment()
            fragment.maxCorrectionDistance = maxCorrectionDistance
            return fragment
        }
    }
}
