/*
 * Builds and submits a request form whose title, visible fields and send-button rule depend on
 * flags in the activity-scoped OpportunityViewModel: La Prima task, non-new-car business line,
 * virtual car, or booking or editing an appointment. The view model holds every selection, so
 * sub-screens reached through NewOpportunityFragmentDirections and the dealer picker write into
 * it, and this fragment rereads it when its view is recreated. Dealer and services observers and
 * the date callback call enableSendButton again. The send button calls postLaPrimaTask or
 * sendOpportunity, and the matching LiveData drives the progress bar, button state and result
 * dialogs.
 */
package qualaza.lamborghini.features.opportunity.request

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.opportunity.OpportunityBusinessLine
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.capitalize
import qualaza.lamborghini.core.utils.formatServices
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toSnakeCase
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentNewOpportunityBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import qualaza.lamborghini.features.opportunity.contact.ContactMethod
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import timber.log.Timber

const val LCVTS_DRIVER_CARS = "LCVTSDriverCards"

@AndroidEntryPoint
class NewOpportunityFragment : Hilt_NewOpportunityFragment() {
    private var binding: FragmentNewOpportunityBinding? = null
    /**
     * Scoped to the activity, so selections made on the sub-screens this fragment navigates to are
     * seen here when the user comes back.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()
    /**
     * Registered as a property initializer, so it is set up during fragment construction as the
     * Activity Result API requires. Only RESULT_OK with a SELECTED_DEALER extra changes the
     * dealer; a cancelled picker leaves the current one in place.
     */
    private val dealerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<DealerEntity>("SELECTED_DEALER")?.let {
                viewModel._selectedDealer = it
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first true branch wins, so the order sets priority: an appointment being edited
        // while sdfButton is also set is logged as opportunity/<business line>, not
        // appointments/update_appointment.
        when {
            viewModel.isLaPrimaTaskRequest -> {
                Timber.i("ANALYTICS||laprima/contact")
                setScreenView("laprima", "contact")
            }
            viewModel.sdfButton != null -> {
                // A null business line gives an empty suffix, logging just "opportunity/".
                Timber.i("ANALYTICS||opportunity/${viewModel.sdfButton?.businessLine?.toSnakeCase() ?: ""}")
                setScreenView("opportunity", viewModel.sdfButton?.businessLine?.toSnakeCase() ?: "")
            }
            viewModel.virtualCarCode != null -> {
                Timber.i("ANALYTICS||opportunity/virtual_car")
                setScreenView("opportunity", "virtual_car")
            }
            viewModel.selectedAppointment != null -> {
                Timber.i("ANALYTICS||appointments/update_appointment")
                setScreenView("appointments", "update_appointment")
            }
            viewModel.isApoointment -> {
                Timber.i("ANALYTICS||appointments/book_appointment")
                setScreenView("appointments", "book_appointment")
            }
            else -> {
                Timber.i("ANALYTICS||opportunity/opportunity")
                setScreenView("opportunity", "opportunity")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewOpportunityBinding.inflate(inflater, container, false)
        // Hidden at first; the salePersons observer shows it only when the dealer has sales
        // people.
        binding.salesPersonFillableView.gone()

        if (viewModel.isLaPrimaTaskRequest) {
            binding.toolbar.title = translateKey("la_prima_opportunity_title")
        } else {
            binding.toolbar.title = viewModel.opportunityTitle
        }
        binding.opportunityTitle.text = viewModel.opportunityTitle
        binding.opportunitySubtitle.text = viewModel.opportunitySubTitle
        binding.btnSendOpportunity.text = viewModel.btnText
        binding.preferredDateFillableView.hideArrowAndShowCalendar()
        binding.contactMethodFillableView.setText(viewModel.selectedContactMethod)
        binding.dealerFillableView.showSecondIcon(false)
        // For a non-new-car business line, only the car chooser is added and the method returns
        // early, so the appointment fields below are never shown, even if an appointment flag is
        // set.
        if (viewModel.sdfButton?.businessLine != null && OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) != OpportunityBusinessLine.NEW_CAR) {
            binding.chooseLamboFillableView.show()
            this.binding = binding
            return binding.root
        }
        // Booking a new appointment and editing an existing one both need date, services and car.
        if (viewModel.isApoointment || viewModel.selectedAppointment!=null) {
            binding.preferredDateFillableView.show()
            binding.servicesFillableView.show()
            binding.chooseLamboFillableView.show()
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.edtvHint?.label = "send_to_dealer_message"

        // Called once here for the initial state and again on every dealer change, because the
        // switch depends on the dealer's liveStreaming flag.
        setupLiveStreamingSwitch()
        viewModel.selectedDealer.observe(viewLifecycleOwner) { dealer ->
            setupDealerFillableView(dealer)
            setupLiveStreamingSwitch()
            enableSendButton()
        }
        viewModel.salePersons.observe(viewLifecycleOwner) { persons ->
            if (viewModel.dealerServicesFilter != DealerServiceType.SERVICE && persons.isNotEmpty()) {
                binding?.salesPersonFillableView?.show()
            } else {
                binding?.salesPersonFillableView?.setText("")
                binding?.salesPersonFillableView?.gone()
            }
        }
        // Restores selections made on sub-screens when this view is rebuilt after navigating back.
        viewModel.selectedSalePerson?.let {
            binding?.salesPersonFillableView?.setText(it.name)
        }
        viewModel.selectedContactMethod?.let {
            binding?.contactMethodFillableView?.setText(it)
        }

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding?.contactMethodFillableView?.setOnClickListener {
            val action = NewOpportunityFragmentDirections.actionNewOpprtunityFragmentToContactChoiceFragment()
            findNavController().navigate(action)
        }

        binding?.salesPersonFillableView?.setOnClickListener {
            // With no dealer chosen yet, tapping the row does nothing.
            viewModel.selectedDealer.value?.let {
                val action = NewOpportunityFragmentDirections.actionNewOpprtunityFragmentToSelectSalePersonFragment()
                findNavController().navigate(action)
            }
        }

        viewModel.selectedServices.observe(viewLifecycleOwner) {
            binding?.servicesFillableView?.setText(formatServices(it))
            enableSendButton()
        }
        binding?.servicesFillableView?.setOnClickListener {
            // Services are only offered once a car is chosen; fillSelectedServices runs before
            // navigating so the services screen starts from the current state.
            if (viewModel.selectedOwnership != null) {
                viewModel.fillSelectedServices()
                val action = NewOpportunityFragmentDirections.actionNewOpprtunityFragmentToSelectServicesFragment()
                findNavController().navigate(action)
            }
        }
        viewModel.selectedDate?.let {
            binding?.tvDateNote?.show()
            binding?.preferredDateFillableView?.setText(DateUtils.formatTimeToFullMonthName(it.time))
        }

        binding?.preferredDateFillableView?.setOnClickListener {
            val fragment = DatePickerFragment.newInstance(
                false,
                true,
                0,
                true,
                viewModel.selectedDate
            )
            // month comes zero-based, as Calendar.set expects. Calendar.getInstance keeps the
            // current time of day, because set(year, month, day) changes only the date fields. The
            // callback stores the date, updates the field, dismisses the picker and rechecks the
            // send button.
            fragment.setCallBack { _, year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day)
                viewModel.selectedDate = calendar.time
                binding?.preferredDateFillableView?.setText(DateUtils.formatTimeToFullMonthName(calendar.time.time))
                binding?.tvDateNote?.show()
                fragment.dismiss()
                enableSendButton()
            }
            fragment.show(requireActivity().supportFragmentManager, "datePicker")
        }

        binding?.dealerFillableView?.setOnClickListener {
            // The picker lists only dealers matching the view model's service filter and is given
            // the current dealer id; the choice comes back through dealerResult.
            val intent = DealersActivity.newIntent(
                activity = requireActivity(),
                fragmentTitle = translateKey("select_your_dealer_title"),
                isFilterEnabled = false,
                header = translateKey("dealers_tab"),
                serviceList = listOf(viewModel.dealerServicesFilter.value),
                isSelectAndSendBack = true,
                selectedDealerId = viewModel.selectedDealer.value?.id
            )
            dealerResult.launch(intent)
        }

        viewModel.sendRequest.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { result ->
                binding?.progress?.hide()
                when (result) {
                    is Result.Success -> {
                        binding?.btnSendOpportunity?.isEnabled = true
                        showSuccessDialog()
                        FirebaseUtils.sendAction("book_appointment_success")
                    }
                    is Result.Loading -> {
                        binding?.btnSendOpportunity?.isEnabled = false
                        binding?.progress?.show()
                    }
                    else -> {
                        binding?.btnSendOpportunity?.isEnabled = true
                        showErrorDialog()
                        FirebaseUtils.sendAction("book_appointment_error")
                    }
                }
            }
        }

        // Same handling as sendRequest, but success opens the La Prima thank-you dialog and no
        // success or error analytics action is sent.
        viewModel.sendLaPrimaRequest.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { result ->
                binding?.progress?.hide()
                when (result) {
                    is Result.Success -> {
                        binding?.btnSendOpportunity?.isEnabled = true
                        openSuccessDialog()
                    }
                    is Result.Loading -> {
                        binding?.btnSendOpportunity?.isEnabled = false
                        binding?.progress?.show()
                    }
                    else -> {
                        binding?.btnSendOpportunity?.isEnabled = true
                        showErrorDialog()
                    }
                }
            }
        }

