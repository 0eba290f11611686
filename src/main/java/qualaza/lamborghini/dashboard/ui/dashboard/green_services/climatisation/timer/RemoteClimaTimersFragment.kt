/*
 * Shows two climatisation timers as rows with on/off switches, plus four seat-zone checkboxes and
 * a defrost switch that apply to the timers. The selected zones live in the activity-scoped
 * GreenServicesViewModel, while the timers and their settings come from LiveData in
 * ConnectedDashboardViewModel. When settings arrive, the zone flags are filled and a snapshot is
 * stored; each later toggle is compared with that snapshot to decide whether btnOk is enabled.
 * Sending goes through sendTimer to createClimaTimer, and the operationSetTimerClima observer then
 * shows progress, writes the confirmed timer and settings back on success, or restores the
 * switches and shows an error dialog on failure.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaSettings
import qualaza.lamborghini.dashboard.util.setComponentsEnabled
import qualaza.lamborghini.databinding.FragmentRemoteClimaTimersBinding
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class RemoteClimaTimersFragment : LamboFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is used
     * outside that window.
     */
    private var _binding: FragmentRemoteClimaTimersBinding? = null

    private val binding get() = _binding!!

    /**
     * Accordion state for the zone list; it starts collapsed on each new instance.
     */
    private var isExpanded: Boolean = false

    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    /**
     * Zone flags captured when timer settings last arrived; while null,
     * checkConfirmationButtonActivationStatus keeps btnOk disabled.
     */
    private var initialClimaZoneConfig: Map<ClimaPosition, Boolean>? = null

    /**
     * Defrost state captured together with initialClimaZoneConfig; both are set in the same
     * observer call.
     */
    private var initialClimaDefrostConfig: Boolean? = null

    /**
     * Copied from isClimaRunning once in onViewCreated and read again by enableMainLayout.
     */
    private var zoneControlsDisabled: Boolean = false

    /**
     * Re-enables the whole layout after an operation ends; the zone boxes and defrost switch are
     * then disabled again, because setComponentsEnabled(true) would otherwise turn them back on
     * while clima is running.
     */
    private fun enableMainLayout() {
        binding.mainLay.setComponentsEnabled(true)
        if (zoneControlsDisabled) {
            binding.checkFrontRight.isEnabled = false
            binding.checkFrontLeft.isEnabled = false
            binding.checkBackLeft.isEnabled = false
            binding.checkBackRight.isEnabled = false
            binding.switchDefrost.isEnabled = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRemoteClimaTimersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.apply {

            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            toolbar.setOnRightIconClickListener {
                findNavController().navigate(RemoteClimaTimersFragmentDirections.actionRemoteClimaListRoutinesFragmentToRemoteClimaTutorialFragment())
            }
            // Tapping the header alternates between the two states: expanded shows the list, turns
            // the arrow to 180 degrees and hides the divider, and collapsed does the reverse.
            containerZones.setOnClickListener {
                if (!isExpanded) {
                    isExpanded = true
                    listZone.show()
                    ivAccordionArrow.rotation = 180f
                    ivDivGeneral.gone()
                } else {
                    isExpanded = false
                    listZone.gone()
                    ivAccordionArrow.rotation = 0f
                    ivDivGeneral.show()
                }
            }

            // Stores in the shared view model which routine row was tapped before navigating; the
            // Success branch below reads the same flag.
            firstRoutine.setOnClickListener {
                greenServicesViewModel.firstTimerClimaView = true
                findNavController().navigate(RemoteClimaTimersFragmentDirections.actionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment())
            }

            secondRoutine.setOnClickListener {
                greenServicesViewModel.firstTimerClimaView = false
                findNavController().navigate(RemoteClimaTimersFragmentDirections.actionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment())
            }

            // Checked once per view creation: while clima is running, the zone controls get no
            // click listeners, so they stay inert even when enableMainLayout runs.
            zoneControlsDisabled = greenServicesViewModel.isClimaRunning
            if (zoneControlsDisabled) {
                checkFrontRight.isEnabled = false
                checkFrontLeft.isEnabled = false
                checkBackLeft.isEnabled = false
                checkBackRight.isEnabled = false
                switchDefrost.isEnabled = false
            } else {
                // Each zone click flips the view model flag, redraws the icon from that flag and
                // then re-evaluates btnOk against the snapshot.
                checkFrontRight.setOnClickListener {
                    greenServicesViewModel.frontRightChecked =
                        !greenServicesViewModel.frontRightChecked
                    applyAgreementBoxStyle(
                        greenServicesViewModel.frontRightChecked,
                        checkFrontRight
                    )
                    checkConfirmationButtonActivationStatus()
                }

                checkFrontLeft.setOnClickListener {
                    greenServicesViewModel.frontLeftChecked =
                        !greenServicesViewModel.frontLeftChecked
                    applyAgreementBoxStyle(greenServicesViewModel.frontLeftChecked, checkFrontLeft)
                    checkConfirmationButtonActivationStatus()
                }

                checkBackLeft.setOnClickListener {
                    greenServicesViewModel.backLeftChecked = !greenServicesViewModel.backLeftChecked
                    applyAgreementBoxStyle(greenServicesViewModel.backLeftChecked, checkBackLeft)
                    checkConfirmationButtonActivationStatus()
                }

                checkBackRight.setOnClickListener {
                    greenServicesViewModel.backRightChecked =
                        !greenServicesViewModel.backRightChecked
                    applyAgreementBoxStyle(greenServicesViewModel.backRightChecked, checkBackRight)
                    checkConfirmationButtonActivationStatus()
                }

                // The switch has already toggled itself by the time the click fires, so only the
                // button state needs to be re-evaluated.
                switchDefrost.setOnClickListener {
                    checkConfirmationButtonActivationStatus()
                }
            }


            // isChecked already holds the new value here, so the request asks for the state the
            // user just chose.
            switchFirstRoutine.setOnClickListener {
                sendTimer(switchFirstRoutine.isChecked, 1)
            }

            switchSecondRoutine.setOnClickListener {
                sendTimer(switchSecondRoutine.isChecked, 2)
            }

            // Applies the edited zones and defrost by resending timer 1 with its current switch
            // state; if firstTimerClima has no value, sendTimer does nothing.
            btnOk.setOnClickListener {
                sendTimer(switchFirstRoutine.isChecked, 1)
            }

            dashboardViewModel.climaTimerSettings.observe(viewLifecycleOwner) {
                // Settings are applied only while no operation is in progress
                if (!binding.progressBar.isVisible && it != null) {
                    // Remote settings overwrite local edits whenever they arrive and no operation
                    // is showing progress.
                    switchDefrost.isChecked = it.isMirrorHeatingEnblaed
                    // climaStatus may be null or lack a key; the == true checks below turn both
                    // cases into false, so for example a map holding only SEAT_TOP_LEFT=true gives
                    // front-left checked and the other three unchecked.
                    val frontLeft = it.climaStatus?.get(ClimaPosition.SEAT_TOP_LEFT)
                    val frontRight = it.climaStatus?.get(ClimaPosition.SEAT_TOP_RIGHT)
                    val backLeft = it.climaStatus?.get(ClimaPosition.SEAT_BOTTOM_LEFT)
                    val backRight = it.climaStatus?.get(ClimaPosition.SEAT_BOTTOM_RIGHT)
                    // The view model flags must be updated as well as the icons, because
                    // getPosition and the snapshot read the flags and not the views.
                    greenServicesViewModel.frontLeftChecked = frontLeft == true
                    greenServicesViewModel.frontRightChecked = frontRight  == true
                    greenServicesViewModel.backLeftChecked = backLeft  == true
                    greenServicesViewModel.backRightChecked = backRight  == true
                    applyAgreementBoxStyle(frontLeft == true, checkFrontLeft)
                    applyAgreementBoxStyle(frontRight == true, checkFrontRight)
                    applyAgreementBoxStyle(backLeft == true, checkBackLeft)
                    applyAgreementBoxStyle(backRight == true, checkBackRight)
                    // The snapshot is taken after the flags are set, so the call below disables
                    // btnOk until the user changes something.
                    initialClimaZoneConfig = getPosition()
                    initialClimaDefrostConfig = binding.switchDefrost.isChecked
                    checkConfirmationButtonActivationStatus()
                }
            }

            dashboardViewModel.firstTimerClima.observe(viewLifecycleOwner) {
                // A null timer hides its row; a later non-null value fills the texts and shows the
                // row again.
                it?.let {
                    // The time is shown as stored, after the translated prefix; the date becomes
                    // "today" or a day name and number.
                    firstRoutineTitle.text = translateKey("leave_at") + " " + it.time
                    firstRoutineDescription.text =
                        if (DateUtils.checkIfDateIsCurrentDay(it.date)) translateKey("today") else DateUtils.getNameDayAndNumber(
                            it.date
                        )
                    switchFirstRoutine.isChecked = it.isProgrammed
                    firstRoutine.show()
                } ?: run {
                    firstRoutine.gone()
                }
            }

            dashboardViewModel.secondTimerClima.observe(viewLifecycleOwner) {
                it?.let {
                    secondRoutineTitle.text = translateKey("leave_at") + " " + it.time
                    secondRoutineDescription.text =
                        if (DateUtils.checkIfDateIsCurrentDay(it.date)) translateKey("today") else DateUtils.getNameDayAndNumber(
                            it.date
                        )
                    switchSecondRoutine.isChecked = it.isProgrammed
                    secondRoutine.show()
                } ?: run {
                    secondRoutine.gone()
                }
            }

            greenServicesViewModel.operationSetTimerClima.observe(viewLifecycleOwner) { status ->
                when (status) {
                    is GreenServicesViewModel.StatusEvent.Failed -> {
                        binding.progressBar.gone()
                        enableMainLayout()
                        // Switches are reset to the last known isProgrammed, undoing the toggle
                        // that started the failed request.
                        dashboardViewModel.firstTimerClima.value?.let { binding.switchFirstRoutine.isChecked = it.isProgrammed }
                        dashboardViewModel.secondTimerClima.value?.let { binding.switchSecondRoutine.isChecked = it.isProgrammed }
                        // The status is reset in both end states (Failed and Success).
                        greenServicesViewModel.resetStatusRoutineClima()
                        FullScreenDialog.Builder(requireContext())
                            .setActivity(requireActivity())
                            .setTitle(translateKey("GENERIC_ERROR"))
                            .setToolbar()
                            .setToolbarOnClickDismiss { dialog, _ -> dialog.dismiss() }
                            .setBackIcon()
                            .setFirstButton(
                                translateKey("ok_i_got_it"),
                                onClickEvent = { dialog, _ ->
                                    run {
                                        dialog.dismiss()
                                    }
                                }).create().show()
                    }
                    is GreenServicesViewModel.StatusEvent.Success -> {
                        binding.progressBar.gone()
                        enableMainLayout()
                        // The timer to update is chosen by firstTimerClimaView, which this
                        // fragment sets in the routine row click handlers and whenever a timer
                        // is sent.
                        val timer =
                            if (greenServicesViewModel.firstTimerClimaView) dashboardViewModel.firstTimerClima.value else dashboardViewModel.secondTimerClima.value
                        // Sends id 1 or 2 according to the flag; if that timer has no value, a
                        // null model is passed and only the settings carry data.
                        dashboardViewModel.updateTimerClima(
                            (if (greenServicesViewModel.firstTimerClimaView) 1 else 2),
                            timer?.let {
                                TimerClimaModel(
                                    timer.time,
                                    timer.date,
                                    isProgrammed = if (greenServicesViewModel.firstTimerClimaView) binding.switchFirstRoutine.isChecked else binding.switchSecondRoutine.isChecked,
                                    isClimaOperation = true
                                )
                            },
                            TimerClimaSettings(getPosition(), binding.switchDefrost.isChecked)
                        )
                        greenServicesViewModel.resetStatusRoutineClima()
                    }
                    is GreenServicesViewModel.StatusEvent.Loading -> {
                        // Disabling the whole layout during Loading blocks further toggles or
                        // sends until Success or Failed re-enables it.
                        binding.progressBar.show()
                        binding.mainLay.setComponentsEnabled(false)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Any timerId other than 1 selects the second timer. If the chosen timer is null, nothing is
     * sent and firstTimerClimaView is left unchanged. Example: turning switchSecondRoutine on
     * calls sendTimer(true, 2), which sets firstTimerClimaView to false and calls
     * createClimaTimer(2, time, date, true, defrost state, current zones), so Success later
     * updates timer 2.
     */
    private fun sendTimer(isProgrammed: Boolean, timerId: Int) {
        val timer = if (timerId == 1) dashboardViewModel.firstTimerClima.value else dashboardViewModel.secondTimerClima.value
        timer?.let {
            // Set before the request so the Success branch writes the result back to the same
            // timer.
            greenServicesViewModel.firstTimerClimaView = timerId == 1
            greenServicesViewModel.createClimaTimer(
                timerId,
                timer.time,
                dateFromSwitch = timer.date,
                switchValue = isProgrammed,
                isMirrorHeatingEnabled = binding.switchDefrost.isChecked,
                climaPosition = getPosition()
            )
        }
    }

    /**
     * Returns a new map that always holds all four seat keys, read from the view model flags.
     */
    private fun getPosition(): Map<ClimaPosition, Boolean> {
        val result = mutableMapOf<ClimaPosition, Boolean>()
        result[ClimaPosition.SEAT_TOP_LEFT] = greenServicesViewModel.frontLeftChecked
        result[ClimaPosition.SEAT_TOP_RIGHT] = greenServicesViewModel.frontRightChecked
        result[ClimaPosition.SEAT_BOTTOM_LEFT] = greenServicesViewModel.backLeftChecked
        result[ClimaPosition.SEAT_BOTTOM_RIGHT] = greenServicesViewModel.backRightChecked
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed; the fragment instance can outlive
        // its view.
        _binding = null
    }

    /**
     * Only the drawable changes; the checked state itself is kept in the view model flags.
     */
    private fun applyAgreementBoxStyle(myBox: Boolean, imageView: LamboImageView) {
        when (myBox) {
            true -> imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_checkbox_black_selected
                )
            )
            else -> imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_checkbox_black_unselected
                )
            )
        }
    }


    /**
     * btnOk is enabled only when at least one zone flag or the defrost switch differs from the
     * snapshot. Example: snapshot all false with defrost off; checking front-left makes that
     * comparison false, so disableButton is false and the button is enabled; unchecking it again
     * makes every comparison true and the button is disabled.
     */
    private fun checkConfirmationButtonActivationStatus() {
        var disableButton = true
        if (initialClimaDefrostConfig != null && initialClimaZoneConfig != null) {
            disableButton = (greenServicesViewModel.frontLeftChecked == initialClimaZoneConfig!![ClimaPosition.SEAT_TOP_LEFT]) &&
                (greenServicesViewModel.frontRightChecked == initialClimaZoneConfig!![ClimaPosition.SEAT_TOP_RIGHT]) &&
                (greenServicesViewModel.backLeftChecked == initialClimaZoneConfig!![ClimaPosition.SEAT_BOTTOM_LEFT]) &&
                (greenServicesViewModel.backRightChecked == initialClimaZoneConfig!![ClimaPosition.SEAT_BOTTOM_RIGHT]) &&
                (binding.switchDefrost.isChecked == initialClimaDefrostConfig)
        }
        binding.btnOk.isEnabled = !disableButton
    }
}
