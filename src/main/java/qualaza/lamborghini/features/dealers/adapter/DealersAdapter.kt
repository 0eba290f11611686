/*
 * Renders a mixed list in which each DealersData item's type value selects either a header view
 * (search, contact shortcuts, favourites and filter chips) or a dealer card. Card icons launch
 * call, mail and map intents directly. Every other tap goes to the single DealerClickInterface
 * supplied by the host. The four filter flags live on the adapter, not on the holder, so the
 * chosen chip survives rebinds. Hosts replace the data with updateDataSet, or refresh one row with
 * updateDataByPosition after changing that item in place, for example after a favourite toggle
 * reported with its position.
 */
package qualaza.lamborghini.features.dealers.adapter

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
import qualaza.lamborghini.core.utils.ContactUsSection
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.formatDistance
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDealersContactBinding
import qualaza.lamborghini.databinding.LayoutItemDealerBinding
import qualaza.lamborghini.widgets.LamboTextView

const val DEALER_AVAILABLE_SERVICE_COLLISION = "collision center"

class DealersAdapter(
    dealersList: List<DealersData>,
    dealerInterface: DealerClickInterface,
    private val lengthSystem: LengthSystem,
    private val showIcons: Boolean = true,
    private val showService: Boolean = true,
    private val showFavButton: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the rows. init fills it from the constructor list, and
     * updateDataSet replaces it.
     */
    private val dealersValueDisplayed: MutableList<DealersData> = mutableListOf()

    private val dealerClickListener: DealerClickInterface = dealerInterface

    /**
     * Implemented by the host. onFavouriteClick receives the adapter position the card was bound
     * at, so the host can pass it to updateDataByPosition after changing the item.
     */
    interface DealerClickInterface {
        fun onDealerCardClick(item: DealerEntity)
        fun onSearchclicked()
        fun onBookAppointmentClickListener()
        fun onFavouriteClick(item: DealerEntity, position: Int)
        fun onCallClicked(phone: String)
        fun layoutCustomerCareClicked()
        fun layoutAssistanceClicked()
        fun layoutTechSupportClicked()
        fun sendEmail()
        fun filterYourDealer()
        fun filterSalesDealer()
        fun filterServicesDealer()
        fun filterCollisionDealer()
        fun resetRegionFilter()
    }

    init {
        dealersValueDisplayed.addAll(dealersList)
    }

    override fun getItemCount() = dealersValueDisplayed.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Any type other than HEADER is treated as a dealer card, so every non-header item must be
        // a DealerEntity or the cast throws.
        if (getItemViewType(position) == DealersDataType.HEADER.value) {

            (holder as DealersAdapter.DealersHeaderViewHolder).bind(position)
        } else {

            (holder as DealersAdapter.DealerCardViewHolder).bind(
                dealersValueDisplayed[position] as DealerEntity,
                position,
                showIcons,
                showService,
                showFavButton
            )
        }
    }

    /**
     * Must stay consistent with the HEADER checks in onCreateViewHolder and onBindViewHolder,
     * which branch on this same value.
     */
    override fun getItemViewType(position: Int): Int {

        return dealersValueDisplayed[position].type.value
    }

    /**
     * Replaces the whole data list.
     *
     */

    fun updateDataSet(dealerList: List<DealersData>) {

        dealersValueDisplayed.clear()
        dealersValueDisplayed.addAll(dealerList)
        // Rebinds every row, including the header, which re-applies the chip highlight from the
        // adapter's filter flags.
        notifyDataSetChanged()
    }

    /**
     * Notifies that the item at the provided position has changed.
     *
     */

    fun updateDataByPosition(position: Int) {

        // Only asks for a rebind. The list itself is not touched, so the caller must already have
        // updated the item at this position.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val _layoutInflater = LayoutInflater.from(parent.context)

        val holder: RecyclerView.ViewHolder

        // Header rows get the contact/filter layout, and every other view type gets a dealer card.
        if (viewType == DealersDataType.HEADER.value) {

            val headerBinding = FragmentDealersContactBinding.inflate(

                LayoutInflater.from(parent.context), parent, false
            )

            holder = DealersHeaderViewHolder(headerBinding)
        } else {

            val dealerCardBinding = LayoutItemDealerBinding.inflate(

                LayoutInflater.from(parent.context), parent, false
            )

            holder = DealerCardViewHolder(dealerCardBinding)
        }

        return holder
    }


    inner class DealerCardViewHolder(private val binding: LayoutItemDealerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            dealer: DealerEntity,
            position: Int,
            showIcons: Boolean,
            showService: Boolean,
            showFavButton: Boolean
        ) {
            // The drawable is chosen on every bind, so a recycled card never keeps the previous
            // dealer's bookmark state.
            binding.imgBookmark.setImageDrawable(
                if (dealer.isFavourite) { //if for example a dealer is both associated and favourite, favourite icon is shown
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_bookmark_gold_selected)
                } else if (dealer.isAssociated) {
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_bookmark_gold_outline)
                } else {
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_bookmark_black_outline)
                }
            )

            // Each icon's visibility is set in both branches, because recycled holders would
            // otherwise keep the previous dealer's icons.
            if (!dealer.phone.isNullOrEmpty()) {
                binding.imgCall.show()
                binding.lineBarrier1.show()
            } else {
                binding.imgCall.gone()
                binding.lineBarrier1.gone()
            }
            if (!dealer.mail.isNullOrEmpty()) {
                binding.imgMail.show()
                binding.lineBarrier1.show()
            } else {
                binding.imgMail.gone()
                binding.lineBarrier1.gone()
            }
            // The navigate icon is shown only when both coordinates exist. The click listener
            // below relies on this, because it dereferences them with !!.
            if (dealer?.location?.latitude == null || dealer?.location?.longitude == null) {
                binding.imgNavigate.gone()
                binding.lineBarrier2.gone()

            } else {
                binding.imgNavigate.show()
                binding.lineBarrier2.show()
            }

            // Hides the whole icon row when showIcons is false, whatever the individual icons were
            // set to above.
            binding.layoutIcons.visibility = if (showIcons) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.imgCall.setOnClickListener {
                IntentUtils.startCall(binding.root.context, dealer.phone)

            }

            binding.imgMail.setOnClickListener {
                IntentUtils.sendEmail(
                    binding.root.context,
                    dealer.mail
                )
            }



            binding.imgNavigate.setOnClickListener {
                MapUtils.startGoogleMapsDrivingNavigation(

                    binding.root.context,

                    dealer.location?.latitude!!,

                    dealer.location?.longitude!!,

                    dealer.address

                )
            }
            // The bookmark is hidden when the dealer's first service is "collision center" or when
            // showFavButton is false. first() throws if availableServices is empty, so every card
            // needs at least one service.
            if ("collision center" == dealer.availableServices.first() || !showFavButton) {
                binding.imgBookmark.visibility = View.GONE
            } else {
                binding.imgBookmark.visibility = View.VISIBLE
                // Mirrors the same favourite and associated flags used to pick the drawable into
                // the view's selected and activated states.
                binding.imgBookmark.isSelected = dealer.isFavourite
                binding.imgBookmark.isActivated = dealer.isAssociated
            }


            // The type label is always the first listed service.
            binding.tvDealerType.text = dealer.availableServices[0]

            binding.tvDealerCity.text = dealer.name

            // The address line also carries the dealer's distance, formatted for the user's length
            // system.
            binding.tvDealerAddress.text = formatDistance(
                lengthSystem,
                dealer.address,
                dealer.distance
            )
            // Cleared first so a recycled card does not keep the previous dealer's company name
            // when this one has none.
            binding.tvDealerName.text = null
            dealer.companyName?.let {
                binding.tvDealerName.text = it
            }




            binding.imgBookmark.setOnClickListener {

                // Passes the position captured at bind time, which the host can hand back to
                // updateDataByPosition.
                dealerClickListener.onFavouriteClick(dealer, position)
            }

            binding.layoutCard.setOnClickListener {

                // Reads the list at tap time using the captured position, rather than using the
                // dealer passed to bind.
                dealerClickListener.onDealerCardClick(

                    dealersValueDisplayed[position] as DealerEntity
                )
            }

        }
    }

    inner class DealersHeaderViewHolder(val binding: FragmentDealersContactBinding) :
        RecyclerView.ViewHolder(binding.root) {



        fun bind(position: Int) {

            // The header row's item must be a DealersHeader, or this cast throws.
            val headerItem = dealersValueDisplayed[position] as DealersHeader
            binding.txtSearch.text = "dealers_search".translateKey()

            binding.txtSelectFilter.text = "dealers_filters_title".translateKey()
            binding.txtYour.text = "dealers_filters_your".translateKey()
            binding.txtSales.text = "dealers_filters_sales".translateKey()
            binding.txtService.text = "service".translateKey()
            binding.txtCollision.text = "dealers_filters_collision".translateKey()
            binding.txtInfo.text = "antitrust_compliancy".translateKey()

            // The header title is only written when present. A null title leaves the view's
            // current text and visibility unchanged.
            headerItem.headerTitle?.let {
                binding.txtDealerHeader.text = it
                binding.txtDealerHeader.visibility = View.VISIBLE
            }

            // Blanket visibility for every direct child of the root. The later assignments in this
            // method override it for specific children, so the order of these steps matters.
            val visibility = if (headerItem.isFilterEnabled || headerItem.noDealersFound) View.VISIBLE else View.GONE
            for (i in 0 until binding.root.childCount) {
                binding.root.getChildAt(i).visibility = visibility
            }
            // In the no-dealers state the headings and info text are hidden, while search and
            // filters stay as set above.
            if (headerItem.noDealersFound) {
                binding.txtDealerHeader.visibility = View.GONE
                binding.txtContactSub.visibility = View.GONE
                binding.txtContactHeader.visibility = View.GONE
                binding.txtInfo.visibility = View.GONE
            }

            // Each contact shortcut appears only when its key is in servicesList.
            binding.layoutAssistance.visibility =
                if (headerItem.servicesList.contains("roadside_assistance")) View.VISIBLE else View.GONE

            binding.layoutCustomerCare.visibility =
                if (headerItem.servicesList.contains("customer_care")) View.VISIBLE else View.GONE

            binding.layoutTechSupport.visibility =
                if (headerItem.servicesList.contains("tech_support_squadra_corse"))
                    View.VISIBLE else View.GONE

            binding.layoutSquadraCorse.visibility =
                if (headerItem.servicesList.contains("contact_squadra_corse"))
                    View.VISIBLE else View.GONE

            // An "_unavailable" variant of the key hides the shortcut even when the plain key made
            // it visible above. Otherwise the tap handler is attached.
            if (headerItem.servicesList.contains(ContactUsSection.TECH_SUPPORT_SQUADRA_CORSE.value + "_unavailable")) {

                binding.layoutTechSupport.gone()

            } else {
                binding.layoutTechSupport.setOnClickListener {
                    dealerClickListener.layoutTechSupportClicked()
                }
            }

            if (headerItem.servicesList.contains(ContactUsSection.CONTACT_SQUADRA_CORSE.value + "_unavailable")) {

                binding.layoutSquadraCorse.gone()
            } else {
                binding.layoutSquadraCorse.setOnClickListener {
                    dealerClickListener.sendEmail()
                }
            }


            // The size check is true only when at least one row besides the header exists. For
            // example, a list holding only the header with no tempIsoCode skips this block,
            // leaving the filter layouts as the child loop set them.
            if(dealersValueDisplayed.size > 1 || headerItem.tempIsoCode != null){
                binding.layoutFilters.visibility = if (headerItem.isFilterEnabled || headerItem.noDealersFound) View.VISIBLE else View.GONE

                binding.lamboFavourites.setOnAppointmentClickListener {
                    dealerClickListener.onBookAppointmentClickListener()
                }


                binding.layoutFiltersSearch.visibility = if (headerItem.isFilterEnabled || headerItem.noDealersFound) View.VISIBLE else View.GONE
            }


            // Forces the search row visible even when the rules above hid it.
            if (headerItem.filterDealerByServices) {
                binding.layoutFiltersSearch.show()
            }




            // Favourites are shown only when filtering is enabled, ordered by each dealer's first
            // service name. A call tap passes an empty string when the phone is null.
            if (headerItem.isFilterEnabled) {
                binding.lamboFavourites.setDealers(
                    headerItem.favDealers.sortedBy { it.availableServices[0] },
                    headerItem.showBookAppointment,
                    onClickListener = {
                        dealerClickListener.onCallClicked(it.phone.orEmpty())
                    })
            } else {
                binding.lamboFavourites.visibility = View.GONE
            }

            binding.txtSearch.setOnClickListener {
                dealerClickListener.onSearchclicked()
            }

            binding.layoutSquadraCorse.setOnClickListener {
                dealerClickListener.sendEmail()
            }

            // When tempIsoCode is set, the filter title and all four chips are hidden.
            binding.txtSelectFilter.visibility = if (headerItem.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvYour.visibility = if (headerItem.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvSales.visibility = if (headerItem.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvService.visibility = if (headerItem.tempIsoCode != null) View.GONE else View.VISIBLE
            binding.cvCollision.visibility = if (headerItem.tempIsoCode != null) View.GONE else View.VISIBLE
            // The info text needs at least one dealer row after the header and no no-dealers
            // state.
            binding.txtInfo.visibility = if (dealersValueDisplayed.size <= 1 || headerItem.noDealersFound) View.GONE else View.VISIBLE


            binding.layoutCustomerCare.setOnClickListener {
                dealerClickListener.layoutCustomerCareClicked()
            }

            binding.layoutAssistance.setOnClickListener {
                dealerClickListener.layoutAssistanceClicked()
            }

            // Paints all four chips unselected (white card, black text). The click handlers call
            // it before highlighting the chosen chip.
            fun resetFilterCard() {
                val cardViews = listOf(binding.cvYour, binding.cvSales, binding.cvService, binding.cvCollision)
                for (cardView in cardViews) {
                    cardView.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
                }
                val cardTextViews = listOf(binding.txtYour, binding.txtSales, binding.txtService, binding.txtCollision)
                for (cardTextView in cardTextViews) {
                    cardTextView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
                }
            }

            // Toggles the Sales chip and clears the other three flags when it becomes selected.
            // For example, with Your selected, a Sales tap sets Sales true and Your false, whitens
            // all chips, then blackens Sales. A second Sales tap sets it false and leaves every
            // chip white. The host callback runs on both taps.
            binding.cvSales.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_sales", false)
                isSalesFilterSelected = !isSalesFilterSelected
                resetFilterCard()
                dealerClickListener.filterSalesDealer()
                if (isSalesFilterSelected) {
                    isYourFilterSelected = false
                    isServiceFilterSelected = false
                    isCollisionFilterSelected = false
                    switchCardView(binding.root.context, isSalesFilterSelected, binding.cvSales, binding.txtSales)
                }
            }


            binding.cvYour.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_yours", false)
                isYourFilterSelected = !isYourFilterSelected
                resetFilterCard()
                dealerClickListener.filterYourDealer()
                if (isYourFilterSelected) {
                    isSalesFilterSelected = false
                    isServiceFilterSelected = false
                    isCollisionFilterSelected = false
                    switchCardView(binding.root.context, isYourFilterSelected, binding.cvYour, binding.txtYour)
                }
            }

            binding.cvService.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_service", false)
                isServiceFilterSelected = !isServiceFilterSelected
                resetFilterCard()
                dealerClickListener.filterServicesDealer()
                if (isServiceFilterSelected) {
                    isYourFilterSelected = false
                    isSalesFilterSelected = false
                    isCollisionFilterSelected = false
                    switchCardView(binding.root.context, isServiceFilterSelected, binding.cvService, binding.txtService)
                }
            }

            binding.cvCollision.setOnClickListener {
                FirebaseUtils.sendAction("filter_dealers_cc", false)
                isCollisionFilterSelected = !isCollisionFilterSelected
                resetFilterCard()
                dealerClickListener.filterCollisionDealer()
                if (isCollisionFilterSelected) {
                    isYourFilterSelected = false
                    isSalesFilterSelected = false
                    isServiceFilterSelected = false
                    switchCardView(binding.root.context, isCollisionFilterSelected, binding.cvCollision, binding.txtCollision)
                }
            }

            // Looks up a drawable whose resource name is the country value. getIdentifier returns
            // 0 when none exists, so the drawable becomes null and the search icon is cleared. The
            // translated country name then replaces the "dealers_search" text set earlier.
            headerItem.country?.let {
                val drawableTest = binding.root.context.resources.getIdentifier(

                    it.country, "drawable", binding.root.context.packageName)

                val drawable = if (drawableTest != 0 && ContextCompat.getDrawable(binding.root.context, drawableTest) != null) {
                    drawableTest.let { id ->
                        ContextCompat.getDrawable(binding.root.context, id)
                    }
                } else {
                    null
                }
                binding.imgSearch.setImageDrawable(drawable)
                binding.imgFlag.visibility = View.GONE
                binding.txtSearch.text = it.getTranslatedName()
                val color = ContextCompat.getColor(binding.root.context, R.color.black)
                binding.txtSearch.setTextColor(color)


            }

            // Re-applies the highlight from the adapter-level flags, so a rebind shows the chip
            // chosen before it.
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
    }

    /**
     * Shared by every header bind and changed by the chip click handlers. After any chip tap, at
     * most one of them is true.
     */
    var isCollisionFilterSelected = false
    var isSalesFilterSelected = false
    var isServiceFilterSelected = false
    var isYourFilterSelected = false


    /**
     * Selected chips are drawn as a black card with white text, and unselected ones the other way
     * round.
     */
    private fun switchCardView(context: Context, isFilterSelected: Boolean, cardView: MaterialCardView, textView: LamboTextView) {
        if (isFilterSelected) {
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }

    }
}
