/*
 * Shows a scrollable list that mixes section headers with transaction rows. addItems swaps in the
 * whole list and redraws it, getItemViewType sorts each entry by its runtime type, and
 * onCreateViewHolder and onBindViewHolder build and fill the matching holder. A transaction row
 * works out how many days have passed since activation, then uses its status to pick a button
 * label, clickability and a warning. setupButton shows the button only when a label is given and
 * the transaction allows buttons, and sends clicks to onItemClicked.
 */
package qualaza.lamborghini.ui.profile.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionHeader
import qualaza.lamborghini.core.domain.entities.transaction.TransactionInterface
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.transaction.TransactionType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemOrderBinding
import qualaza.lamborghini.databinding.MarketplaceOrdersHeaderBinding
import qualaza.lamborghini.widgets.LamboMaterialButton
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * onItemClicked defaults to a no-op, so rows can be tapped without effect when no callback is
 * passed.
 */
class MarketplaceOrderAdapter(
    val onItemClicked: (transaction: Transaction) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Starts empty, so getItemCount is 0 until addItems supplies data.
    private var list: List<TransactionInterface> = listOf()

    // Only the header type value gets a header holder, and every other value falls through to a
    // transaction holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TransactionType.HEADER.valueType) {
            val inflater = LayoutInflater.from(parent.context)
            HeaderViewHolder(MarketplaceOrdersHeaderBinding.inflate(inflater, parent, false))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            MarketplaceViewHolder(ItemOrderBinding.inflate(inflater, parent, false))
        }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(list: List<TransactionInterface>) {
        this.list = list
        // The whole list is replaced with no diff, so every row is redrawn; the lint warning for
        // this is suppressed above.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts depend on getItemViewType: any entry that is not a TransactionHeader is cast
        // to Transaction and would throw if it were another TransactionInterface.
        if (getItemViewType(position) == TransactionType.HEADER.valueType) {
            (holder as HeaderViewHolder).onBind(headerText = (list[position] as TransactionHeader).title)
        } else {
            (holder as MarketplaceViewHolder).onBind(transaction = (list[position] as Transaction))
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (list[position] is TransactionHeader) TransactionType.HEADER.valueType
        else TransactionType.TRANSACTION.valueType

    inner class HeaderViewHolder(private val binding: MarketplaceOrdersHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(headerText: String) {
            // The header title is used as a translation key, not shown as it is.
            binding.txtTitle.text = headerText.translateKey()
        }
    }

    inner class MarketplaceViewHolder(private val binding: ItemOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(transaction: Transaction) {
            // Holders are recycled, so the warning is hidden first and turned on again only by the
            // failed statuses below.
            binding.layoutWarning.visibility = View.GONE

            val vehicleName = transaction.vehicleName
            val vinText = transaction.vin
            val statusLabel = transaction.status.label
            binding.txtVehicle.text =
                "$vehicleName - $vinText - ${"transaction_status".translateKey()}: ${statusLabel.translateKey()}"

            // A null or empty related list picks the key "<productCode>_title", otherwise
            // "<productCode>_title_subtitle"; product code X gives X_title or X_title_subtitle.
            if (transaction.related.isNullOrEmpty()) binding.txtService.label = ("${transaction.productCode}_title")
            else binding.txtService.label = ("${transaction.productCode}_title_subtitle".translateKey())

            if (transaction.purchasedDate != null) {
                val purchasedDateText = DateUtils.parseDayMonthYearToString(transaction.purchasedDate!!)
                binding.txtPurchaseDate.text = "${"purchased_on".translateKey()}: $purchasedDateText"
            } else {
                binding.txtPurchaseDate.visibility = View.GONE
            }
            // Visibility is set both ways, so a recycled row that had a date does not keep showing
            // it.
            binding.txtExpireDate.visibility = if (transaction.expirationDate != null) View.VISIBLE else View.GONE

            if (transaction.expirationDate != null) {
                val txtExpire = DateUtils.parseDayMonthYearToString(transaction.expirationDate!!)
                binding.txtExpireDate.text = "${"end_date".translateKey()}: $txtExpire"
            }

            // Stays 0 when there is no activation date, which counts as inside the ACTIVE window
            // below. toDays truncates, so 14.9 days gives 14. If parsing fails, the time falls
            // back to 0 (the epoch), which makes diff far larger than 14. An activation in the
            // future gives a negative diff.
            var diff = 0L
            if (transaction.activationDate != null) {
                val activation = transaction.activationDate!!
                val activationDate = DateUtils.parseBackendTimeLiteToDate(activation)
                val activationTime = activationDate?.time ?: 0L
                val todayTime = Calendar.getInstance().timeInMillis
                val currentDiff = todayTime - activationTime
                diff = TimeUnit.MILLISECONDS.toDays(currentDiff)
            }

            // A null label hides the button, so only unsubscribe, renew and the two in-progress
            // labels make it visible.
            when (transaction.status) {
                TransactionStatus.REQUEST_FOR_WITHDRAWAL -> {
                    binding.btnService.setupButton(item = transaction)
                }

                TransactionStatus.WITHDRAWAL_PENDING -> {
                    binding.btnService.setupButton(
                        item = transaction,
                        isClickable = false,
                        label = "unsubscription_in_progress"
                    )
                }

                TransactionStatus.WITHDRAWAL_FAILED -> {
                    binding.btnService.setupButton(item = transaction)
                    binding.layoutWarning.visibility = View.VISIBLE
                    binding.txtWarningError.text = "withdrawal_failed".translateKey()
                }

                TransactionStatus.WITHDRAWAL -> {
                    binding.btnService.setupButton(item = transaction)
                }
                // if Active in range of 15 days from activation
                TransactionStatus.ACTIVE -> {
                    // 0..14 is inclusive, so diff 14 shows "unsubscribe" and diff 15 hides the
                    // button. The transaction must also be finalized.
                    if (diff in 0..14 && transaction.isFinalized) {
                        binding.btnService.setupButton(item = transaction, label = "unsubscribe")
                    } else {
                        binding.btnService.setupButton(item = transaction)
                    }
                }

                TransactionStatus.ACTIVATION_PENDING -> {
                    binding.btnService.setupButton(
                        item = transaction,
                        isClickable = false,
                        label = "renewal_in_progress"
                    )
                }

                TransactionStatus.ACTIVATION_FAILED -> {
                    binding.btnService.setupButton(item = transaction)
                    binding.layoutWarning.visibility = View.VISIBLE
                    binding.txtWarningError.text = "activation_failed".translateKey()
                }

                TransactionStatus.INACTIVE -> {
                    binding.btnService.setupButton(item = transaction)
                }

                TransactionStatus.EXPIRING, TransactionStatus.EXPIRED -> {
                    binding.btnService.setupButton(
                        item = transaction,
                        label = "renew_service"
                    )
                    // Expiring and expired rows show their end date in red.
                    binding.txtExpireDate.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.red_telemetry
                        )
                    )
                }
                else -> {}
            }
        }
    }

    // Sets one button from a transaction: its label, whether it is shown, whether it is enabled,
    // and its click action.
    private fun LamboMaterialButton.setupButton(
        item: Transaction,
        label: String? = null,
        isClickable: Boolean = true,
    ) {
        if (label != null) {
            this.label = (label)
            // A visible button needs both a label and item.showButtons.
            this.visibility = if (item.showButtons) View.VISIBLE else View.GONE
        } else {
            this.visibility = View.GONE
        }
        // Pending statuses pass false, so their in-progress label shows but the button is
        // disabled.
        this.isEnabled = isClickable
        // The listener is replaced on every bind and captures this item, so a recycled button
        // never reports an older transaction. For REQUEST_FOR_WITHDRAWAL, the analytics event is
        // sent before the callback.
        setOnClickListener {
            if (item.status == TransactionStatus.REQUEST_FOR_WITHDRAWAL)
                FirebaseUtils.sendDynamicAction("marketplace_unsubscribe")
            onItemClicked(item)
        }
    }
}
