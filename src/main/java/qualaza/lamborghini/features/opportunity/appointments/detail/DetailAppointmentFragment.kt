/*
 * Shows the appointment held in the shared OpportunityViewModel's selectedAppointment: car,
 * services, date, dealer, contacts, map and notes. onCreateView inflates the binding, and
 * onViewCreated reads the selected appointment once to fill the views and wire the actions. Delete
 * and edit both act through the same view model. The outcome of a request comes back through the
 * sendRequest observer, which on success sets RESULT_OK and goes back. Past appointments lose the
 * edit, delete and map sections, and only future ones get the add-to-calendar action.
 */
package qualaza.lamborghini.features.opportunity.appointments.detail

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentAppointmentDetailBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class DetailAppointmentFragment : Hilt_DetailAppointmentFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, where it is set back to
     * null, so every access below goes through safe calls.
     */
    private var binding: FragmentAppointmentDetailBinding? = null
    /**
     * The view model is scoped to the activity, so this screen, the list and the edit screen all
     * share the same selectedAppointment and request events.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("appointments", "appointment_detail")
        val binding = FragmentAppointmentDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding?.ivCarImage?.resourceUrl = viewModel.selectedAppointment?.img
        binding?.tvCarName?.text = viewModel.selectedAppointment?.ownership?.vehicle?.model
        // Sub-typology labels are joined with "; ", so labels "Oil" and "Brakes" show as "Oil;
        // Brakes". A null list leaves the text null.
        binding?.tvCarServices?.text =
            viewModel.selectedAppointment?.subTypology?.joinToString("; ") { it.label }

        binding?.tvServicesDetails?.text = "oda_service_details".translateKey()
        binding?.clServicesDetails?.setOnClickListener{
            findNavController().navigate(DetailAppointmentFragmentDirections.actionListAppointmentFragmentToServicesDetailsFragment())
        }


        // Uses appointmentDate with its time when present. Otherwise it falls back to startDate
        // shown with the month name and no time.
        binding?.tvDate?.text =
            viewModel.selectedAppointment?.appointmentDate?.let { DateUtils.formatTimeToFullMonthNameAndTime(it.time) }
                ?: DateUtils.formatTimeToFullMonthName(viewModel.selectedAppointment?.startDate?.time)
        // Prefers the dealer name. If the name is null but a dealer exists, it builds the app
        // string plus the city, upper-cased with Locale.ROOT so the result does not depend on the
        // device locale. A null city leaves a trailing space, and a null dealer leaves the text
        // null.
        binding?.tvPlace?.text = viewModel.selectedAppointment?.dealer?.name
            ?: viewModel.selectedAppointment?.dealer?.let {
                "${getString(R.string.lamborghini_string)} ${it.city ?: ""}".uppercase(Locale.ROOT)
            }


        // An empty address leaves whatever text the layout already has.
        viewModel.selectedAppointment?.dealer?.address?.let {
            if (it.isNotEmpty()) binding?.tvPlaceAddress?.text = it
        }
        // Any type other than FUTURE, including a null appointment, hides the add-to-calendar
        // action.
        if (viewModel.selectedAppointment?.appointmentType != AppointmentType.FUTURE)
            binding?.tvAddToCalendar?.gone()
        else binding?.tvAddToCalendar?.setOnClickListener {
            addEventToCalendar(viewModel.selectedAppointment)
        }

        // Phone contact
        viewModel.selectedAppointment?.dealer?.phone?.also { phoneNumber ->
            binding?.clDealerPhone?.visibility = View.VISIBLE
            // This block runs only for a non-null phone, so without one the phone row keeps its
            // layout visibility. The click uses the number captured here.
            binding?.tvDealerPhoneLabel?.text = "oda_dealer_number".translateKey()
            binding?.tvDealerPhoneNumber?.text = phoneNumber

            binding?.clDealerPhone?.setOnClickListener {
                IntentUtils.startCall(requireContext(), phoneNumber)
            }
        }

        // Email contact
        viewModel.selectedAppointment?.dealer?.mail?.also { emailAddress ->
            binding?.clDealerEmail?.visibility = View.VISIBLE
            // Like the phone row, the email row is filled and made clickable only when the dealer
            // has an address.
            binding?.tvDealerEmailLabel?.text = "oda_dealer_email".translateKey()
            binding?.tvDealerEmailAddress?.text = emailAddress

            binding?.clDealerEmail?.setOnClickListener {
                FirebaseUtils.sendAction("start_mail_contact", false)
                IntentUtils.sendEmail(requireContext(), emailAddress)
            }
        }

        // The PAST branch hides edit, delete and map whatever the location is. Other types show
        // the map only when the dealer has a location.
        val location = viewModel.selectedAppointment?.dealer?.location
        if (viewModel.selectedAppointment?.appointmentType == AppointmentType.PAST) {
            binding?.buttonEditAppointment?.gone()
            binding?.buttonDeleteAppointment?.gone()
            binding?.clMap?.gone()
        } else
            location?.let {
                binding?.clMap?.show()
                // The static map image is built from the dealer coordinates and the Google Maps
                // key string resource.
                binding?.ivMap?.resourceUrl =
                    MapUtils.getMapImageUrl(
                        requireContext(),
                        requireContext().getString(R.string.google_maps_key),
                        location.latitude, location.longitude,
                        250, 900
                    )
                binding?.clMap?.setOnClickListener {
                    FirebaseUtils.sendAction("start_navigation", false)
                    MapUtils.startGoogleMapsNavigation(
                        requireContext(),
                        location.latitude,
                        location.longitude,
                        viewModel.selectedAppointment?.dealer?.address
                    )
                }
            }

        // A null appointment, null notes and empty notes all leave the message hidden.
        if (!viewModel.selectedAppointment?.notes.isNullOrEmpty()) {
            binding?.tvMessage?.visibility = View.VISIBLE
            binding?.tvMessage?.text =
                "Message: ${viewModel.selectedAppointment?.notes}"
        }

        // The confirmation dialog cannot be cancelled, so the user must choose. Only the second
        // button deletes, and its outcome arrives through the sendRequest observer below.
        binding?.buttonDeleteAppointment?.setOnClickListener {
            FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                .setTitle("oda_delete_modal_title")
                .setSubtitle("oda_delete_modal_desc".translateKey())
                .setFirstButton("car_finder_back_cancel_navigation".translateKey()) { dialog, _ ->
                    dialog.dismiss()
                }.setSecondButton("oda_delete_appointment".translateKey()) { dialog, _ ->
                    dialog.dismiss()
                    FirebaseUtils.sendAction("delete_appointment_button_pressed", false)
                    viewModel.deleteApoointment()
                }.setCancelable(false).create().show()
        }

        // resetSelectedData runs before the title, subtitle and button text are assigned, so those
        // values survive the reset when the edit screen is opened.
        binding?.buttonEditAppointment?.setOnClickListener {
            FirebaseUtils.sendAction("edit_appointment_button_pressed", false)
            viewModel.resetSelectedData()
            viewModel.selectedAppointment = viewModel.selectedAppointment
            viewModel.opportunityTitle = "oda_modify_appointment".translateKey()
            viewModel.opportunitySubTitle = "oda_modify_appointment_desc".translateKey()
            viewModel.btnText = "oda_modify_appointment".translateKey()
            findNavController().navigate(
                DetailAppointmentFragmentDirections
                    .actionListAppointmentFragmentToEditAppointmentFragment()
            )
        }

        // The observer is tied to viewLifecycleOwner, so it is removed with the view. An event
        // whose content is already handled yields null and is skipped.
        viewModel.sendRequest.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.also { response ->
                when (response) {
                    is Result.Loading -> Unit
                    is Result.Success -> {
                        // The RESULT_OK is set on the host activity before going back, so it is in
                        // place when that activity finishes.
                        requireActivity().setResult(RESULT_OK, Intent())
                        requireActivity().onBackPressed()
                    }
                    else -> {
                        // Any result other than Loading or Success lands here. Its only button
                        // dismisses the dialog without resending the request.
                        FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                            .setTitle("gen_error")
                            .setSubtitle("try_again_please".translateKey())
                            .setFirstButton("try_again".translateKey()) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setCancelable(false).create()
                            .show()
                    }
                }
            }

        }
    }

    private fun addEventToCalendar(appointment: Appointment?) {
        // The calendar starts at the current time, so when both dates are null the event begins
        // now.
        val calendar = Calendar.getInstance()
        (appointment?.appointmentDate ?: appointment?.startDate)?.let { calendar.time = it }

        val intent = Intent(Intent.ACTION_INSERT)
        intent.type = "vnd.android.cursor.item/event"
        // The end time adds 3,600,000 ms to the begin time, so an appointment at 10:00 ends at
        // 11:00. "beginTime" and "endTime" are the CalendarContract extra keys the insert screen
        // reads for the event start and end.
        intent.putExtra("beginTime", calendar.timeInMillis)
        intent.putExtra("endTime", calendar.timeInMillis + 60 * 60 * 1000) // One hour end time
        // "title", "eventLocation" and "description" are CalendarContract.Events column names,
        // which the insert screen uses to prefill those fields.
        intent.putExtra("title", "oda_lambo_service".translateKey())
        // The location is taken from the dealer's address
        intent.putExtra("eventLocation", appointment?.dealer?.address)
        intent.putExtra("description",
            appointment?.subTypology?.joinToString("; ") { it.label }
        )
        // ACTION_INSERT on the events URI opens the calendar app's new-event screen prefilled with
        // these extras.
        intent.data = CalendarContract.Events.CONTENT_URI
        startActivity(intent)
    }

    /**
     * Clearing the binding here drops the destroyed view hierarchy while the fragment itself may
     * stay alive, for example on the back stack.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
