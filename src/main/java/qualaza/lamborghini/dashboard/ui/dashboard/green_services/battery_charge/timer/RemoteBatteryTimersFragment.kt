/*
 * Shows the vehicle's two scheduled charging timers and lets the user turn each one on or off.
 * Timer data comes from the activity-scoped dashboard view model through two LiveData observers,
 * which fill in or hide each row. A switch click goes through sendTimer to the green-services view
 * model, and that model's status LiveData then drives the loading, error and success handling. The
 * flag firstTimberBatteryView on the green-services model is shared state: row clicks and
 * sendTimer set it, and the success branch reads it to choose which timer to update locally.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import qualaza.lamborghini.dashboard.util.setComponentsEnabled
import qualaza.lamborghini.databinding.FragmentRemoteBatteryTimersBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.util.Date

class RemoteBatteryTimersFragment : LamboFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null at all other
     * times.
     */
    private var _binding: FragmentRemoteBatteryTimersBinding? = null
    /**
     * Non-null accessor for use while the view exists; reading it after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Both view models are scoped to the hosting activity, so their timer values and flags outlive
     * this fragment's view and are shared with other fragments of that activity.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRemoteBatteryTimersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //set listener
        binding.toolbar.apply {
            // The navigation icon goes back one screen, and the right icon opens the tutorial
            // screen.
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            setOnRightIconClickListener {
                findNavController().navigate(RemoteBatteryTimersFragmentDirections.actionScheduledChargingToRemoteBatteryTutorialFragment())
            }
        }
        // Each row stores which timer was tapped in firstTimberBatteryView before opening routine
        // selection: true for the first timer, false for the second.
        binding.firstRoutine.setOnClickListener {
            greenServicesViewModel.firstTimberBatteryView = true
            findNavController().navigate(RemoteBatteryTimersFragmentDirections.actionScheduledChargingToSelectRoutineFragment())
        }
        binding.secondRoutine.setOnClickListener {
            greenServicesViewModel.firstTimberBatteryView = false
            findNavController().navigate(RemoteBatteryTimersFragmentDirections.actionScheduledChargingToSelectRoutineFragment())
        }
        // The listener runs after the switch has toggled, so isChecked already holds the requested
        // new state; it is sent as switchValue with timer id 1 or 2.
        binding.switchFirstRoutine.setOnClickListener {
            sendTimer(binding.switchFirstRoutine.isChecked, 1)

        }
        binding.switchSecondRoutine.setOnClickListener {
            sendTimer(binding.switchSecondRoutine.isChecked, 2)

        }

        //set observer
        dashboardViewModel.firstTimerBattery.observe(viewLifecycleOwner, { firstTimerBatteryModel ->
            firstTimerBatteryModel?.let {
                // A null model hides the whole row through the elvis branch; otherwise the title
                // is the translated leave_at text followed by departureTime.
                binding.firstRoutineTitle.text = "${"leave_at".translateKey()} ${firstTimerBatteryModel.departureTime}"
                binding.firstRoutineDescription.text = if (firstTimerBatteryModel.isCyclic) {
                    // A cyclic timer with exactly seven days shows the translated daily text. Any
                    // other count, for example three entries, is joined with commas. A null days
                    // list leaves the description null.
                    if (firstTimerBatteryModel.days?.size == 7) {
                        "daily".translateKey()
                    } else {
                        firstTimerBatteryModel.days?.joinToString(",")
                    }
                } else {
                    // A one-off timer with a null date falls back to the current time, so it shows
                    // today; a non-null date that is not on the current day is formatted by
                    // getNameDayAndNumber.
                    if (DateUtils.checkIfDateIsCurrentDay(firstTimerBatteryModel.date ?: Date())) {
                        "today".translateKey()
                    } else DateUtils.getNameDayAndNumber(firstTimerBatteryModel.date)
                }
                // The switch and the climate icon mirror isProgrammed and isClimaActive from the
                // model, so every LiveData update overwrites the switch state.
                binding.switchFirstRoutine.isChecked = firstTimerBatteryModel.isProgrammed
                binding.iconFirstClima.visibility = if (firstTimerBatteryModel.isClimaActive) View.VISIBLE else View.GONE
                binding.firstRoutine.show()
            }
                ?: binding.firstRoutine.gone()
        })
        // Renders the second row the same way as the first, using its own title, description,
        // switch and climate icon.
        dashboardViewModel.secondTimerBattery.observe(viewLifecycleOwner, { secondTimerBatteryModel ->
            secondTimerBatteryModel?.let {
                binding.secondRoutineTitle.text = "${"leave_at".translateKey()} ${secondTimerBatteryModel.departureTime}"
                binding.secondRoutineDescription.text = if (secondTimerBatteryModel.isCyclic) {
                    if (secondTimerBatteryModel.days?.size == 7) {
                        "daily".translateKey()
                    } else {
                        secondTimerBatteryModel.days?.joinToString(", ")
                    }
                } else {
                    if (DateUtils.checkIfDateIsCurrentDay(secondTimerBatteryModel.date ?: Date())) {
                        "today".translateKey()
                    } else DateUtils.getNameDayAndNumber(secondTimerBatteryModel.date)
                }
                binding.switchSecondRoutine.isChecked = secondTimerBatteryModel.isProgrammed
                binding.iconSecondClima.visibility = if (secondTimerBatteryModel.isClimaActive) View.VISIBLE else View.GONE
                binding.secondRoutine.show()

            }
                ?: binding.secondRoutine.gone()
        })
        // Bound to viewLifecycleOwner, so status events arrive only while the view exists and
        // binding is non-null.
        greenServicesViewModel.operationSetTimerBattery.observe(viewLifecycleOwner, {
            when (it) {
                is GreenServicesViewModel.StatusEvent.Failed -> {
                    // On failure the progress bar is hidden and the layout is re-enabled, because
                    // the Loading branch had disabled it.
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    // The user's tap has already flipped one switch, so both switches are reset to
                    // the stored isProgrammed values, which undoes the change that was not
                    // applied.
                    dashboardViewModel.firstTimerBattery.value?.let { binding.switchFirstRoutine.isChecked = it.isProgrammed }
                    dashboardViewModel.secondTimerBattery.value?.let { binding.switchSecondRoutine.isChecked = it.isProgrammed }
                    greenServicesViewModel.resetStatusTimerBattery()
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("GENERIC_ERROR".translateKey())
                        .setToolbar()
                        .setToolbarOnClickDismiss { dialogInterface, _ -> dialogInterface.dismiss() }
                        .setBackIcon()
                        .setFirstButton("ok_i_got_it".translateKey()) { dialogInterface, _ -> dialogInterface.dismiss() }
                        .create()
                        .show()
                }
                is GreenServicesViewModel.StatusEvent.Success -> {
                    // On success the loading state is cleared in the same way as on failure,
                    // before the local model is updated.
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    // The timer is chosen by the flag, which sendTimer sets from its idTimer
                    // before sending.
                    var updateField = greenServicesViewModel.firstTimberBatteryView
                    var batteryModel = if(updateField) dashboardViewModel.firstTimerBattery.value else dashboardViewModel.secondTimerBattery.value

                    // Rebuilds the local model with isProgrammed taken from the switch;
                    // departureTime is kept for all timers, date only for one-off timers,
                    // and chargingDays is cleared. A null model is passed on as null.
                    dashboardViewModel.updateTimerBatery(if (updateField) 1 else 2,  batteryModel?.let {
                        TimerBatteryModel(
                            isCyclic = it.isCyclic,
                            departureTime = it.departureTime,
                            date = if(!it.isCyclic) it.date else null,
                            days = it.days,
                            daysOriginalFormat = emptyList(),
                            isClimaActive = it.isClimaActive,
                            isProgrammed = if(updateField) binding.switchFirstRoutine.isChecked else binding.switchSecondRoutine.isChecked,
                            isPreferredChargedTime = it.isPreferredChargedTime,
                            nightRateStart = it.nightRateStart,
                            nightRateEnd = it.nightRateEnd
                        )
                    })
                    greenServicesViewModel.resetStatusTimerBattery()
                }
                is GreenServicesViewModel.StatusEvent.Loading -> {
                    // Disables the main layout's components while the request runs; the Success
                    // and Failed branches both enable them again.
                    binding.progressBar.show()
                    binding.mainLay.setComponentsEnabled(false)
                }
                else -> {}
            }
        })

    }

    /**
     * Sends the selected timer's stored settings together with the new switch state. An idTimer of
     * 1 selects the first timer and any other value selects the second. If that timer's model is
     * null, nothing is sent and the flag is left unchanged.
     */
    private fun sendTimer(buttonStatusChecked: Boolean, idTimer: Int) {
        dashboardViewModel.apply {
            val timerModel = if (idTimer == 1) firstTimerBattery.value else secondTimerBattery.value
                // Sets firstTimberBatteryView before the request so the later Success event
                // updates the same timer. A null departureTime is sent as an empty string, and a
                // one-off timer keeps its date while a cyclic one sends null.
                timerModel?.let { model ->
                    greenServicesViewModel.firstTimberBatteryView = idTimer == 1
                    // the sixth parameter is left at its default value
                    greenServicesViewModel.createBatteryTimer(
                        idTimer,
                        model.departureTime ?: "",
                        model.isClimaActive,
                        model.isCyclic,
                        model.isPreferredChargedTime == true,  //null to false
                        dateFromSwitch = if (model.isCyclic) null else model.date,
                        startPreferredTime = model.nightRateStart,
                        endPreferredTime = model.nightRateEnd,
                        days = model.days,
                        switchValue = buttonStatusChecked,
                    )
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding when the view is destroyed, because the fragment can outlive its view.
        _binding = null
    }

}
