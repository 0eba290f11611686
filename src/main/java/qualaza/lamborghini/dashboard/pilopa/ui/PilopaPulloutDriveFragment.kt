/*
 * Builds the pullout drive screen on top of PulloutDriveFragment. In onCreateView it inflates the
 * binding, wires the drive control and maneuver selection widgets to the inherited view models,
 * and creates the observers that the base class exposes. onViewCreated registers those observers
 * with their view models, and onDestroyView removes them before dropping the binding. Because
 * registration reads the observer fields, onCreateView must run before onViewCreated. The status
 * text switches between translation keys as scenario selection progresses. The stop engine button
 * opens a confirmation popup whose primary button forwards to the stop engine view model.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaDriveControlViewModelObserver
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaDriveStatusViewModelObserver
import qualaza.lamborghini.dashboard.pilopa.model.PilopaPopup
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.dashboard.pilopa.utils.safeLet
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaDriveControlView
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaManeuverSelectionView
import qualaza.lamborghini.databinding.PilopaFragmentPulloutDriveBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import dev.chrisbanes.insetter.applyInsetter
import technology.cariad.cat.logger.L

class PilopaPulloutDriveFragment : PulloutDriveFragment() {
    /**
     * The binding is non-null only from onCreateView until onDestroyView sets it back to null.
     */
    private var binding: PilopaFragmentPulloutDriveBinding? = null
    /**
     * Keeps the last popup that was shown so that onPause can close it.
     */
    private var popupFragment: PilopaPopupFragment? = null

    /**
     * Reported as false to the base class. This fragment applies the navigation bar inset itself,
     * as a bottom margin on the root view.
     */
    override val appDrawsBehindBottomInset: Boolean = false

    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null
    /**
     * Assigned in onCreateView from the maneuver selection view. onViewCreated and onDestroyView
     * read it, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var scenarioSelectionViewModelObserver: ScenarioSelectionViewModelObserver

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PilopaFragmentPulloutDriveBinding.inflate(inflater, container, false)
        val fragmentBinding = binding!!
        fragmentBinding.root.applyInsetter { type(navigationBars = true) { margin(bottom = true) } }
        // A null result here is treated as a missing view model. The error is logged and view
        // creation carries on without wiring the drive control widget.
        safeLet(driveControlViewModel,stopEngineViewModel ) { driveControl,  stopEngine ->
            fragmentBinding.driveControlViewFragmentPulloutDrive.setupWithRPAViewModels(driveControl, stopEngine )
        }.let {
            if (it == null) {
                L.e { "Could not setup ${javaClass.simpleName} properly, because driveControlViewModel: $driveControlViewModel or stopEngineViewModel: $stopEngineViewModel are null!" }
            }
        }
        safeLet(scenarioSelectionViewModel) { scenarioSelection ->
            fragmentBinding.maneuverSelectionViewFragmentPulloutDrive.setupWithViewModel(
                scenarioSelection,
            )
        }.let {
            if (it == null) {
                L.e { "Could not setup ${javaClass.simpleName} properly, because scenarioSelectionViewModel: ${scenarioSelectionViewModel} is null!" }
            }
        }
        // Drives the status area during a scenario switch. Start shows the spinner and hides the
        // warning, and finish hides the spinner. Failure shows the warning and error text but
        // leaves the spinner's visibility unchanged.
        fragmentBinding.maneuverSelectionViewFragmentPulloutDrive.onScenarioSelectedListener = (object :
                PilopaManeuverSelectionView.OnScenarioSelectedListener {
                override fun onScenarioSelectionStarted() {
                    with(fragmentBinding.layoutStatusRpaFragmentPulloutDrive) {
                        progressBarStatusDrive.visibility = View.VISIBLE
                        iconWarningStatus.gone()
                        textViewDisclaimerRpaLayoutStatusDrive.label = "pilopa_scenario_changing"
                        textViewDisclaimerRpaLayoutStatusDrive.visibility = View.VISIBLE
                    }
                }
                override fun onScenarioSelectionFinished() {
                    with(fragmentBinding.layoutStatusRpaFragmentPulloutDrive) {
                        progressBarStatusDrive.visibility = View.GONE
                        textViewDisclaimerRpaLayoutStatusDrive.label = "pilopa_status_drive_title"
                        textViewDisclaimerRpaLayoutStatusDrive.visibility = View.VISIBLE
                    }
                }

                override fun onScenarioSelectionFailed() {
                    with(fragmentBinding.layoutStatusRpaFragmentPulloutDrive) {
                        textViewDisclaimerRpaLayoutStatusDrive.visibility = View.VISIBLE
                        iconWarningStatus.show()
                        textViewDisclaimerRpaLayoutStatusDrive.label = "pilopa_scenario_changing_error"
                    }
                }
            })
            // Uses the selection widget's own observer, so registering it later feeds view model
            // updates straight into that widget.
            scenarioSelectionViewModelObserver =
                fragmentBinding.maneuverSelectionViewFragmentPulloutDrive.scenarioSelectionViewModelObserver
            registerFunctionalSafetyViews(fragmentBinding.frameLayoutContainerDriveControlRpaFragmentPulloutDrive, fragmentBinding.constrainLayoutRootFragmentPulloutDrive)

        val driverControlViewModelObserver = (object : PilopaDriveControlViewModelObserver(
            requireContext(),
            fragmentBinding.driveControlViewFragmentPulloutDrive.binding,
        ) {
            // The base handler runs first, then the maneuver button highlight is refreshed. The
            // status label is chosen next.
            override fun currentScenarioDidChange(newType: Scenario) {
                super.currentScenarioDidChange(newType)
                fragmentBinding.maneuverSelectionViewFragmentPulloutDrive.updateSelectedScenarioButton()
                // While the reverse long-press button is held, the label is left untouched.
                // Otherwise a null or INIT selected scenario shows pilopa_scenario_selection, and
                // any other scenario shows pilopa_status_drive_title.
                if (!fragmentBinding.driveControlViewFragmentPulloutDrive.binding.longPressButtonReverseLayoutDriveControl.isPressed) {
                    fragmentBinding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.label = (
                        if (scenarioSelectionViewModel?.selectedScenario() != null) {
                            if (scenarioSelectionViewModel?.selectedScenario() != Scenario.INIT) {
                                "pilopa_status_drive_title"
                            } else {
                                "pilopa_scenario_selection"
                            }
                        } else {
                            "pilopa_scenario_selection"
                        }
                    )
                }
            }
        })

        // The same observer serves both the drive control and the stop engine view model
        driverControlViewModelObserver.let {
            // Since both fields point to one object, onViewCreated adds it to two view models and
            // onDestroyView removes it from both.
            this.driveControlViewModelObserver = it
            this.stopEngineViewModelObserver = it
        }

        fragmentBinding.driveControlViewFragmentPulloutDrive.onDriveButtonSelectedListener = (object :
                PilopaDriveControlView.OnDriveButtonSelectedListener {
                override fun onStopEngineButtonPressed() {
                    openCustomFinishPopup()
                }
            })

        // Configured as a non-correction drive that falls back to pilopa_status_drive_title. It is
        // handed the disclaimer text, warning icon, progress bar and reverse button, so status
        // updates can change those views directly.
        statusViewModelObserver =
            PilopaDriveStatusViewModelObserver(
                maxCorrectionDistance = "",
                textViewDisclaimer = fragmentBinding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive,
                warningIcon = fragmentBinding.layoutStatusRpaFragmentPulloutDrive.iconWarningStatus,
                isCorrectionDrive = false,
                defaultString = "pilopa_status_drive_title",
                progressBarDriving = fragmentBinding.layoutStatusRpaFragmentPulloutDrive.progressBarStatusDrive,
                reverseButton = fragmentBinding.driveControlViewFragmentPulloutDrive.binding.longPressButtonReverseLayoutDriveControl
            )

        binding?.toolbar?.hideNavigationIcon()
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The observers are added with notify-on-register set, and only after super, so the views
        // they write into already exist.
        super.onViewCreated(view, savedInstanceState)

        driveControlViewModelObserver?.let { driverControlObserver ->
            driveControlViewModel?.addObserver(driverControlObserver, true)
        }

        statusViewModelObserver?.let { statusObserver ->
            statusViewModel?.addObserver(statusObserver, true)
        }

        scenarioSelectionViewModel?.addObserver(
            observer = scenarioSelectionViewModelObserver,
            notifyOnRegister = true,
            )

        stopEngineViewModelObserver?.let { stopEngineObserver ->
            stopEngineViewModel?.addObserver(stopEngineObserver, true)
        }

        // Applies the same label rule as currentScenarioDidChange, but without the reverse-button
        // check. For example, a selected scenario of INIT gives pilopa_scenario_selection.
        binding?.layoutStatusRpaFragmentPulloutDrive?.textViewDisclaimerRpaLayoutStatusDrive?.visibility = View.VISIBLE
        binding?.layoutStatusRpaFragmentPulloutDrive?.textViewDisclaimerRpaLayoutStatusDrive?.label = (
            if (scenarioSelectionViewModel?.selectedScenario() != null) {
                if (scenarioSelectionViewModel?.selectedScenario() != Scenario.INIT) {
                    "pilopa_status_drive_title"
                } else {
                    "pilopa_scenario_selection"
                }
            } else {
                "pilopa_scenario_selection"
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Replays the current scenario through the observer on every resume, so the selected
        // button and label match the view model. Nothing is replayed when the view model or its
        // current scenario is null.
        driveControlViewModel?.currentScenario()?.let { scenario ->
            driveControlViewModelObserver?.currentScenarioDidChange(newType = scenario)
        }

        // Sends a screen_view analytics event each time the fragment resumes, not only on first
        // display.
        FirebaseUtils.sendEvent("screen_view", hashMapOf("screen_name" to "pilopa/pullout_drive"))
    }

    override fun onPause() {
        super.onPause()

        // Dismisses an open stop engine popup when the screen is paused.
        popupFragment?.close()
    }
    override fun onDestroyView() {
        // Undoes each registration from onViewCreated. This runs before the binding is cleared and
        // before super.onDestroyView.
        driveControlViewModelObserver?.let { driverControlObserver ->
            driveControlViewModel?.removeObserver(driverControlObserver)
        }

        statusViewModelObserver?.let { statusObserver ->
            statusViewModel?.removeObserver(statusObserver)
        }

        // The lateinit observer was set in onCreateView, which always precedes onDestroyView.
        scenarioSelectionViewModel?.removeObserver(
            observer = scenarioSelectionViewModelObserver
        )

        stopEngineViewModelObserver?.let { stopEngineObserver ->
            stopEngineViewModel?.removeObserver(stopEngineObserver)
        }

        binding = null

        super.onDestroyView()
    }

    /**
     * Builds the stop engine confirmation popup. Only the primary button has a click action, and
     * that action calls stopEngineButtonPressed on the view model when the view model is present.
     */
    private fun openCustomFinishPopup() {
        val popup = PilopaPopup(
            title = translateKey("pilopa_stop_engine_title"),
            message = translateKey("pilopa_stop_engine_description"),
        )
        popup.primaryButton =
            PilopaPopup.ButtonConfiguration(
                buttonText = translateKey("pilopa_stop_engine_button_stop"),
                clicked = {
                    stopEngineViewModel?.stopEngineButtonPressed()
                },
            )
        popup.secondaryButton =
            PilopaPopup.ButtonConfiguration(
                buttonText = translateKey("pilopa_stop_engine_button_continue"),
            )
        // The popup is shown only when the hosting activity implements AppNavigation. Otherwise
        // nothing is displayed and popupFragment keeps its previous value.
        val appNavigation = activity as? AppNavigation
        if (appNavigation != null) {
            // If newInstance returns null, popupFragment becomes null and no popup is shown.
            popupFragment = PilopaPopupFragment.newInstance(popup)?.apply { show(appNavigation) }
        }
    }

    companion object {
        /**
         * Declared to return the base type, so callers get a PulloutDriveFragment that is backed
         * by this subclass.
         */
        fun newInstance(): PulloutDriveFragment {
            return PilopaPulloutDriveFragment()
        }
    }
}
