/*
 * Shows the user's marketplace order history and lets them unsubscribe from an order or open its
 * details. When the view is created, it asks the activity-scoped view model to download the
 * history. It also gives the list adapter a click callback that goes to startTransactionAction,
 * and observes three streams: the history, update success and update error. Confirming in the
 * unsubscribe dialog calls updateTransaction, and the view model's success or error event then
 * opens a result dialog whose retry button repeats the same update. The binding exists only
 * between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.ui.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionInterface
import qualaza.lamborghini.core.domain.entities.transaction.TransactionHeader
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.transaction.TransactionType
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceOrderBinding
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel
import qualaza.lamborghini.ui.profile.adapter.MarketplaceOrderAdapter
import qualaza.lamborghini.ui.profile.viewmodel.OrderAction
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketplaceOrderHistoryFragment : Hilt_MarketplaceOrderHistoryFragment() {

    /**
     * Nullable because the view is released in onDestroyView while the fragment object may live
     * on; the !! in onCreateView relies on the assignment just before it.
     */
    private var binding: FragmentYourExperienceOrderBinding? = null
    /**
     * Activity-scoped, so the history, selectedTransaction and update events outlive this
     * fragment's view and are shared with any fragment of the same activity that requests this
     * view model type.
     */
    private val viewModel: MarketplaceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            "marketplace",
            "marketplace_order_history_screen"
        )
        binding = FragmentYourExperienceOrderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so coming back from the details screen starts another
        // download.
        viewModel.downloadTransactionsHistory()

        binding?.toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // A new adapter is built for each view; its click callback is the only path into
        // startTransactionAction.
        val marketplaceAdapter = MarketplaceOrderAdapter { transaction -> startTransactionAction(transaction) }

        binding?.recyclerItems?.apply {
            adapter = marketplaceAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Each emission rebuilds the whole list with one header in front, so 3 transactions give 4
        // items and an empty list gives only the header titled no_transactions_title.
        viewModel.getTransactionsHistory().observe(viewLifecycleOwner) { transactions ->
            val key = if (transactions.isNullOrEmpty()) "no_transactions_title" else "your_orders"

            // The header row always comes first, followed by the transactions
            val list = mutableListOf<TransactionInterface>().apply {
                add(TransactionHeader(key, TransactionType.HEADER))
                addAll(transactions)
            }

            marketplaceAdapter.addItems(list)
        }

        viewModel.getTransactionUpdateSuccess().observe(viewLifecycleOwner) {
            // A null result from getContentIfNotHandled opens no dialog. A null productCode makes
            // the title key "_title"; the same translated title also replaces *service* in the
            // success text.
            it.getContentIfNotHandled()?.let { transaction ->
                openDialog(
                    OrderAction.UNSUBSCRIBE_SUCCESS,
                    translateKey((transaction.productCode ?: "") + "_title"),
                    translateKey("unsubscribe_success").replace("*service*", translateKey((transaction.productCode ?: "") + "_title")),
                    translateKey("close"),
                    null,
                    transaction
                )
            }
        }

        viewModel.getTransactionUpdateError().observe(viewLifecycleOwner) {
            // Reuses the UNSUBSCRIBE_REQUEST dialog, so its second button (retry) calls
            // updateTransaction again with the same transaction, and its first button only
            // dismisses.
            it?.getContentIfNotHandled()?.let { transaction ->
                openDialog(
                    OrderAction.UNSUBSCRIBE_REQUEST,
                    translateKey("GENERIC_ERROR"),
                    translateKey("unsubscribe_error"),
                    translateKey("unsubscribe_go_back"),
                    translateKey("retry_button"),
                    transaction
                )
            }
        }
    }

    private fun startTransactionAction(transaction: Transaction) {
        // Only ACTIVE, EXPIRING and EXPIRED react to a tap; any other status does nothing.
        when (transaction.status) {
            TransactionStatus.ACTIVE -> {
                openDialog(
                    OrderAction.UNSUBSCRIBE_REQUEST,
                    translateKey("unsubscribe_title"),
                    translateKey("unsubscribe_subtitle"),
                    translateKey("unsubscribe_undo"),
                    translateKey("unsubscribe_confirm"),
                    transaction
                )
            }
            TransactionStatus.EXPIRING, TransactionStatus.EXPIRED -> {
                // Kept on the shared view model as well as passed as a navigation argument.
                viewModel.selectedTransaction = transaction
                findNavController().navigate(
                    MarketplaceOrderHistoryFragmentDirections.actionOrderHistoryFragmentToMarketplaceDetailsFragment(
                        transaction
                    )
                )
            }
            else -> {
            }
        }
    }

    private fun openDialog(
        orderAction: OrderAction,
        title: String,
        subtitle: String,
        firstButton: String?,
        secondButton: String?,
        transaction: Transaction? = null
    ) {
        // Two separate checks, so any other OrderAction shows nothing; both dialogs need a
        // non-null firstButton, and the request dialog also needs secondButton and transaction,
        // else !! throws NullPointerException.
        if (orderAction == OrderAction.UNSUBSCRIBE_REQUEST) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle(title)
                .setSubtitle(subtitle)
                .setToolbar()
                .setFirstButton(firstButton!!) { dialog, _ -> dialog.dismiss() }
                .setSecondButton(secondButton!!) { dialog, _ ->
                    viewModel.updateTransaction(transaction!!)
                    // Dismisses at once; the outcome shows up later through the success or error
                    // observers.
                    dialog.dismiss()
                }
                .setToolbarOnClick { }
                .create().show()
        }

        // Result dialog with a single button that only dismisses.
        if (orderAction == OrderAction.UNSUBSCRIBE_SUCCESS) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle(title)
                .setSubtitle(subtitle)
                .setToolbar()
                .setFirstButton(firstButton!!) { dialog, _ -> dialog.dismiss() }
                .setToolbarOnClick { }
                .create().show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view can be collected.
        binding = null
    }
}
