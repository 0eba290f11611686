/*
 * Shows the user's support tickets from a view model that is shared across the activity and lets
 * them open a ticket's details or create a new one. On every view creation it starts a download
 * and observes `listCaring`: Loading shows the spinner, Failed opens a full-screen error dialog,
 * and SuccessListCaring fills the adapter. Before navigating, clicks write flags and the chosen
 * case id into the shared view model. Both system back and the toolbar icon finish the whole
 * activity.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringMyTicketsBinding
import qualaza.lamborghini.features.caring.my_tickets.adapter.TicketsAdapter
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import timber.log.Timber

class CaringMyTicketsFragment : LamboFragment() {
    private lateinit var binding: FragmentCaringMyTicketsBinding
    private lateinit var ticketsAdapter: TicketsAdapter
    /**
     * `activityViewModels` scopes this to the activity, so the same instance and the flags written
     * below are shared with the other fragments of that activity.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()

    /**
     * Enabled from construction, so back closes the activity instead of popping the navigation
     * stack.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCaringMyTicketsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.label = "my_tickets"
        binding.ivToolbarIcon.setOnClickListener {
            requireActivity().finish()
        }
        // Tied to this fragment's view lifecycle rather than the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // This runs each time the view is created, including when it is rebuilt after returning
        // from another destination, so the list is requested again.
        viewModel.downloadCaring()
        // This value is read once and handed to the adapter, so the adapter never sees a later
        // reassignment of the property.
        val listReason = viewModel.listReason
        // On a click, reopen is cleared and the ticket's caseId is stored in the view model before
        // navigating to details.
        ticketsAdapter = TicketsAdapter(onTicketClick = {
            viewModel.ticketReopen = false
            viewModel.currentCaseId = it.caseId
            onTicketClick()
        }, listReason = listReason)
        viewModel.isFromProfile = false
        binding.btnCreateNewTicket.text = translateKey("new_ticket")
        binding.btnCreateNewTicket.setOnClickListener {
            viewModel.ticketReopen = false
            // The flags are set and the create-ticket state is reset before navigating, and the
            // destination also receives `isFromMyTickets = true` as an argument.
            viewModel.goToMyTickets = true
            viewModel.resetStateCreateTicket()
            findNavController().navigate(
                CaringMyTicketsFragmentDirections.actionCaringMyTicketsFragmentToNavigationCaringCreateTicket(
                    isFromMyTickets = true
                )
            )
        }
        binding.rvTickets.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTickets.adapter = ticketsAdapter
        // Observing with `viewLifecycleOwner` drops this observer when the view is destroyed and
        // adds a fresh one when the view is recreated.
        viewModel.listCaring.observe(viewLifecycleOwner) {
            when (it) {
                is CaringTicketViewModel.CurrencyEvent.Loading -> {
                    binding.progressBar.show()
                    binding.rvTickets.gone()
                }
                is CaringTicketViewModel.CurrencyEvent.Failed -> {
                    // The spinner is not hidden on failure. The dialog's toolbar click goes
                    // through the back dispatcher, so while this view is started the callback
                    // above finishes the activity.
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("GENERIC_ERROR")
                        .setToolbar()
                        .setToolbarOnClick {
                            requireActivity().onBackPressed()
                        }.create().show()
                }
                is CaringTicketViewModel.CurrencyEvent.SuccessListCaring -> {
                    binding.progressBar.gone()
                    binding.btnCreateNewTicket.show()
                    binding.rvTickets.visibility = View.VISIBLE
                    ticketsAdapter.updateTickets(it.data)
                }
                else -> {
                    // Any other event type only gets logged and does not change the UI.
                    Timber.d("Caring Status: $it")
                }
            }
        }
    }

    private fun onTicketClick() {
        findNavController().navigate(
            CaringMyTicketsFragmentDirections.actionCaringMyTicketsFragmentToCaringMyTicketsDetailsFragment()
        )
    }

}
