/*
 * Lets the user pick a recall date and a time slot for a caring ticket, then saves both through an
 * activity-scoped view model. The date comes from a DatePickerDialog limited to today onward and
 * formatted in the user's language. The slot comes from a three-column grid adapter whose clicks
 * set currentHour. Confirm is enabled only once a date text and a slot both exist; pressing it
 * copies them into the view model and calls updateTicket. The updateTicket LiveData then drives
 * the screen: Loading locks the inputs, Failed shows an error dialog and unlocks them, and Success
 * navigates on and reloads the ticket detail.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GridSpacingItemDecoration
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringMyTicketsContactDateBinding
import qualaza.lamborghini.features.caring.my_tickets.adapter.TicketContactHoursAdapter
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import timber.log.Timber
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

class CaringMyTicketsContactDateFragment : LamboFragment() {

    /**
     * Scoped to the activity, so currentContactDate, currentContactHours and currentCaseId are
     * shared with the other screens of the flow.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()
    private lateinit var binding: FragmentCaringMyTicketsContactDateBinding
    private lateinit var ticketContactHoursAdapter: TicketContactHoursAdapter
    /**
     * Fixed slot labels handed to the adapter; the clicked string is stored and sent unchanged.
     */
    private val hours = listOf(
        "09:00 - 11:00",
        "11:00 - 14:00",
        "14:00 - 16:00",
        "15:00 - 17:00",
        "17:00 - 19:00"
    )
    /**
     * Starts empty, so confirm stays disabled until onHourClicked runs, whatever value the adapter
     * receives from the view model.
     */
    private var currentHour = ""
    /**
     * Filled by the user observer and read only when the date picker opens, to build its locale.
     */
    private var currentIsoCode = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCaringMyTicketsContactDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }
        // Registered with viewLifecycleOwner so the callback is removed together with this view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        binding.tvContactDateTitle.label = "caring_choose_when_to_be_recalled".translateKey()
        binding.tvContactDateLabel.label = "choose_a_date".translateKey()
        // Prefills the date from the view model, so enableButton can count an earlier choice as a
        // date.
        binding.tvContactDate.label = viewModel.currentContactDate
        binding.tvContactHoursLabel.label = "choose_a_time_span".translateKey()
        binding.clContactDateContainer.setOnClickListener {
            openDateDialog()
        }

        ticketContactHoursAdapter = TicketContactHoursAdapter(
            hours,
            viewModel.currentContactHours
        ) { hour ->
            onHourClicked(hour)
        }

        binding.rvHours.apply {
            // Three columns with five slots gives one full row of three and a second row of two.
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(GridSpacingItemDecoration(3, 4))
            adapter = ticketContactHoursAdapter
        }

        binding.btnConfirmContactDate.apply {
            label = "confirm".translateKey()
            setOnClickListener {
                FirebaseUtils.sendDynamicAction("caring_contact_me_confirmed")
                // Reads the shown text, which is either the prefilled value or the latest picker
                // result.
                viewModel.currentContactDate = binding.tvContactDate.text.toString()
                viewModel.currentContactHours = currentHour
                viewModel.updateTicket()
            }
            // Runs once at setup; with currentHour still empty the button starts disabled.
            enableButton()
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            currentIsoCode = user?.preferences?.userLanguage?.isoCode.toString()
        }

        viewModel.updateTicket.observe(viewLifecycleOwner) { ticketResponse ->
            when (ticketResponse) {
                // Re-enables exactly the controls that Loading disabled, then clears the error
                // state through the view model.
                CaringTicketViewModel.CurrencyEvent.Failed -> {
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("GENERIC_ERROR".translateKey())
                        .setToolbar()
                        .setToolbarOnClickDismiss { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setFirstButton("car_finder_first_mile_end_confirm".translateKey()) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                    binding.progressBar.gone()
                    binding.ivToolbarIcon.isEnabled = true
                    binding.clContactDateContainer.isEnabled = true
                    binding.clHoursContainer.isEnabled = true
                    binding.btnConfirmContactDate.isEnabled = true
                    viewModel.resetStateUpdateTicketError()
                }
                is CaringTicketViewModel.CurrencyEvent.Loading -> {
                    binding.progressBar.show()
                    binding.ivToolbarIcon.isEnabled = false
                    binding.clContactDateContainer.isEnabled = false
                    binding.clHoursContainer.isEnabled = false
                    binding.btnConfirmContactDate.isEnabled = false
                }
                is CaringTicketViewModel.CurrencyEvent.Success -> {
                    binding.progressBar.hide()
                    // Navigates first, then resets the update state and reloads the detail,
                    // passing an empty id when currentCaseId is null.
                    findNavController().navigate(CaringMyTicketsContactDateFragmentDirections.actionCaringMyTicketsContactDateFragmentToCaringSuccessContactDateFragment())
                    viewModel.resetUpdateTicket()
                    viewModel.getCaringDetail(viewModel.currentCaseId ?: "")
                }
                else -> {
                    Timber.d("Caring Status: $ticketResponse")
                }
            }
        }
    }

    /**
     * Created enabled, so system back always pops this fragment instead of running any default
     * handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    /**
     * Stores the slot and re-checks whether confirm may be enabled.
     */
    private fun onHourClicked(hour: String) {
        currentHour = hour
        enableButton()
    }

    private fun openDateDialog() {

        // Uses the ISO code as both language (lower-cased) and country; setDefault changes the
        // default locale for the whole process, not only this dialog.
        val locale = Locale(currentIsoCode.lowercase(Locale.ROOT), currentIsoCode)
        Locale.setDefault(locale)

        val today = LocalDate.now()
        // The pattern yields day, full month name and year separated by spaces, so after the split
        // parts[1] holds the month name.
        val dateFormatter = SimpleDateFormat("d MMMM yyyy", locale)
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.CustomDatePicker,
            { _, year, month, dayOfMonth ->

                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                // The picker's month is zero-based, like Calendar.MONTH, so it is passed in
                // without adjustment.
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                val formattedDate = dateFormatter.format(calendar.time)
                val parts = formattedDate.split(" ")

                // Capitalize the month name, which some locales write in lower case
                val formattedDay = parts[1].replaceFirstChar { it.uppercase(locale) }
                // Only the month name comes from the formatter; day and year are the picker's own
                // numbers.
                val result = "$dayOfMonth $formattedDay $year"

                binding.tvContactDate.setText(result)
                // A date has just been set, so confirm becomes enabled if a slot is already
                // chosen.
                enableButton()
            },
            today.year,
            today.monthValue - 1,
            today.dayOfMonth
        )

        val datePicker = datePickerDialog.datePicker

        val todayCalendar = Calendar.getInstance()
        // Clears the time fields, which moves the minimum back to today's midnight. Past days are
        // blocked, and today stays selectable even late in the day.
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0)
        todayCalendar.set(Calendar.MINUTE, 0)
        todayCalendar.set(Calendar.SECOND, 0)
        todayCalendar.set(Calendar.MILLISECOND, 0)
        datePicker.minDate = todayCalendar.timeInMillis

        val config = datePickerDialog.context.resources.configuration
        config.setLocale(locale)

        datePickerDialog.show()
    }

    /**
     * Both conditions must hold. With a date set but no slot clicked, the button stays disabled.
     */
    private fun enableButton() {
        binding.btnConfirmContactDate.isEnabled =
            !binding.tvContactDate.text.isNullOrEmpty() && currentHour.isNotEmpty()
    }
}
