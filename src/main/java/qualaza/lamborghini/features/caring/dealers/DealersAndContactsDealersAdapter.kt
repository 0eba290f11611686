/*
 * Shows a list of DealersData in a RecyclerView. Items whose type equals HEADER become a
 * search-and-filter header, and every other item becomes a dealer card that is cast to
 * DealerEntity. The list is copied into an internal mutable list at construction and replaced
 * wholesale by updateDataSet. Four public flags record which filter card is selected. A header tap
 * toggles one flag, clears the others and calls the DealerClickInterface, which does the filtering
 * itself. Header bind repaints the selection from the flags, and the constructor booleans adapt
 * the header and cards for the ticket, forced enrollment and accessory request flows.
 */
package qualaza.lamborghini.features.caring.dealers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.dealers.DealersData
import qualaza.lamborghini.core.model.network.dealers.DealersDataType
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.formatDistance
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDealersAndContactsDealersAdaptersBinding
import qualaza.lamborghini.databinding.LayoutItemDealerBinding
import qualaza.lamborghini.features.dealers.adapter.DealersHeader
import qualaza.lamborghini.widgets.LamboTextView

/**
 * The three isFrom flags all drive the same header changes: grey search text, hidden divider and
 * scroll, visible title and hidden filter prompt. showIcons and showFavButton only affect dealer
 * cards.
 */
