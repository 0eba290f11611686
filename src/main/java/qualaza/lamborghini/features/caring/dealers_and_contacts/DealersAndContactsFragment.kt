/*
 * Builds a contacts screen with three sections: roadside assistance, dealers and customer care
 * tickets. Both view models are scoped to the host activity, so values written here
 * (currentCaseId, ticketReopen, isFromProfile) stay on view models that other screens of the same
 * activity also use. onViewCreated sets labels and click handlers, starts the caring download and
 * observes LiveData. The caring section is wired only after showCaring emits true, which then
 * registers an observer on listCaring. Destinations inside this screen go through navigation
 * directions, while ticket and appointment screens are started as activities.
 */
package qualaza.lamborghini.features.caring.dealers_and_contacts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDealersAndContactsBinding
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketActivity
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity
import qualaza.lamborghini.features.caring.my_tickets.adapter.TicketsAdapter
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.widgets.common.LamboFragment
import timber.log.Timber

/**
 * Handles navigation and setup for:
 * - Dealers
 * - Customer Care
 * - Caring Tickets
 * - Roadside Assistance
 */
class DealersAndContactsFragment : LamboFragment() {

    /**
     * Scoped to the activity, so the favourite dealers and the service list come from state held
     * by the host activity rather than by this fragment.
     */
    private val dealersViewModel by activityViewModels<DealersActivityViewModel>()
    private val caringViewModel by activityViewModels<CaringTicketViewModel>()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ticketsAdapter: TicketsAdapter

    private lateinit var binding: FragmentDealersAndContactsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDealersAndContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarTitle.label = translateKey("dealers_and_contact")
        binding.ivToolbarIcon.setOnClickListener {
            requireActivity().finish()
        }
        // Started before any observer is attached; LiveData still delivers its latest value to
        // observers added later once they are active.
        caringViewModel.downloadCaring()
        // The click callback clears ticketReopen and stores the chosen case id on the shared view
        // model before launching, so that view model holds the selected case when the next
        // activity starts.
        ticketsAdapter = TicketsAdapter(
            hideDescription = true,
            onTicketClick = {
                caringViewModel.ticketReopen = false
                caringViewModel.currentCaseId = it.caseId
                onTicketClick(it)
            },
            listReason = caringViewModel.listReason
        )
        binding.rvTickets.adapter = ticketsAdapter

        binding.tvTopHeader.label = translateKey("contact_title")
        binding.tvTopDescription.label = translateKey("contact_subtitle")

        // Roadside Assistance
        binding.tvAssistanceDealerType.label = translateKey("service")
        binding.tvAssistanceDealerName.label = translateKey("roadside_assistance")
        binding.tvAssistanceSub.label = translateKey("tap_to_call_assistance")
        binding.clAssistance.setOnClickListener {
            FirebaseUtils.sendAction(
                "contanct_roadside_assistance",
                false
            )
            findNavController().navigate(
                DealersAndContactsFragmentDirections.actionDealersAndContactsFragmentToRoadsideAssistanceFragment()
            )
        }

        // Dealers
        binding.tvHeaderDealers.label = translateKey("dealers_tab")
        binding.tvSubtitleDealers.label = translateKey("all_the_dealers")
        // distinct drops repeated services, so a list of A, B, A becomes A, B; toTypedArray turns
        // it into the array form the navigation argument takes.
        binding.tvSubtitleDealers.setOnClickListener {
            findNavController()
                .navigate(
                    DealersAndContactsFragmentDirections.actionDealersAndContactsFragmentToDealersAndContactsDealersFragment(
                        serviceList = dealersViewModel.serviceList.distinct().toTypedArray()
                    )
                )
        }