        // Initial evaluation, for selections already restored from the view model.
        enableSendButton()

        binding?.btnSendOpportunity?.setOnClickListener {
            if (viewModel.isLaPrimaTaskRequest) {
                FirebaseUtils.sendDynamicAction("laprima/contact_dealer")
                viewModel.postLaPrimaTask()
            } else {
                FirebaseUtils.sendAction("book_appointment_button_pressed")
                if (OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) == OpportunityBusinessLine.NEW_CAR || viewModel.virtualCarCode != null) {
                    FirebaseUtils.sendAction("send_to_dealer_${viewModel.genericModel}_${viewModel.modelType}")
                }
                // All three conditions must hold: new-car line, a dealer that supports live
                // streaming and the switch checked. A switch left checked while the dealer lacks
                // live streaming still gives false.
                val liveStreamingEnabled = OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) == OpportunityBusinessLine.NEW_CAR &&
                        viewModel.selectedDealer.value?.liveStreaming == true &&
                        binding?.switchLiveStreaming?.isChecked() == true
                viewModel.sendOpportunity(liveStreamingEnabled)
            }
        }

        // When editing an appointment, the car and dealer are locked. A contact method is filled
        // in from the appointment only if none was chosen yet.
        viewModel.selectedAppointment?.let {
            // FUTURE appointments hide the date note that was shown earlier when selectedDate was
            // restored.
            if (it.appointmentType == AppointmentType.FUTURE) binding?.tvDateNote?.gone()
            populateLamboFillableView(it.ownership, true)
            binding?.dealerFillableView?.disable()
            binding?.preferredDateFillableView?.setText(DateUtils.formatTimeToFullMonthName(viewModel.selectedDate?.time))
            if (viewModel.selectedContactMethod == null) {
                // A MAIL preferred channel uses the user's email; any other channel builds a phone
                // string. With prefix "39" and phone "123" it becomes "+39 123", and a null prefix
                // gives "+ 123".
                viewModel.selectedContactMethod = if (ContactMethod.getContactMethod(it.preferredContactChannel ?: "") == ContactMethod.MAIL) {
                    viewModel.user.email
                } else {
                    "+${viewModel.user.mobileNationalPrefix ?: ""} ${viewModel.user.mobilePhone}"
                }
            }
            binding?.contactMethodFillableView?.setText(viewModel.selectedContactMethod)
            binding?.etMessage?.setText(viewModel.messageToSend)
        } ?: kotlin.run {
            // No appointment being edited: the car can still be chosen
            binding?.chooseLamboFillableView?.setOnClickListener {
                val action = NewOpportunityFragmentDirections.actionNewOpprtunityFragmentToSelectCarFragment()
                findNavController().navigate(action)
            }
            // Uses the view model's ownership or, failing that, the user's only car, and leaves
            // the field editable.
            populateLamboFillableView(viewModel.selectedOwnership, false)
        }

        binding?.etMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Stored on every change so the message survives navigating to sub-screens and
                // back.
                viewModel.messageToSend = s?.toString() ?: ""
            }
        })
        // Runs after the branch above, so for this flag the car field ends up locked whichever
        // branch ran.
        if (viewModel.isRequestApoointment) {
            populateLamboFillableView(viewModel.selectedOwnership, true)
        }
        // La Prima requests hide the date and services rows and lock the dealer, so the request
        // goes to the dealer already in the view model.
        if (viewModel.isLaPrimaTaskRequest) {
            binding?.servicesFillableView?.visibility = View.GONE
            binding?.dealerFillableView?.disable()
            binding?.preferredDateFillableView?.visibility = View.GONE
        }
        if (viewModel.isFromDealer && viewModel._selectedDealer != null) {
            binding?.dealerFillableView?.disable()
        }
    }

    private fun setupLiveStreamingSwitch() {
        // The switch is shown only for a new-car request whose selected dealer supports live
        // streaming; title and subtitle are set each time it is shown.
        if (OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) == OpportunityBusinessLine.NEW_CAR &&
            viewModel.selectedDealer.value?.liveStreaming == true
        ) {
            binding?.switchLiveStreaming?.setTitle(translateKey("live_streaming_title"))
            binding?.switchLiveStreaming?.setSubtitle(translateKey("live_streaming_desc"))
            binding?.switchLiveStreaming?.visibility = View.VISIBLE
        } else {
            binding?.switchLiveStreaming?.visibility = View.GONE
        }
    }

    private fun setupDealerFillableView(dealer: DealerEntity?) {
        dealer?.let { dealer ->
            binding?.dealerFillableView?.setText(dealer.name?.uppercase() ?: "${getString(R.string.lamborghini_string)} ${dealer.city}".uppercase())
            // Favourite is checked first, so a dealer that is both favourite and associated gets
            // the filled gold icon.
            if (dealer.isFavourite) {
                binding?.dealerFillableView?.drawSecondIcon(R.drawable.ic_bookmark_gold_selected)
            } else {
                if (dealer.isAssociated) {
                    binding?.dealerFillableView?.drawSecondIcon(R.drawable.ic_bookmark_gold_outline)
                } else {
                    binding?.dealerFillableView?.drawSecondIcon(R.drawable.ic_bookmark_black_outline)
                }
            }
        }
    }

    // The send button is enabled only once every field required by the request type is filled
    private fun enableSendButton() {
        // Starts disabled, then re-enables only if the first matching branch is satisfied. New car
        // or virtual car needs a contact and a dealer; another business line also needs a car; an
        // appointment needs a car, a contact and a dealer, plus a date and services unless it is a
        // La Prima request. When no branch applies, the button stays disabled.
        binding?.btnSendOpportunity?.isEnabled = false
        if (OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) == OpportunityBusinessLine.NEW_CAR || viewModel.virtualCarCode != null) {
            if (!binding?.contactMethodFillableView?.getText().isNullOrEmpty() && viewModel.selectedDealer.value != null) {
                binding?.btnSendOpportunity?.isEnabled = true
            }
        } else if (viewModel.sdfButton?.businessLine != null && OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) != OpportunityBusinessLine.NEW_CAR) {
            if (!binding?.contactMethodFillableView?.getText().isNullOrEmpty() && viewModel.selectedOwnership != null && viewModel.selectedDealer.value != null) {
                binding?.btnSendOpportunity?.isEnabled = true
            }
        } else if (viewModel.isApoointment || viewModel.selectedAppointment != null) {
            if (viewModel.selectedOwnership != null && !binding?.contactMethodFillableView?.getText().isNullOrEmpty()) {
                // Returning here leaves the button disabled, since it was switched off at the top.
                if (!viewModel.isLaPrimaTaskRequest && binding?.preferredDateFillableView?.getText().isNullOrEmpty()) return
                if (!viewModel.isLaPrimaTaskRequest && viewModel.selectedServices.value.isNullOrEmpty()) return
                if (viewModel.selectedDealer.value != null) binding?.btnSendOpportunity?.isEnabled = true
            }
        }
    }

    private fun populateLamboFillableView(ownership: Ownership?, isDisable: Boolean) {
            // Without an explicit ownership, the user's car is used only when exactly one is
            // owned; with zero or several, the field stays as it is.
            val lambo = ownership ?: viewModel.getOwnershipList().takeIf { it.size == 1 }?.firstOrNull()
            lambo?.let {
                // For new-car requests the car is only displayed, and the view model's ownership
                // is left as it is.
                if (OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) != OpportunityBusinessLine.NEW_CAR) {
                    viewModel.selectedOwnership = it
                }
                binding?.chooseLamboFillableView?.run {
                    // A VIN "ABC" gives the suffix " - VIN ABC"; a null or empty VIN gives none.
                    val vinNumber = it.vehicle?.vin?.takeIf { vin -> vin.isNotEmpty() }?.let { vin ->
                        " - VIN ${vin}"
                    } ?: ""
                    // An empty or missing vehicle model falls back to the car model name,
                    // lowercased and passed to capitalize.
                    setText((it.vehicle?.model?.takeIf { model -> model.isNotEmpty() }
                        ?: it.carModel.name.lowercase().capitalize()) + vinNumber)

                    showleftDrawable(it.vehicle?.thumbnail.orEmpty())
                    if (isDisable) {
                        disable()
                    }
                }
            }


    }

    private fun showSuccessDialog() {
        // Accessory requests get their own success text; every other line uses the generic one.
        val subtitle = if (OpportunityBusinessLine.fromString(viewModel.sdfButton?.businessLine) == OpportunityBusinessLine.ACCESSORY) translateKey("request_accessory_success_description") else translateKey("oda_success_desc")
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("good_news")
            .setSubtitle(subtitle)
            .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                dialog.dismiss()
                // The activity result is set before leaving. The booking flow resets the view
                // model and pops back within the activity, while every other flow finishes the
                // activity.
                requireActivity().setResult(Activity.RESULT_OK, Intent())
                if (viewModel.isApoointment) {
                    viewModel.resetSelectedData()
                    requireActivity().onBackPressed()
                } else requireActivity().finish()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showErrorDialog() {
        // Only dismisses, leaving the form as it was; the send button was already re-enabled by
        // the observer, so the user can retry.
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("gen_error")
            .setSubtitle(translateKey("try_again_please"))
            .setFirstButton(translateKey("try_again")) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .setToolbar()
            .setToolbarOnClick { }
            .create().show()
    }

    private fun openSuccessDialog() {
        // The thank-you screen view is logged before the dialog is built. The dialog cannot be
        // cancelled, so the button, which finishes the activity, is the only way out.
        FirebaseUtils.sendScreenView("laprima", "thankyou_page")
        FullScreenDialog.Builder(requireActivity())
            .setTitle(translateKey("submission_thank_you"))
            .setSubtitle(translateKey("la_prima_submission_desc"))
            .setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.la_prima_success_new))
            .setToolbar(false)
            .setToolbarTitle(translateKey("sending_confirmed_request"))
            .setSecondButton(translateKey("ok_i_got_it")) { dialog, _ ->
                FirebaseUtils.sendDynamicAction("laprima/success")
                requireActivity().finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create().show()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view on the back stack, so the binding is released with the
        // view.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Binding is cleared in onDestroyView and again in onDestroy. Every access uses ?. so later calls do nothing.
        binding = null
        super.onDestroy()
    }
}