class DealersAndContactsDealersAdapter(
    dealersList: List<DealersData>,
    dealerInterface: DealerClickInterface,
    private val lengthSystem: LengthSystem,
    private val showIcons: Boolean = true,
    private val showService: Boolean = true,
    private val showFavButton: Boolean = true,
    private val isFromCreateATicket: Boolean = false,
    private val isFromForceEnrollment: Boolean = false,
    private val isFromAccessoryRequest: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * After any header tap at most one of these four flags is true. They are public and never
     * reset by updateDataSet, so a selection outlives a data swap until a tap or a caller changes
     * it.
     */
    var isYourFilterSelected = false
    var isSalesFilterSelected = false
    var isCollisionFilterSelected = false
    var isServiceFilterSelected = false

    /**
     * addAll copies the element references, so later changes to the list passed in don't reach the
     * adapter until updateDataSet is called.
     */
    private var dealersValueDisplayed: MutableList<DealersData> = mutableListOf()

    private val dealerClickListener: DealerClickInterface = dealerInterface

    override fun getItemCount() = dealersValueDisplayed.size

    init {
        dealersValueDisplayed.addAll(dealersList)
    }

    /**
     * The view type is the item's own type value. onCreateViewHolder and onBindViewHolder both
     * compare it with HEADER.value, and any other value is treated as a dealer card.
     */
    override fun getItemViewType(position: Int): Int {
        return dealersValueDisplayed[position].type.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, a list of one header followed by three dealers inflates one header holder
        // and card holders for positions 1 to 3.
        return if (viewType == DealersDataType.HEADER.value) {
            DealersHeaderViewHolder(FragmentDealersAndContactsDealersAdaptersBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else DealerCardViewHolder(LayoutItemDealerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class DealersHeaderViewHolder(val binding: FragmentDealersAndContactsDealersAdaptersBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebuilds the whole header from the DealersHeader at this position, the constructor flow
         * flags and the four filter flags. The cast fails if a non-header item carries the HEADER
         * type.
         */
        fun bind(position: Int) {
            // Retrieve the data object from the list
            val item = dealersValueDisplayed[position] as DealersHeader
            binding.txtSelectFilter.text = translateKey("dealers_filters_title")
            binding.txtYour.text = translateKey("dealers_filters_your")
            binding.txtSales.text = translateKey("dealers_filters_sales")
            binding.txtService.text = translateKey("service")
            binding.txtCollision.text = translateKey("dealers_filters_collision")
            binding.txtInfo.text = translateKey("antitrust_compliancy")
            // In the three flows the search text is greyed and the divider is hidden, while the
            // normal screen keeps black text.
            if (isFromCreateATicket || isFromForceEnrollment || isFromAccessoryRequest) {
                binding.txtSearch.setTextColor(ContextCompat.getColor(binding.root.context, R.color.grey))
            } else {
                binding.txtSearch.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
            }
            if (isFromCreateATicket || isFromForceEnrollment || isFromAccessoryRequest) {
                binding.divSearch.visibility = View.GONE
            }
            binding.txtSearch.text = translateKey("dealers_search")

            if (isFromCreateATicket || isFromForceEnrollment || isFromAccessoryRequest) {
                binding.tvDealersTitle.visibility = View.VISIBLE
                // Forced enrollment or accessory request uses "choose_a_dealer", which takes
                // precedence. Ticket creation alone falls back to "caring_title_dealers".
                binding.tvDealersTitle.label = if (isFromForceEnrollment || isFromAccessoryRequest) "choose_a_dealer" else "caring_title_dealers"
            } else {
                binding.tvDealersTitle.visibility = View.GONE
            }

            if (isFromCreateATicket || isFromForceEnrollment || isFromAccessoryRequest) {
                binding.scroll.visibility = View.GONE
            }

            // Update the filter bar only when there is more than one entry or a country is selected
            if (dealersValueDisplayed.size > 1 || item.tempIsoCode != null) {
                // When the condition above is false, this line is skipped and the filter bar keeps
                // whatever visibility the view already had.
                binding.layoutFiltersSearch.visibility = if (item.isFilterEnabled || item.noDealersFound) View.VISIBLE else View.GONE
            }

            // Always show the filter bar when filtering dealers by services
            if (item.filterDealerByServices) {
                // This runs after the check above, so filtering by services overrides a GONE set
                // there.
                binding.layoutFiltersSearch.show()
            }

            binding.txtSearch.setOnClickListener { dealerClickListener.onSearchClicked() }
            if (isFromCreateATicket || isFromForceEnrollment || isFromAccessoryRequest) {
                binding.txtSelectFilter.visibility = View.GONE
            } else {
                // Outside the three flows the filter prompt shows only while no country code is
                // selected.
                binding.txtSelectFilter.visibility = if (item.tempIsoCode != null) View.GONE else View.VISIBLE
            }
            // Hide all filters if a country is selected
            binding.cvYour.visibility = if (item.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvSales.visibility = if (item.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvService.visibility = if (item.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvCollision.visibility = if (item.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.txtInfo.visibility = View.GONE

            // Each filter tap follows the same order: toggle its own flag, reset all four cards to
            // white with black text, notify the listener, then, if now selected, clear the other
            // flags and paint this card black. The listener runs before the other flags are
            // cleared, so it still sees their old values. A second tap on a selected card leaves
            // all cards white and all flags false.
            binding.cvSales.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_sales", false)
                isSalesFilterSelected = !isSalesFilterSelected
                resetFilterCard(this@DealersHeaderViewHolder)
                dealerClickListener.filterSalesDealer()
                if (isSalesFilterSelected) {
                    isYourFilterSelected = false
                    isServiceFilterSelected = false
                    isCollisionFilterSelected = false
                    switchCardView(binding.root.context, isSalesFilterSelected, binding.cvSales, binding.txtSales)
                }
            }

            // This uses the same toggle, reset, notify and paint order as the sales card, for the
            // "your dealer" filter.
            binding.cvYour.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_yours", false)
                isYourFilterSelected = !isYourFilterSelected
                resetFilterCard(this@DealersHeaderViewHolder)
                dealerClickListener.filterYourDealer()
                if (isYourFilterSelected) {
                    isSalesFilterSelected = false
                    isServiceFilterSelected = false
                    isCollisionFilterSelected = false
                    switchCardView(binding.root.context, isYourFilterSelected, binding.cvYour, binding.txtYour)
                }
            }

            // This uses the same toggle, reset, notify and paint order for the service filter.
            binding.cvService.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_service", false)
                isServiceFilterSelected = !isServiceFilterSelected
                resetFilterCard(this@DealersHeaderViewHolder)
                dealerClickListener.filterServicesDealer()
                if (isServiceFilterSelected) {
                    isYourFilterSelected = false
                    isSalesFilterSelected = false
                    isCollisionFilterSelected = false
                    switchCardView(binding.root.context, isServiceFilterSelected, binding.cvService, binding.txtService)
                }
            }

            // This uses the same toggle, reset, notify and paint order for the collision filter.
            binding.cvCollision.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_cc", false)
                isCollisionFilterSelected = !isCollisionFilterSelected
                resetFilterCard(this@DealersHeaderViewHolder)
                dealerClickListener.filterCollisionDealer()
                if (isCollisionFilterSelected) {
                    isYourFilterSelected = false
                    isSalesFilterSelected = false
                    isServiceFilterSelected = false
                    switchCardView(binding.root.context, isCollisionFilterSelected, binding.cvCollision, binding.txtCollision)
                }
            }

            val country = item.country
            if (country != null) {
                // This looks up a drawable whose resource name equals country.country.
                // getIdentifier returns 0 when no such drawable exists, and the image is then
                // cleared with null.
                val countryResId = binding.root.context.resources.getIdentifier(
                    country.country,
                    "drawable",
                    binding.root.context.packageName
                )

                val translatedName = country.getTranslatedName()

                val countryDrawable = if (countryResId != 0) {
                    ContextCompat.getDrawable(binding.root.context, countryResId)
                } else {
                    null
                }
                binding.imgSearch.setImageDrawable(countryDrawable)
                // The flag is shown through imgSearch in place of the search icon, so the separate
                // flag view is hidden and the search label becomes the translated country name.
                binding.imgFlag.visibility = View.GONE
                binding.txtSearch.text = translatedName
            }

            // The click handlers only paint on taps, so on every bind the selected card is
            // repainted from the flags. This keeps the selection visible after
            // notifyDataSetChanged or view recycling, and only cards whose flag is true are
            // painted.
            if (isCollisionFilterSelected) {
                switchCardView(binding.root.context, isCollisionFilterSelected, binding.cvCollision, binding.txtCollision)
            }
            if (isServiceFilterSelected) {
                switchCardView(binding.root.context, isServiceFilterSelected, binding.cvService, binding.txtService)
            }
            if (isYourFilterSelected) {
                switchCardView(binding.root.context, isYourFilterSelected, binding.cvYour, binding.txtYour)
            }
            if (isSalesFilterSelected) {
                switchCardView(binding.root.context, isSalesFilterSelected, binding.cvSales, binding.txtSales)
            }
        }

        /**
         * This paints all four filter cards unselected: white background and black label. It takes
         * the holder explicitly even though it is called from inside that same holder.
         */
        private fun resetFilterCard(holder: DealersHeaderViewHolder) {
            listOf(
                holder.binding.cvYour,
                holder.binding.cvSales,
                holder.binding.cvService,
                holder.binding.cvCollision
            ).forEach {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.white
                    )
                )
            }
            listOf(
                holder.binding.txtYour,
                holder.binding.txtSales,
                holder.binding.txtService,
                holder.binding.txtCollision
            ).forEach {
                it.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.black
                    )
                )
            }
        }
    }

    /**
     * Selected cards get a black background with a white label, and unselected cards the reverse.
     * Every call in this file passes filter as true.
     */
    private fun switchCardView(
        context: Context,
        filter: Boolean,
        view: MaterialCardView,
        label: LamboTextView
    ) {
        if (filter) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            label.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            label.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    /**
     * This replaces the whole content and rebinds every row, including the header, which then
     * re-reads the unchanged filter flags.
     */
    fun updateDataSet(dealerList: List<DealersData>) {
        dealersValueDisplayed.clear()
        dealersValueDisplayed.addAll(dealerList)
        notifyDataSetChanged()
    }

    /**
     * This rebinds only the row at position from the current list, so a change to the object
     * stored there appears without redrawing the rest.
     */
    fun updateDataByPosition(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * This dispatches by the same view type used at creation, so the holder casts match the types
     * inflated in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DealersDataType.HEADER.value) {
            (holder as DealersHeaderViewHolder).bind(position)
        } else {
            val dealer = dealersValueDisplayed[position]
            (holder as DealerCardViewHolder).bind(dealer as DealerEntity, position, showIcons, showFavButton)
        }
    }

    inner class DealerCardViewHolder(private val binding: LayoutItemDealerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The bookmark icon is chosen in priority order. A dealer that is both favourite and
         * associated gets the selected gold icon, an associated non-favourite gets the gold
         * outline, and any other dealer gets the black outline.
         */
        fun bind(dealer: DealerEntity, position: Int, showIcons: Boolean, showFavButton : Boolean) {

            binding.imgBookmark.setImageDrawable(
                when {
                    dealer.isFavourite -> ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_bookmark_gold_selected
                    )

                    dealer.isAssociated -> ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_bookmark_gold_outline
                    )

                    else -> ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_bookmark_black_outline
                    )
                }
            )

            // Both null and empty strings count as no phone, hiding the call button and its
            // separator.
            if (dealer.phone.isNullOrEmpty()) {
                binding.imgCall.gone()
                binding.lineBarrier1.gone()
            } else {
                binding.imgCall.show()
                binding.lineBarrier1.show()
            }

            if (dealer.mail.isNullOrEmpty()) {
                binding.imgMail.gone()
                binding.lineBarrier1.gone()
            } else {
                binding.imgMail.show()
                binding.lineBarrier1.show()
            }

            // The navigate button appears only when both coordinates are non-null. The non-null
            // assertions in its click handler rely on that visibility.
            if (dealer.location?.latitude != null && dealer.location?.longitude != null) {
                binding.imgNavigate.show()
                binding.lineBarrier2.show()
            } else {
                binding.imgNavigate.gone()
                binding.lineBarrier2.gone()
            }

            // This hides the whole icon row regardless of the per-icon visibility set above.
            binding.layoutIcons.visibility = if (showIcons) View.VISIBLE else View.GONE
            binding.imgCall.setOnClickListener { IntentUtils.startCall(binding.root.context, dealer.phone) }
            binding.imgMail.setOnClickListener { IntentUtils.sendEmail(binding.root.context, dealer.mail) }
            binding.imgNavigate.setOnClickListener {
                MapUtils.startGoogleMapsDrivingNavigation(
                    binding.root.context,
                    dealer.location?.latitude!!,
                    dealer.location?.longitude!!,
                    dealer.address
                )
            }

            // The comparison is exact and case-sensitive against the first service only.
            // availableServices must hold at least one entry here and on the next line, or first()
            // and [0] throw. INVISIBLE keeps the bookmark's space in the layout, so card alignment
            // doesn't shift.
            if ("collision center" != dealer.availableServices.first() && showFavButton) {
                binding.imgBookmark.visibility = View.VISIBLE
                binding.imgBookmark.isSelected = dealer.isFavourite
                binding.imgBookmark.isActivated = dealer.isAssociated
            } else binding.imgBookmark.visibility = View.INVISIBLE

            // The first listed service doubles as the dealer type label.
            binding.tvDealerType.text = dealer.availableServices[0]

            binding.tvDealerCity.text = dealer.name
            // The address line combines the address and distance through formatDistance, using the
            // adapter's lengthSystem.
            binding.tvDealerAddress.text =
                formatDistance(lengthSystem, dealer.address, dealer.distance)

            // The text is cleared first so a recycled card does not keep the previous dealer's
            // company name when this dealer has none.
            binding.tvDealerName.text = null
            dealer.companyName?.let {
                binding.tvDealerName.text = dealer.companyName
            }

            // The position is captured at bind time and passed back so the caller can target this
            // row, for example through updateDataByPosition.
            binding.imgBookmark.setOnClickListener {
                dealerClickListener.onFavouriteClick(dealer, position)
            }
            // This reads the list again at the bind-time position instead of using the bound
            // dealer. The two are the same object unless the list changes without this row being
            // rebound.
            binding.layoutCard.setOnClickListener { dealerClickListener.onDealerCardClick(dealersValueDisplayed[position] as DealerEntity) }
        }
    }

    /**
     * These are the callbacks through which the adapter hands every user action to its owner. Card
     * and favourite taps pass the DealerEntity, and filter taps pass nothing, leaving the owner to
     * read the public flags.
     */
    interface DealerClickInterface {
        fun onDealerCardClick(item: DealerEntity)
        fun onSearchClicked()
        fun onFavouriteClick(item: DealerEntity, position: Int)
        fun filterSalesDealer()
        fun filterYourDealer()
        fun filterServicesDealer()
        fun filterCollisionDealer()
        fun resetRegionFilter()
    }
}