        // The widget is hidden only when there are no favourites and no active ownership, so an
        // owner with no favourites still sees it for the appointment button.
        dealersViewModel.favDealers.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty() && !dealersViewModel.hasActiveOwnership()) {
                binding.widgetFavouriteDealers.gone()
            } else {
                binding.widgetFavouriteDealers.show()
                // The sort key is each dealer's first available service, so every dealer in the
                // list needs a non-empty availableServices list. The appointment button is shown
                // only for active ownership.
                binding.widgetFavouriteDealers.setDealers(
                    list = list.sortedBy { it.availableServices[0] },
                    showAppointment = dealersViewModel.hasActiveOwnership(),
                    onClickListener = {
                        FirebaseUtils.sendAction("start_call", false)
                        IntentUtils.startCall(requireContext(), it.phone)
                    }
                )
                // An empty list can only reach this branch for an owner, and that case gets the
                // gold background; any favourites switch it to the yellow rectangle.
                if (list.isEmpty()) {
                    binding.widgetFavouriteDealers.setBookAppointmentStaticBackground(R.drawable.bg_gold_appointment)
                } else {
                    binding.widgetFavouriteDealers.setBookAppointmentStaticBackground(R.drawable.rectangle_radius_yellow)
                }
            }
        }
        // Set once, outside the observer, so the listener exists whether or not the widget is
        // currently visible.
        binding.widgetFavouriteDealers.setOnAppointmentClickListener {
            startActivity(
                OpportunityActivity.newIntent(
                    requireActivity(),
                    translateKey("oda_book_appointment"),
                    translateKey("oda_book_appointment"),
                    translateKey("oda_request_appointment"),
                    isAppointment = true
                )
            )
        }

        // Customer Care
        binding.tvHeaderCaring.label = translateKey("customer_care")
        binding.tvCustomerCareText.label = capitalizeWords(translateKey("caring_contact_customer_care"))
        binding.clCustomerCareContainer.setOnClickListener {
            findNavController().navigate(
                DealersAndContactsFragmentDirections.actionDealersAndContactsFragmentToCustomerCareFragment()
            )
        }

        // A null value leaves the caring views as they are. The trailing Unit keeps the lambda's
        // result Unit whatever the when branch yields.
        caringViewModel.showCaring.observe(viewLifecycleOwner) {
            when (it) {
                true -> setupCaring()
                false -> hideCaring()
                null -> return@observe
            }
            Unit
        }
    }

    /**
     * Shows the caring views, wires their clicks and observes listCaring. That observer then
     * decides between the ticket list and the create-ticket widget based on whether any tickets
     * exist.
     */
    private fun setupCaring() = with(binding) {
        ivArrowCaring.show()
        widgetCaring.show()
        clCaringInfo.show()
        tvSubtitleCaring.show()
        // The subtitle opens the list of existing tickets, while the widget below opens ticket
        // creation; both send the same analytics action.
        tvSubtitleCaring.setOnClickListener {
            FirebaseUtils.sendDynamicAction("ep_caring_dealer")
            requireActivity().startActivity(
                Intent(
                    activity,
                    CaringMyTicketsActivity::class.java
                )
            )
        }
        widgetCaring.setOnClickListener {
            FirebaseUtils.sendDynamicAction("ep_caring_dealer")
            requireActivity().startActivity(
                Intent(
                    activity,
                    CaringCreateTicketActivity::class.java
                )
            )
        }
        // Set on the shared view model before observing, and it stays set for any later screen
        // using that view model.
        caringViewModel.isFromProfile = true
        caringViewModel.listCaring.observe(viewLifecycleOwner) {
            when (it) {
                is CaringTicketViewModel.CurrencyEvent.SuccessListCaring -> {
                    // With no tickets, only the create widget is shown. Otherwise only the three
                    // most recently modified tickets reach the adapter, so five tickets still
                    // display three.
                    if (it.data.isEmpty()) {
                        widgetCaring.show()
                        rvTickets.gone()
                    } else {
                        rvTickets.show()
                        widgetCaring.gone()
                        ticketsAdapter.updateTickets(caringViewModel.getLastThreeTicketsByModificationDate(it.data))
                    }
                }

                else -> {
                    Timber.d("Caring Status: $it")
                    widgetCaring.gone()
                    rvTickets.gone()
                }
            }
        }
        tvSubtitleCaring.label = translateKey("your_experiences_recap_caring")
    }

    /**
     * Hides the four views that setupCaring reveals; rvTickets keeps whatever visibility
     * listCaring last gave it.
     */
    private fun hideCaring() {
        binding.ivArrowCaring.gone()
        binding.widgetCaring.gone()
        binding.clCaringInfo.gone()
        binding.tvSubtitleCaring.gone()
    }

    /**
     * Opens the ticket list activity focused on this ticket's case id, with fromProfile set to
     * true.
     */
    private fun onTicketClick(it: Ticket) {
        FirebaseUtils.sendDynamicAction("ep_caring_dealer")
        startActivity(
            CaringMyTicketsActivity.newIntent(
                requireActivity(),
                fromProfile = true,
                ticketString = it.caseId,
            )
        )
    }
}
