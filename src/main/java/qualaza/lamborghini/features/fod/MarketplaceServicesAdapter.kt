/*
 * A RecyclerView adapter that renders one mixed list of TransactionInterface items: section
 * headers, empty-state headers, a swipeable ownership carousel and transaction cards in two
 * layouts. getItemViewType maps each item's runtime class, and for transactions its status, to a
 * TransactionType value. onCreateViewHolder inflates the matching binding for that value, and
 * onBindViewHolder derives the same value again before casting both holder and item. updateAdapter
 * replaces the whole list, and selectedOwnership picks the carousel's starting page on its next
 * bind. Taps and carousel page changes go out through the three constructor callbacks.
 */
package qualaza.lamborghini.features.fod

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.transaction.EmptyTransactionsHeader
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionHeader
import qualaza.lamborghini.core.domain.entities.transaction.TransactionInterface
import qualaza.lamborghini.core.domain.entities.transaction.TransactionOwnershipHeader
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.transaction.TransactionType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemFodOrderHistoryBinding
import qualaza.lamborghini.databinding.ItemMarketplaceActiveServiceListBinding
import qualaza.lamborghini.databinding.ItemMarketplaceAvailableServiceListBinding
import qualaza.lamborghini.databinding.ItemMarketplaceEmptyTransactionsBinding
import qualaza.lamborghini.databinding.ItemMarketplaceOwnershipsHeaderBinding
import qualaza.lamborghini.databinding.ItemMarketplaceServiceHeaderListBinding
import qualaza.lamborghini.databinding.ItemMarketplaceServicesEmptyBinding
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration

class MarketplaceServicesAdapter(
    private val onTransactionClicked: (Transaction) -> Unit,
    private val onOrderHistoryClicked: () -> Unit,
    private val onOwnershipChanged: (ownership: Ownership) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder and read only by pxToDp, so it stays null
     * until the first holder is created.
     */
    private var context: Context? = null;
    /**
     * Adapter positions index this list directly; only updateAdapter changes it.
     */
    private val list =  mutableListOf<TransactionInterface>()
    /**
     * Each ownership's vehicle vin is compared to this value when the carousel binds; with no
     * match the carousel starts on the first page.
     */
    private var selectedOwnership: String = ""

    /**
     * The when over TransactionType has no else branch, so every type getByValue can return needs
     * its own branch here and its own holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context;

        return when (TransactionType.getByValue(viewType)) {
            TransactionType.HEADER -> {
                val binding =
                    ItemMarketplaceServiceHeaderListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return MarketplaceServiceHeaderViewHolder(binding)
            }
            TransactionType.EMPTY_TRANSACTION_HEADER -> {
                val binding =
                    ItemMarketplaceEmptyTransactionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return MarketplaceEmptyTransactionsViewHolder(binding)
            }
            TransactionType.OWNERSHIP_HEADER -> {
                val binding =
                    ItemMarketplaceOwnershipsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // attachToRecyclerView throws IllegalStateException if the RecyclerView already
                // has an OnFlingListener, so that listener is cleared before the snap helper is
                // attached.
                val snapHelper: SnapHelper = PagerSnapHelper()
                binding.listOwnership.onFlingListener = null
                snapHelper.attachToRecyclerView(binding.listOwnership)

                // getDimension returns pixels as a Float; the height setter takes an Int, so that
                // value is truncated.
                val mItemDecoration = CirclePagerIndicatorDecoration(true).apply {
                    setColorInactive(ContextCompat.getColor(binding.root.context, R.color.dark_gray))
                    setColorActive(ContextCompat.getColor(binding.root.context, R.color.white))
                    setWidth(binding.root.context.resources.getDimension(R.dimen.space_6))
                    setHeight(binding.root.context.resources.getDimension(R.dimen.space_6).toInt())
                }
                // The layout manager and the snap helper go to the holder because its scroll
                // listener needs both to find which page settled.
                val mLayoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                binding.listOwnership.apply {
                    addItemDecoration(mItemDecoration)
                    layoutManager = mLayoutManager
                }

                return MarketplaceOwnershipsHeaderViewHolder(binding, mLayoutManager, snapHelper)
            }
            TransactionType.TRANSACTION -> {
                val binding =
                    ItemMarketplaceAvailableServiceListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return MarketplaceAvailableServiceViewHolder(binding)
            }
            TransactionType.TRANSACTION_SMALL -> {
                val binding =
                    ItemMarketplaceActiveServiceListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return MarketplaceActiveServiceViewHolder(binding)
            }
            TransactionType.TRANSACTION_EMPTY -> {
                val binding =
                    ItemMarketplaceServicesEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return MarketplaceServicesEmptyViewHolder(binding)
            }
            TransactionType.ORDER_HISTORY -> {
                val binding = ItemFodOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MarketplaceOrderHistoryViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Order matters: the three header classes are checked first, and any other item is cast to
     * Transaction, so an item of another TransactionInterface class throws ClassCastException. A
     * Transaction with status ACTIVE gets TRANSACTION_SMALL; one with EXPIRED or BUYABLE gets
     * TRANSACTION. For the two header classes, their own type field decides.
     */
    override fun getItemViewType(position: Int): Int {
        return if(list[position] is TransactionHeader){
            (list[position] as TransactionHeader).type.valueType;
        } else if(list[position] is EmptyTransactionsHeader){
            (list[position] as EmptyTransactionsHeader).type.valueType;
        } else if(list[position] is TransactionOwnershipHeader){
            TransactionType.OWNERSHIP_HEADER.valueType
        } else if((list[position] as Transaction).status == TransactionStatus.ACTIVE){
            TransactionType.TRANSACTION_SMALL.valueType
        } else {
            TransactionType.TRANSACTION.valueType
        }
    }

     /**
      * The view type is derived again from the item, so each holder cast matches the class
      * onCreateViewHolder built for that type.
      */
     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (TransactionType.getByValue(getItemViewType(position))) {
            TransactionType.HEADER -> (holder as MarketplaceServiceHeaderViewHolder).bind((list[position] as TransactionHeader).title)
            TransactionType.EMPTY_TRANSACTION_HEADER -> (holder as MarketplaceEmptyTransactionsViewHolder).bind((list[position] as EmptyTransactionsHeader).title,(list[position] as EmptyTransactionsHeader).description)
            TransactionType.OWNERSHIP_HEADER -> (holder as MarketplaceOwnershipsHeaderViewHolder).bind(position)
            TransactionType.TRANSACTION -> (holder as MarketplaceAvailableServiceViewHolder).bind(position)
            TransactionType.TRANSACTION_SMALL -> (holder as MarketplaceActiveServiceViewHolder).bind(position)
            TransactionType.TRANSACTION_EMPTY -> (holder as MarketplaceServicesEmptyViewHolder).bind()
            TransactionType.ORDER_HISTORY -> (holder as MarketplaceOrderHistoryViewHolder).bind()
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also rebuilds the carousel adapter and
     * re-applies selectedOwnership.
     */
    fun updateAdapter(newList: List<TransactionInterface>) {
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Only stores the vin and does not notify, so the carousel shows the new choice only when its
     * row is bound again.
     */
    fun updateSelectedOwnership(vin: String) {
        this.selectedOwnership = vin
    }

    /**
     * Shows a header title, translated and uppercased.
     */
    inner class MarketplaceServiceHeaderViewHolder(val binding: ItemMarketplaceServiceHeaderListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(serviceHeader: String) {
            binding.tvFodServiceHeader.label = translateKey(serviceHeader).uppercase()
        }
    }

    /**
     * Shows a title and a description, both translated; only the title is uppercased.
     */
    inner class MarketplaceEmptyTransactionsViewHolder(val binding: ItemMarketplaceEmptyTransactionsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(emptyTransactionsHeader: String, emptyTransactionsDesc : String) {
            binding.tvEmptyTransactionHeader.label = translateKey(emptyTransactionsHeader).uppercase()
            binding.tvEmptyTransactionDesc.label = translateKey(emptyTransactionsDesc)
        }
    }

    /**
     * Each holder gets its own carousel RecyclerView, snap helper and layout manager, all made in
     * onCreateViewHolder.
     */
    inner class MarketplaceOwnershipsHeaderViewHolder(val binding: ItemMarketplaceOwnershipsHeaderBinding, val mLayoutManager: LinearLayoutManager, val snapHelper: SnapHelper) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so that a rebind can remove the previous listener; without this a recycled holder
         * would add one more listener on each bind, and each would call onOwnershipChanged.
         */
        private var scrollListener: RecyclerView.OnScrollListener? = null

        fun bind(position: Int) {
            val header: TransactionOwnershipHeader = list[position] as TransactionOwnershipHeader;

            // Example: cars with vins A and B and selectedOwnership B give index 1; with no match,
            // indexOfFirst returns -1, which is replaced by 0.
            var selectedPosition: Int = header.listOwnership.indexOfFirst { it.vehicle?.vin == selectedOwnership }
            if (selectedPosition == -1) selectedPosition = 0

            // A new inner adapter is made on each bind, and any ownership it reports is passed on
            // unchanged to onOwnershipChanged.
            val adapterCarInfo = MarketplaceCarInfoAdapter(header.listOwnership) { ownership ->
                onOwnershipChanged(ownership)
            }
            adapterCarInfo.updateSelectedPosition(selectedPosition)
            binding.listOwnership.adapter = adapterCarInfo
            binding.listOwnership.scrollToPosition(selectedPosition)

            // Notifies the new ownership once the pager settles on a different page
            scrollListener?.let { binding.listOwnership.removeOnScrollListener(it) }
            // selectedPosition is a local var captured by this listener, so it tracks the last
            // page reported during this bind. Swiping from page 0 to 1 and back gives two
            // callbacks, and settling on the same page gives none.
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // findSnapView can return null, for example when the carousel has no
                        // items; the listener then does nothing.
                        val snapView = snapHelper.findSnapView(mLayoutManager) ?: return
                        val newPosition = mLayoutManager.getPosition(snapView)
                        if (newPosition != selectedPosition) {
                            selectedPosition = newPosition
                            onOwnershipChanged(header.listOwnership[newPosition])
                        }
                    }
                }
            }
            scrollListener = listener
            binding.listOwnership.addOnScrollListener(listener)
        }
    }

    /**
     * Full card, used for every Transaction whose status is not ACTIVE.
     */
    inner class MarketplaceAvailableServiceViewHolder(val binding: ItemMarketplaceAvailableServiceListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val transaction = list[position] as Transaction;
            // The title and, outside the expired branch, the description get keys built from
            // productCode; for example, code SVC gives SVC_title and SVC_description.
            binding.tvMarketplaceAvailableServiceTitle.label = transaction.productCode + "_title"
            binding.tvMarketplaceAvailableServicePrice.text = transaction.priceString;
            binding.ivMarketplaceAvailableServiceBg.resourceUrl = transaction.productImg
            binding.tvMarketplaceAvailableServiceType.label = translateKey(transaction.status.label).uppercase()
            binding.tvMarketplaceAvailableServiceVat.label = translateKey("marketplace_vat_title")

            // The listener captures this bind's transaction, so a recycled holder always reports
            // the item it currently shows.
            binding.root.setOnClickListener {
                onTransactionClicked.invoke(transaction)
            }

            // Both branches set the badge background, text colour and visibility and the end-date
            // visibility on every bind, so a recycled holder keeps no state from an earlier row.
            if (transaction.status == TransactionStatus.EXPIRED || transaction.status == TransactionStatus.EXPIRING) {
                binding.tvMarketplaceAvailableServiceType.setBackgroundResource(R.drawable.bg_fod_service_expired_type)
                binding.tvMarketplaceAvailableServiceType.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                binding.tvMarketplaceAvailableServiceType.visibility = View.VISIBLE

                // A null purchasedDate is passed to the date parser as an empty string.
                binding.tvMarketplaceAvailableServiceDescr.label =
                    "${translateKey("marketplace_purchased_label")} ${
                        DateUtils.parseDayMonthYearToString(
                            transaction.purchasedDate ?: ""
                        )
                    }"


                // The end-date label is only set when an expiration date exists. Otherwise it is
                // hidden.
                binding.tvMarketplaceAvailableServiceEndDate.visibility =
                    if (transaction.expirationDate != null) View.VISIBLE else View.GONE
                transaction.expirationDate?.let { expiryDate ->
                    binding.tvMarketplaceAvailableServiceEndDate.label = "${translateKey("marketplace_end_date_label")} ${DateUtils.parseDayMonthYearToString(expiryDate)}"
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the badge's space in the layout; the badge is
                // hidden only when hideNewStatus is set and the status is BUYABLE.
                binding.tvMarketplaceAvailableServiceType.visibility =
                    if (transaction.hideNewStatus && transaction.status == TransactionStatus.BUYABLE) View.INVISIBLE else View.VISIBLE

                binding.tvMarketplaceAvailableServiceType.setBackgroundResource(R.drawable.bg_fod_service_new_type)
                binding.tvMarketplaceAvailableServiceType.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
                binding.tvMarketplaceAvailableServiceDescr.label = transaction.productCode + "_description"
                // The margins are 16, 0, 24 and 16 dp (left, top, right, bottom), each turned into
                // pixels by pxToDp before being applied.
                binding.tvMarketplaceAvailableServiceDescr.updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(pxToDp(16),pxToDp(0),pxToDp(24),pxToDp(16)) }
                binding.tvMarketplaceAvailableServiceEndDate.visibility = View.GONE
            }
        }
    }

    /**
     * Compact card, used only for transactions whose status is ACTIVE.
     */
    inner class MarketplaceActiveServiceViewHolder(val binding: ItemMarketplaceActiveServiceListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val transaction = list[position] as Transaction;
            binding.tvMarketplaceActiveServiceTitle.label = transaction.productCode + "_title"
            binding.tvMarketplaceActiveServicePrice.text = transaction.priceString;
            binding.ivMarketplaceActiveServiceBg.resourceUrl = transaction.productImg
            binding.tvMarketplaceActiveServiceVat.label = "marketplace_vat_title";
            // The start-date label is always written; a null purchasedDate is passed to the parser
            // as an empty string.
            binding.tvMarketplaceActiveServiceStartDate.label = "${translateKey("marketplace_purchased_label")} ${DateUtils.parseDayMonthYearToString(transaction.purchasedDate?:"")}"

            // The end-date label is written only when expirationDate is not null.
            transaction.expirationDate?.let { expiryDate ->
                binding.tvMarketplaceActiveServiceEndDate.label = "${translateKey("marketplace_end_date_label")} ${DateUtils.parseDayMonthYearToString(expiryDate)}"
            }

            binding.root.setOnClickListener {
                onTransactionClicked.invoke(transaction)
            }
        }
    }

    /**
     * The layout has no data to bind, so bind is empty.
     */
    inner class MarketplaceServicesEmptyViewHolder(val binding: ItemMarketplaceServicesEmptyBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {

        }
    }

    /**
     * Only imgBtnBackground gets a click listener here, not the row root.
     */
    inner class MarketplaceOrderHistoryViewHolder(val binding: ItemFodOrderHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.imgBtnBackground.setOnClickListener {
                onOrderHistoryClicked.invoke()
            }
        }
    }

    /**
     * Despite its name, this converts a dp value to pixels: on a screen with density 2.0, 16
     * becomes 32. toInt truncates any fraction, and it depends on context having been set by
     * onCreateViewHolder.
     */
    private fun pxToDp(px: Int):Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px.toFloat(), context?.resources?.displayMetrics).toInt()
    }
}
