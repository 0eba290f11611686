/*
 * Shows two charging-routine slots backed by the activity-scoped GreenServicesViewModel, which
 * other screens share. Each slot shows either a placeholder or a routine card, depending on
 * whether the view model's routine value is null. Tapping a slot sets firstTimerView so the
 * routine selection screen knows which slot it is editing. A switch tap flips that routine's
 * active flag first and then sends both routines through setRoutineBattery. The reply comes back
 * through operationSetTimerBattery, where lastToggledFirst picks the switch to revert on failure.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.routines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentScheduledChargingBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class ScheduledChargingFragment : LamboFragment() {
    private var _binding: FragmentScheduledChargingBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView,
     * so only view-lifetime callbacks may use it.
     */
    private val binding get() = _binding!!
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    /**
     * Records which switch was tapped last so the result observer knows which flag to undo. It
     * defaults to true, so a failure that arrives before any tap reverts the first routine.
     */
    private var lastToggledFirst = true

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentScheduledChargingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Placeholder taps navigate with no routine argument, so a new routine is started. Card
        // taps below pass the current routine value to edit it.
        binding.placeholderFirstRoutine.setOnClickListener {
            greenServicesViewModel.firstTimerView = true
            findNavController().navigate(ScheduledChargingFragmentDirections.actionScheduledChargingToSelectRoutineFragment())
        }

        binding.placeholderSecondRoutine.setOnClickListener {
            greenServicesViewModel.firstTimerView = false
            findNavController().navigate(ScheduledChargingFragmentDirections.actionScheduledChargingToSelectRoutineFragment())
        }

        // The card is only visible while firstRoutine is non-null, so this normally passes an
        // existing routine.
        binding.firstRoutine.setOnClickListener {
            greenServicesViewModel.firstTimerView = true
            findNavController().navigate(
                    ScheduledChargingFragmentDirections.actionScheduledChargingToSelectRoutineFragment(
                            greenServicesViewModel.firstRoutine.value
                    )
            )
        }

        binding.secondRoutine.setOnClickListener {
            greenServicesViewModel.firstTimerView = false
            findNavController().navigate(
                    ScheduledChargingFragmentDirections.actionScheduledChargingToSelectRoutineFragment(
                            greenServicesViewModel.secondRoutine.value
                    )
            )
        }

        // Observing with viewLifecycleOwner stops updates at onDestroyView, before _binding is
        // cleared, so binding is never read while null here.
        greenServicesViewModel.firstRoutine.observe(viewLifecycleOwner) { routine ->
            if (routine != null) {
                binding.placeholderFirstRoutine.gone()
                binding.firstRoutine.show()
                binding.firstRoutineTitle.text = "${"leave_at".translateKey()} N/A"
                binding.firstRoutineDescription.text = routine.days.toString().replace("[", "").replace("]",
                        "")
                binding.firstRoutineDescription.text = "N/A"
                // Setting isChecked in code does not fire the switch's OnClickListener, so showing
                // a routine's clima value sends no request.
                binding.switchFirstRoutine.isChecked = routine.clima
                // The second slot's placeholder only becomes visible once a first routine exists.
                // The null branch below does not hide it again.
                binding.placeholderSecondRoutine.show()
            } else {
                binding.placeholderFirstRoutine.show()
                binding.firstRoutine.gone()
            }
        }

        greenServicesViewModel.secondRoutine.observe(viewLifecycleOwner) { routine ->
            if (routine != null) {
                binding.placeholderSecondRoutine.gone()
                binding.secondRoutine.show()
                binding.secondRoutineTitle.text = "${"leave_at".translateKey()} ${routine.hour}"
                binding.secondRoutineTitle.text = "${"leave_at".translateKey()} N/A"
                binding.switchSecondRoutine.isChecked = routine.clima
                binding.secondRoutineDescription.text = routine.days.toString().replace("[", "").replace("]",
                        "")
                binding.secondRoutineDescription.text = "N/A"
            } else {
                // A null second routine brings back the placeholder so the user can create one.
                binding.placeholderSecondRoutine.show()
                binding.secondRoutine.gone()
            }
        }

        binding.switchFirstRoutine.setOnClickListener {
            lastToggledFirst = true
            // The flag is flipped before the request is sent. For example, false becomes true and
            // true is sent. If the result is Failed, it is flipped back to false and the switch is
            // unchecked.
            greenServicesViewModel.isFirstRoutineActive = !greenServicesViewModel.isFirstRoutineActive
            // Both slots are always sent together, and either entry may be null when that slot is
            // empty.
            greenServicesViewModel.setRoutineBattery(
                    listOf(
                            greenServicesViewModel.firstRoutine.value,
                            greenServicesViewModel.secondRoutine.value,
            ),
                    greenServicesViewModel.isFirstRoutineActive
            )
        }

        // Mirrors the first switch but marks the second slot as last toggled, so a failure reverts
        // isSecondRoutineActive.
        binding.switchSecondRoutine.setOnClickListener {
            lastToggledFirst = false
            greenServicesViewModel.isSecondRoutineActive = !greenServicesViewModel.isSecondRoutineActive
            greenServicesViewModel.setRoutineBattery(
                    listOf(
                            greenServicesViewModel.firstRoutine.value,
                            greenServicesViewModel.secondRoutine.value
                    ),
                    greenServicesViewModel.isSecondRoutineActive
            )
        }

        // On failure, the switch last tapped is reverted together with its flag. On success, which
        // switch gets confirmed depends only on isFirstRoutineActive. When that flag is false, the
        // second switch is changed, whichever switch was tapped.
        greenServicesViewModel.operationSetTimerBattery.observe(viewLifecycleOwner) {
            if (it is GreenServicesViewModel.StatusEvent.Failed) {
                if (lastToggledFirst) {
                    greenServicesViewModel.isFirstRoutineActive = !greenServicesViewModel.isFirstRoutineActive
                    binding.switchFirstRoutine.isChecked = greenServicesViewModel.isFirstRoutineActive
                } else {
                    greenServicesViewModel.isSecondRoutineActive = !greenServicesViewModel.isSecondRoutineActive
                    binding.switchSecondRoutine.isChecked = greenServicesViewModel.isSecondRoutineActive
                }
                // The status is reset in both the failure and success branches after the event is
                // handled.
                greenServicesViewModel.resetStatusTimerBattery()
                FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("Routines")
                        .setToolbar()
                        .setSubtitle("GENERIC_ERROR".translateKey())
                        .setToolbarOnClickDismiss { v, _ -> v.dismiss() }
                        .setBackIcon()
                        .setFirstButton("ok_i_got_it".translateKey()) { v, _ -> v.dismiss() }
                        .create()
                        .show()
            } else if (it is GreenServicesViewModel.StatusEvent.Success) {
                greenServicesViewModel.resetStatusTimerBattery()
                if (greenServicesViewModel.isFirstRoutineActive) {
                    binding.switchFirstRoutine.isChecked = true
                } else {
                    binding.switchSecondRoutine.isChecked = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to release the view hierarchy.
        _binding = null
    }

    private fun checkData() {}
}
