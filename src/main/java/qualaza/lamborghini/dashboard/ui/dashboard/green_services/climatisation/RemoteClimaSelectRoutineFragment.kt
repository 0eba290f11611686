/*
 * Lets the user schedule a remote climatisation routine by picking a day and a time, choosing
 * which seats to heat and toggling defrost, then sending it. The seat states, the defrost flag and
 * the day/time-selected flags live in the activity-scoped GreenServicesViewModel, so they outlive
 * this fragment's view. After every change the fragment re-reads enabledButtonRoutineClima to
 * decide whether confirm is enabled. Confirm builds a routine from the displayed day and time text
 * and then sends the view model's routine list. The outcome comes back through
 * operationSetTimerClima: failure shows a full-screen error dialog, and success returns to the
 * previous screen.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentRemoteClimaSelectRoutineBinding
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

class RemoteClimaSelectRoutineFragment : LamboFragment() {

    // region Properties
    private var _binding: FragmentRemoteClimaSelectRoutineBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Tracks whether the seat list is open; only the containerSeats click handler flips it.
     */
    private var isExpanded = false

    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so seat
     * and flag state set elsewhere shows up here.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private val args: RemoteClimaSelectRoutineFragmentArgs by navArgs()
    // endregion

    // region Life cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRemoteClimaSelectRoutineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation argument is nullable; when it is absent the day and hour fields keep
        // their layout defaults. Prefilling only sets the text and does not touch the view model's
        // day/time-selected flags.
        val selectedRoutine = args.ClimaRoutines

        selectedRoutine?.let { climaRoutines ->
            binding.chooseDay.setText(climaRoutines.data)
            binding.hour.setText(climaRoutines.hour)
        }
        binding.ivToolbarIcon.setOnClickListener { findNavController().popBackStack() }

        // Accordion toggle: opening shows the seat list, turns the arrow 180 degrees and hides the
        // divider; closing undoes all three.
        binding.containerSeats.setOnClickListener {
            if (!isExpanded) {
                isExpanded = true
                binding.listHeats.show()
                binding.ivAccordionArrow.rotation = 180f
                binding.ivDivGeneral.gone()
            } else {
                isExpanded = false
                binding.listHeats.gone()
                binding.ivAccordionArrow.rotation = 0f
                binding.ivDivGeneral.show()
            }
        }

        // Each seat handler keeps this order: flip the view model flag, then recompute the confirm
        // button from the new state, then redraw the checkbox icon from the same flag.
        binding.checkFrontRight.setOnClickListener {
            greenServicesViewModel.frontRightChecked =
                !greenServicesViewModel.frontRightChecked
            binding.btnConfirm.isEnabled =
                greenServicesViewModel.enabledButtonRoutineClima
            applyAgreementBoxStyle(
                greenServicesViewModel.frontRightChecked,
                binding.checkFrontRight
            )
        }

        binding.checkFrontLeft.setOnClickListener {
            greenServicesViewModel.frontLeftChecked =
                !greenServicesViewModel.frontLeftChecked

            binding.btnConfirm.isEnabled =
                greenServicesViewModel.enabledButtonRoutineClima
            applyAgreementBoxStyle(
                greenServicesViewModel.frontLeftChecked,
                binding.checkFrontLeft
            )
        }

        binding.checkBackLeft.setOnClickListener {
            greenServicesViewModel.backLeftChecked =
                !greenServicesViewModel.backLeftChecked
            binding.btnConfirm.isEnabled =
                greenServicesViewModel.enabledButtonRoutineClima
            applyAgreementBoxStyle(
                greenServicesViewModel.backLeftChecked,
                binding.checkBackLeft
            )
        }

        binding.checkBackRight.setOnClickListener {
            greenServicesViewModel.backRightChecked =
                !greenServicesViewModel.backRightChecked
            binding.btnConfirm.isEnabled =
                greenServicesViewModel.enabledButtonRoutineClima
            applyAgreementBoxStyle(
                greenServicesViewModel.backRightChecked,
                binding.checkBackRight
            )
        }

        // Defrost is written straight to the view model and does not affect whether confirm is
        // enabled here.
        binding.switchDefrost.setOnCheckedChangeListener { _, isChecked ->
            greenServicesViewModel.defrost = isChecked
        }

        // createClimaRoutine must run first, because the list passed to setRoutineClima is read
        // from listClimaRoutines afterwards; a null list is sent as an empty one.
        binding.btnConfirm.setOnClickListener {
            greenServicesViewModel.createClimaRoutine(
                time = binding.hour.text.toString(),
                day = binding.chooseDay.text.toString()
            )
            greenServicesViewModel.setRoutineClima(
                newClimaRoutine = greenServicesViewModel.listClimaRoutines.value.orEmpty(),
                isUsingSetTemp = true
            )
        }

        // Syncs the button and the four icons with the view model state on every view creation,
        // since that state may already have been set before this view existed.
        binding.btnConfirm.isEnabled =
            greenServicesViewModel.enabledButtonRoutineClima
        applyAgreementBoxStyle(greenServicesViewModel.frontRightChecked, binding.checkFrontRight)
        applyAgreementBoxStyle(greenServicesViewModel.frontLeftChecked, binding.checkFrontLeft)
        applyAgreementBoxStyle(greenServicesViewModel.backLeftChecked, binding.checkBackLeft)
        applyAgreementBoxStyle(greenServicesViewModel.backRightChecked, binding.checkBackRight)

        // Bound to viewLifecycleOwner, so the observer goes away with the view. Both handled
        // branches reset the status before acting, so the same event is not handled twice.
        greenServicesViewModel.operationSetTimerClima.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GreenServicesViewModel.StatusEvent.Failed -> {
                    greenServicesViewModel.resetStatusRoutineClima()
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("Remote Clima Routines")
                        .setToolbar()
                        .setSubtitle(translateKey("GENERIC_ERROR"))
                        .setToolbarOnClickDismiss { dialog, _ -> dialog.dismiss() }
                        .setBackIcon()
                        .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }

                is GreenServicesViewModel.StatusEvent.Success -> {
                    greenServicesViewModel.resetStatusRoutineClima()
                    findNavController().popBackStack()
                }

                else -> {}
            }
        }

        // Both calls only attach click listeners; no dialog opens until the user taps the field.
        openDateDialog()
        showTimePickerDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }
    // endregion

    // region PRIVATE FUNCTIONS
    private fun openDateDialog() {
        // Used only as the picker's initial selection. LocalDate months run 1 to 12 while
        // DatePickerDialog expects 0 to 11, which is why monthValue - 1 is passed below; March
        // gives 3, passed as 2.
        val currentDate = LocalDate.now()
        // Day without a leading zero, full month name and four-digit year. Locale.ENGLISH keeps
        // month names in English whatever the device language.
        val simpleDateFormat = SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)

        binding.chooseDay.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                R.style.CustomDatePicker,
                { _, year, month, dayOfMonth ->
                    val selectedCalendar = Calendar.getInstance()
                    // The calendar starts at the current moment and only year, month and day are
                    // replaced. The time of day is left as is, but the format above ignores it.
                    selectedCalendar.set(Calendar.YEAR, year)
                    selectedCalendar.set(Calendar.MONTH, month)
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                    val selectedDate = selectedCalendar.time

                    val currentCalendar = Calendar.getInstance()
                    val currentYear = currentCalendar.get(Calendar.YEAR)
                    val currentMonth = currentCalendar.get(Calendar.MONTH)
                    val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)

                    // The check compares against a fresh calendar taken when the user picks. A
                    // pick of the current date shows the translated "today" label instead of a
                    // formatted date.
                    val isToday = (year == currentYear
                            && month == currentMonth
                            && dayOfMonth == currentDay)

                    val displayedDate = when {
                        isToday -> translateKey("today")
                        else -> simpleDateFormat.format(selectedDate).toString()
                    }

                    binding.chooseDay.setText(displayedDate)
                    // Marks the day as chosen so that enabledButtonRoutineClima can take it into
                    // account on the next line.
                    greenServicesViewModel.selectDayRoutineCLima = true
                    binding.btnConfirm.isEnabled =
                        greenServicesViewModel.enabledButtonRoutineClima

                },
                currentDate.year,
                currentDate.monthValue - 1,
                currentDate.dayOfMonth
            ).apply {
                // Sets the minimum to midnight at the start of today, so earlier days cannot be
                // picked but today still can.
                datePicker.minDate = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
            }

            datePickerDialog.show()
        }
    }

    /**
     * Sets the checkbox icon to the selected or unselected drawable. It is the only place where
     * seat icons change, so each handler calls it after updating its flag.
     */
    private fun applyAgreementBoxStyle(
        isChecked: Boolean,
        checkbox: LamboImageView,
    ) {
        if (isChecked) {
            checkbox.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_checkbox_black_selected
                )
            )
        } else {
            checkbox.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_checkbox_black_unselected
                )
            )
        }
    }

    private fun showTimePickerDialog() {
        binding.hour.setOnClickListener {
            // The picker always opens at the current time, not at the previously chosen hour.
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            // The final true selects 24-hour mode. The listener pads both parts to two digits, so
            // a pick of 9 and 5 shows as "09:05".
            val timePickerDialog = TimePickerDialog(
                requireContext(),
                R.style.CustomDatePicker,
                { _, selectedHour, selectedMinute ->
                    val formattedTime = String.format("%02d:%02d", selectedHour, selectedMinute)
                    binding.hour.setText(formattedTime)
                    // Marks the time as chosen before confirm is re-evaluated, the same pattern
                    // the date listener uses.
                    greenServicesViewModel.selectTimeRoutineClima = true
                    binding.btnConfirm.isEnabled =
                        greenServicesViewModel.enabledButtonRoutineClima
                },
                hour,
                minute,
                true
            )
            timePickerDialog.show()
        }
    }
    // endregion

}
