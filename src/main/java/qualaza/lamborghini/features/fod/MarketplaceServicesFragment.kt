/*
 * Shows the marketplace services for one selected vehicle as a single RecyclerView list, and sends
 * clicks on its rows to the detail, order-history and dealer screens. The fragment shares
 * MarketplaceViewModel with its host activity, so selectedVin, transactionMap and the fields set
 * before navigating outlive this fragment's view. Each ownership LiveData update, and each change
 * of vehicle in the adapter, calls updateServicesList. That method reads the selected VIN's
 * transactions and hands the adapter a fresh list of headers and transactions.
 */
package qualaza.lamborghini.features.fod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.transaction.EmptyTransactionsHeader
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionHeader
import qualaza.lamborghini.core.domain.entities.transaction.TransactionOwnershipHeader
import qualaza.lamborghini.core.domain.entities.transaction.TransactionInterface
import qualaza.lamborghini.core.domain.entities.transaction.TransactionType
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMarkeplaceServicesBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketplaceServicesFragment : Hilt_MarketplaceServicesFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentMarkeplaceServicesBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the selected VIN and cached transactions survive view
     * recreation and are shared with the activity's other fragments.
     */
    private val viewModel: MarketplaceViewModel by activityViewModels()
    /**
     * Created with the fragment rather than its view, so the same adapter instance is attached to
     * each new RecyclerView when the view is recreated.
     */
    val adapterMarketplaceServices: MarketplaceServicesAdapter =
        MarketplaceServicesAdapter(
            onTransactionClicked = {
                onServiceClick(it)
            },
            onOrderHistoryClicked = {
                findNavController().navigate(
                    MarketplaceServicesFragmentDirections.actionMarketplaceservicesListFragmentToOrderHistoryFragment()
                )
            },
            onOwnershipChanged = {
                if (viewModel.selectedVin != it.vehicle?.vin.orEmpty()) {
                    // A null vehicle or VIN becomes an empty string, which updateServicesList
                    // treats as no selection and replaces with the first ownership's VIN.
                    // Re-selecting the current vehicle does not rebuild the list.
                    viewModel.selectedVin = it.vehicle?.vin.orEmpty()
                    updateServicesList()
                }
            }
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("marketplace", "marketplace_service_screen")
        _binding = FragmentMarkeplaceServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation finishes the whole host activity instead of popping the navigation
        // stack.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Opens the dealer list with filtering disabled, requesting only the sales service type.
        binding.toolbar.setOnRightIconClickListener {
            startActivity(
                DealersActivity.newIntent(
                    requireActivity(),
                    fragmentTitle = "contact_dealer".translateKey(),
                    isFilterEnabled = false,
                    header = "dealers_tab".translateKey(),
                    serviceList = listOf(DealerServiceType.SALES.value)
                )
            )
        }

        val layoutManager = LinearLayoutManager(context)
        binding.rvFodServiceCards.layoutManager = layoutManager
        binding.rvFodServiceCards.adapter = adapterMarketplaceServices

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        // LiveData also delivers its current value on attach, which builds the first list.
        viewModel.getOwnership().observe(viewLifecycleOwner) {
            updateServicesList()
        }
    }

    private fun updateServicesList() {
        // Reads the current LiveData value directly. Before any value arrives, this is an empty
        // list.
        val ownerships = viewModel.getOwnership().value.orEmpty()
        // Defaults to the first ownership's VIN. If there are no ownerships, or the first one has
        // no VIN, selectedVin stays empty and the lookup below finds nothing.
        if (viewModel.selectedVin.isEmpty()) {
            viewModel.selectedVin = ownerships.firstOrNull()?.vehicle?.vin.orEmpty()
        }
        adapterMarketplaceServices.updateSelectedOwnership(viewModel.selectedVin)
        // An unknown or empty VIN yields an empty list, which takes the empty-state branch.
        val transactionsList =
            viewModel.transactionMap[viewModel.selectedVin].orEmpty()
        // Example: two vehicles and three transactions for the selected VIN, one available and two
        // active. The list becomes ownership header, available header, one transaction, active
        // header, two transactions and the order-history row, seven rows in all.
        val transactionList = mutableListOf<TransactionInterface>()

        // In this branch the ownership header is added only when there are several vehicles to
        // choose from.
        if (transactionsList.isEmpty()) {
            if (ownerships.size > 1) {
                transactionList.add(TransactionOwnershipHeader(listOwnership = ownerships))
            }
            transactionList.apply {
                add(
                    EmptyTransactionsHeader(
                        title = "marketplace_service_title",
                        description = "marketplace_empty_transactions_desc",
                        type = TransactionType.EMPTY_TRANSACTION_HEADER
                    )
                )
            }
        } else {
            // In this branch the ownership header is always added, even for a single vehicle.
            transactionList.add(TransactionOwnershipHeader(listOwnership = ownerships))
            transactionList.add(
                TransactionHeader(
                    title = "marketplace_available_service_title",
                    type = TransactionType.HEADER
                )
            )

            transactionList.apply {
                // Inside the inner apply, this and isEmpty refer to the filtered read-only List.
                // Because that list has no add, add and addAll resolve to the outer
                // transactionList.
                transactionsList.filter { it.status.showUnderAvailableServices() }
                    .apply {
                        // When no transaction counts as available, a TRANSACTION_EMPTY placeholder
                        // row still follows the available header.
                        if (isEmpty()) {
                            add(
                                TransactionHeader(
                                    title = "empty",
                                    type = TransactionType.TRANSACTION_EMPTY
                                )
                            )
                        } else {
                            // Orders rows by status position. sortedBy is stable, so rows with
                            // equal positions keep their incoming order.
                            addAll(this.sortedBy { it.status.position })
                        }
                    }

                // A status that passes both predicates puts its transaction in both sections. When
                // nothing is active, the active header is left out too.
                val activeService = transactionsList.filter { it.status.showUnderActiveServices() }
                if (activeService.isNotEmpty()) {
                    add(
                        TransactionHeader(
                            title = "marketplace_active_service_title",
                            type = TransactionType.HEADER
                        )
                    )
                    addAll(activeService.sortedBy { it.status.position })
                }
            }
        }
        // Ends the list in both branches, so the order-history row is always the last row.
        transactionList.add(TransactionHeader(title = "", type = TransactionType.ORDER_HISTORY))

        adapterMarketplaceServices.apply {
            updateAdapter(transactionList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment instance may live
        // on in the back stack.
        _binding = null
    }

    private fun onServiceClick(selectedService: Transaction) {
        // Clears purchase and dealer state left from an earlier selection. The chosen transaction
        // is then stored in the shared view model and also passed as a navigation argument.
        viewModel.transactionToBuy = null
        viewModel.savedDealer = null
        viewModel.selectedTransaction = selectedService
        findNavController().navigate(
            MarketplaceServicesFragmentDirections.actionMarketplaceservicesListFragmentToDetailTransaction(
                selectedService
            )
        )
    }
}
