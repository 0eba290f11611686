/*
 * Shows a scrollable list of dealers under a single header row, and lets the user filter by
 * service type, narrow the list by a chosen location, toggle favourites and pick a dealer.
 * Navigation arguments set the mode. A picked dealer is either returned as an activity result,
 * handed to one of three activity-scoped view models, or opened in a detail screen. Filter and
 * location actions ask the activity-scoped DealersActivityViewModel to re-sort. Its sortedDealers
 * and favDealers observers then rebuild dealersList, whose first element is always dealersHeader
 * once the view is created. Location picks come back through the back stack entry's saved state
 * under the key "fragRequest".
 */
package qualaza.lamborghini.features.caring.dealers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.dealers.DealersData
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.removeSpaces
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentDealersAndContactsDealersBinding
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.features.dealers.adapter.DealersHeader
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

/**
 * Acts as the adapter's click interface, so the adapter forwards card, favourite, search, filter
 * and region-reset taps to the overrides below.
 */
class DealersAndContactsDealersFragment : LamboFragment(), DealersAndContactsDealersAdapter.DealerClickInterface {

    private var _binding: FragmentDealersAndContactsDealersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!
    private val args : DealersAndContactsDealersFragmentArgs by navArgs()

    private val viewModel: DealersActivityViewModel by activityViewModels()
    private val caringTicketViewModel: CaringTicketViewModel by activityViewModels()
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    private val accessoryViewModel : AccessoryViewModel by activityViewModels()

    /**
     * Holds the favourite whose services cover those of the last tapped dealer. onDealerCardClick
     * and onFavouriteClick set it, and the isFavouriteFound observer reads it to build the replace
     * dialog.
     */
    private var currentFavouriteDealer: DealerEntity? = null

    private lateinit var itemsAdapter: DealersAndContactsDealersAdapter
    /**
     * Backing list for the adapter: index 0 is the header and dealers follow.
     */
    private val dealersList : MutableList<DealersData> = mutableListOf()
    /**
     * True unless the screen was opened with the filter enabled. It goes to every sort request
     * except the "your" filter, which always passes true.
     */
    private var showOnlyFavourite : Boolean = true
    /**
     * After any filter tap, at most one of these four flags is true: the tapped one toggles and
     * the others are cleared.
     */
    private var isYourFilterSelected : Boolean = false
    private var isSalesFilterSelected : Boolean = false
    private var isServiceFilterSelected : Boolean = false
    private var isCollisionFilterSelected : Boolean = false
    /**
     * Becomes true when any service argument equals a DealerServiceType value. Sorts after a
     * location pick then reuse viewModel.filter instead of an empty filter.
     */
    private var filterDealerByServices : Boolean = false
    /**
     * Upper-cased ISO code of the picked country, or null when no region is set. The sortedDealers
     * observer also uses it to choose its branch.
     */
    private var tempIsoCode : String? = null

    private var noDealersFound = false

    val dealersHeader = DealersHeader()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records the analytics screen view before the layout is inflated.
        setScreenView(
            "dealers",
            "dealers_list"
        )
        _binding = FragmentDealersAndContactsDealersBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so the view model has this mode before any sort
        // request from this screen.
        viewModel.showAllDealers = args.isFilterEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            // The title stays blank when the screen is opened from the ticket, enrollment or
            // accessory flows.
            title = if (args.isFromCreateATicket || args.isFromForceEnrollment || args.isFromAccessoryRequest ) "" else translateKey(
                "dealers_tab"
            )
            setNavigationOnClickListener {
                // Clears the region before leaving, so the header and the next sort do not keep
                // the old location.
                resetRegionFilter()
                findNavController().popBackStack()
            }
        }

        showOnlyFavourite = !args.isFilterEnabled

        // A fresh list on each view creation keeps service arguments from piling up. Every
        // argument goes to the header. Those matching a DealerServiceType value also become
        // viewModel.filter, so with two matches the later one is kept.
        dealersHeader.servicesList = arrayListOf()
        args.serviceList?.let {
            it.forEach {
                dealersHeader.servicesList.add(it)
                if (DealerServiceType.values().map { it.value }.contains(it)) {
                    viewModel.filter = it
                    filterDealerByServices = true
                }
            }
        }

        noDealersFound = args.isNoFavouriteFound

        dealersHeader.apply {
            // Booking is offered only when the ownership list is not empty.
            showBookAppointment = !viewModel.isOwnershipListEmpty()
            isFilterEnabled = args.isFilterEnabled
            filterDealerByServices = this@DealersAndContactsDealersFragment.filterDealerByServices
            noDealersFound = this@DealersAndContactsDealersFragment.noDealersFound
        }

        dealersList.add(dealersHeader)

        // The arguments are positional: the fourth is the inverse of isSelectAndSendBack and the
        // fifth is always false.
        itemsAdapter = DealersAndContactsDealersAdapter(
            dealersList,
            this,
            viewModel.lengthSystem,
            !args.isSelectAndSendBack,
            false,
            viewModel.hasAnyOwnership(),
            args.isFromCreateATicket,
            args.isFromForceEnrollment,
            args.isFromAccessoryRequest
        )

        if(args.isFromCreateATicket){
            binding.recyclerItems.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.super_light_gray))
        }

        // These flags are copied once, at view creation; the filter methods below change only the
        // fragment's fields.
        itemsAdapter.isYourFilterSelected = isYourFilterSelected
        itemsAdapter.isServiceFilterSelected = isServiceFilterSelected
        itemsAdapter.isSalesFilterSelected = isSalesFilterSelected
        itemsAdapter.isCollisionFilterSelected = isCollisionFilterSelected

        binding.recyclerItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        // A non-null value is the dealer that would replace the current favourite. Without a
        // current favourite, no dialog opens.
        viewModel.isFavouriteFound.observe(viewLifecycleOwner) {
            if (it != null) {
                if (currentFavouriteDealer != null) {
                    openDialog(it, currentFavouriteDealer!!)
                }
            }
        }

        // An empty result with no region shows only the header, passed as a copy. With a region
        // set, even an empty result takes the else branch: it hides the no-dealer layout, stamps
        // tempIsoCode on the header and passes the mutable list itself.
        viewModel.sortedDealers.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty() && tempIsoCode==null) {
                dealersList.clear()
                dealersList.add(dealersHeader)
                itemsAdapter.updateDataSet(dealersList.toList())
            } else {
                binding.layoutNoDealerFound.gone()
                dealersHeader.tempIsoCode = tempIsoCode
                dealersList.clear()
                dealersList.add(dealersHeader)
                dealersList.addAll(it)
                itemsAdapter.updateDataSet(dealersList)
            }

        }

        // Each favourites emission refreshes the header, hides the loader and calls
        // fetchResultCountry, which adds one more observer on the same result LiveData.
        viewModel.favDealers.observe(viewLifecycleOwner) {
            dealersHeader.favDealers = it

            updateAdapterHeader()
            binding.loaderPage.visibility = View.GONE
            fetchResultCountry()
        }
    }

    /**
     * On confirm, the new dealer becomes the favourite and the old one loses that flag while both
     * stay associated. The view model saves the pair, and the list scrolls to the top. The toolbar
     * button goes back through the activity instead.
     */
    private fun openDialog(nextFavouriteDealer: DealerEntity, currentFavouriteDealer: DealerEntity) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("dealers_replace_modal_title")
            .setSubtitle(translateKey("dealers_replace_modal_desc"))
            .setToolbar()
            .setFirstButton(translateKey("confirm")) { dialog, _ ->
                nextFavouriteDealer.isFavourite = true
                currentFavouriteDealer.isFavourite = false
                nextFavouriteDealer.isAssociated = true
                currentFavouriteDealer.isAssociated = true
                viewModel.updateFavouriteDealer(currentFavouriteDealer, nextFavouriteDealer)
                binding.recyclerItems.scrollToPosition(0)
                dialog.dismiss()
            }
            .setToolbarOnClick {
                requireActivity().onBackPressed()
            }
            .create()
            .show()
    }

    private fun fetchResultCountry() {
        // The key matches the one onSearchClicked passes to the country picker, so a picked
        // Country lands here.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>(
            "fragRequest"
        )?.observe(
            viewLifecycleOwner
        ) { result ->
            val resultEvent = result.getContentIfNotHandled()
            resultEvent?.let {
                dealersHeader.country = it

                // The header is refreshed as soon as the country is known, before any re-sort
                // starts.
                updateAdapterHeader()

                // sort by ISO code if present, otherwise by place id, otherwise without a region
                it.isoCode?.let { iso ->
                    tempIsoCode = iso.uppercase()
                    // Example: isoCode "it" gives tempIsoCode "IT", then sortDealerByFilter(filter
                    // or "", "IT", showOnlyFavourite, filterDealerByServices).
                    dealersHeader.tempIsoCode = tempIsoCode

                    updateAdapterHeader()

                    // Only this branch passes filterDealerByServices as a fourth argument. Without
                    // the service filter, the filter string is empty.
                    viewModel.sortDealerByFilter(
                        if (filterDealerByServices) viewModel.filter ?: "" else "", tempIsoCode, showOnlyFavourite,
                        filterDealerByServices
                    )
                } ?: kotlin.run {
                    // The place-id branch leaves tempIsoCode untouched, so an ISO code from an
                    // earlier pick stays on the header.
                    it.placeId?.let { placeId ->
                        viewModel.sortByGooglePosition(
                            if (filterDealerByServices) viewModel.filter ?: "" else "", placeId
                        )
                    } ?: kotlin.run {
                        // tempIsoCode here may still hold an earlier pick's code, or null if none
                        // was made.
                        viewModel.sortDealerByFilter(
                            if (filterDealerByServices) viewModel.filter ?: "" else "", tempIsoCode,
                            showOnlyFavourite,
                        )
                    }
                }
            }
        }
    }

    /**
     * Puts the same header object back at index 0, then signals both the whole set and position 0
     * so the header row rebinds. removeAt(0) throws on an empty list, so this needs the header
     * added in onViewCreated first.
     */
    private fun updateAdapterHeader() {
        dealersList.removeAt(0)
        dealersList.add(0, dealersHeader)
        itemsAdapter.updateDataSet(dealersList)
        itemsAdapter.updateDataByPosition(0)
    }

    override fun onDealerCardClick(item: DealerEntity) {
        // The analytics action is "open_dealer_" plus the id passed through removeSpaces, with
        // "_favourite" added for favourite dealers.
        var trackAction: String = "open_dealer_".plus(item.id.removeSpaces())
        trackAction = if (item.isFavourite) trackAction.plus("_favourite") else trackAction
        FirebaseUtils.sendAction(trackAction, false)
        // The branches are checked in order and the first true flag wins, so select-and-send-back
        // takes priority over the three flow flags.
        if (args.isSelectAndSendBack) {
            val intent = Intent()
            intent.putExtra("SELECTED_DEALER", item)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        } else if (args.isFromCreateATicket) {
            caringTicketViewModel.setSelectedDealer(item)
            findNavController().popBackStack()
        } else if (args.isFromForceEnrollment) {
            enrollmentViewModel.setSelectedDealer(item)
            requireActivity().onBackPressed()
        } else if (args.isFromAccessoryRequest) {
            accessoryViewModel.setSelectedDealer(item)
            requireActivity().onBackPressed()
        } else {
            // Takes the first favourite whose services include all of the tapped dealer's
            // services. Example: tapped [sales], favourites [[service], [sales, service]] picks
            // the second. No match throws IndexOutOfBoundsException, which resets the field to
            // null.
            try {
                currentFavouriteDealer = viewModel.favouriteDealers.filter {
                    it.availableServices.containsAll(
                        item.availableServices
                    )
                }[0]
            } catch (e: IndexOutOfBoundsException) {
                currentFavouriteDealer = null;
            }
            findNavController().navigate(
                DealersAndContactsDealersFragmentDirections.actionDealersAndContactsDealersFragmentToDealersDetailFragment(
                    item,
                    currentFavouriteDealer
                )
            )
        }
    }

    /**
     * The same matching as in onDealerCardClick picks the current favourite. If one matches and
     * the tapped dealer is already a favourite, it is unmarked and saved. If one matches and the
     * tapped dealer is not a favourite, getFavoriteDealer is asked, and its isFavouriteFound reply
     * opens the replace dialog. If none matches, the flag toggles and is saved directly.
     */
    override fun onFavouriteClick(item: DealerEntity, position: Int) {
        try {
            currentFavouriteDealer =
                viewModel.favouriteDealers.filter { it.availableServices.containsAll(item.availableServices) }[0]
        } catch (e: IndexOutOfBoundsException) {
            currentFavouriteDealer = null;
        }

        currentFavouriteDealer?.let {
            if (item.isFavourite) {
                item.isFavourite = !item.isFavourite
                viewModel.updateDealer(item)
                FirebaseUtils.sendAction(
                    "set_favourite_dealer_".plus(item.id.removeSpaces()),
                    false
                )
                binding.recyclerItems.scrollToPosition(0)
            } else {
                viewModel.getFavoriteDealer(item)
            }
        } ?: run {
            item.isFavourite = !item.isFavourite
            FirebaseUtils.sendAction(
                "set_favourite_dealer_".plus(item.id.removeSpaces()),
                false
            )
            viewModel.updateDealer(item)
            binding.recyclerItems.scrollToPosition(0)
        }

        // In the accessory flow, the selected dealer is looked up again by id in dealersList, so
        // accessoryViewModel holds the instance now shown in the list.
        if (args.isFromAccessoryRequest) {
            val accessoryDealer = accessoryViewModel.selectedDealer.value
            val dealer = dealersList.filterIsInstance<DealerEntity>().find { it.id == accessoryDealer?.id }
            dealer?.let {
                accessoryViewModel.setSelectedDealer(dealer)
            }
        }
    }

    override fun onSearchClicked() {
        // The picker returns its Country under "fragRequest", which fetchResultCountry observes.
        findNavController().navigate(
            DealersAndContactsDealersFragmentDirections.actionDealersAndContactsDealersFragmentToSelectCountry(
                false,
                "fragRequest",
                true,
                translateKey("search_by_location")
            )
        )
    }

    /**
     * viewModel.filter is set before the toggle. Turning the filter off then nulls it again and
     * sorts with an empty filter. Turning it on always sorts favourites only, whatever
     * showOnlyFavourite holds.
     */
    override fun filterYourDealer() {
        viewModel.filter = "your"

        isYourFilterSelected = !isYourFilterSelected
        if (isYourFilterSelected) {
            isSalesFilterSelected = false
            isServiceFilterSelected = false
            isCollisionFilterSelected = false
            viewModel.sortDealerByFilter("your", tempIsoCode, true)
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter("", tempIsoCode, showOnlyFavourite)
        }
    }

    /**
     * Same toggle pattern as filterYourDealer, but it uses showOnlyFavourite and clears the other
     * three flags.
     */
    override fun filterSalesDealer() {
        viewModel.filter = DealerServiceType.SALES.value

        isSalesFilterSelected = !isSalesFilterSelected
        if (isSalesFilterSelected) {
            isYourFilterSelected = false
            isServiceFilterSelected = false
            isCollisionFilterSelected = false
            viewModel.sortDealerByFilter(DealerServiceType.SALES.value, tempIsoCode, showOnlyFavourite)
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter("", tempIsoCode, showOnlyFavourite)
        }
    }

    /**
     * Same toggle pattern, using the SERVICE type value.
     */
    override fun filterServicesDealer() {
        viewModel.filter = DealerServiceType.SERVICE.value

        isServiceFilterSelected = !isServiceFilterSelected
        if (isServiceFilterSelected) {
            isYourFilterSelected = false
            isSalesFilterSelected = false
            isCollisionFilterSelected = false
            viewModel.sortDealerByFilter(DealerServiceType.SERVICE.value, tempIsoCode, showOnlyFavourite)
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter("", tempIsoCode, showOnlyFavourite)
        }
    }

    /**
     * Same toggle pattern, using the COLLISION type value.
     */
    override fun filterCollisionDealer() {
        viewModel.filter = DealerServiceType.COLLISION.value

        isCollisionFilterSelected = !isCollisionFilterSelected
        if (isCollisionFilterSelected) {
            isYourFilterSelected = false
            isSalesFilterSelected = false
            isServiceFilterSelected = false
            viewModel.sortDealerByFilter(DealerServiceType.COLLISION.value, tempIsoCode, showOnlyFavourite)
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter("", tempIsoCode, showOnlyFavourite)
        }
    }

    /**
     * Clears the region from both the fragment and the header, then re-sorts with the "your"
     * filter string whatever filter flag is currently selected.
     */
    override fun resetRegionFilter() {
        tempIsoCode = null
        dealersHeader.tempIsoCode = null
        dealersHeader.country = null
        updateAdapterHeader()
        viewModel.sortDealerByFilter("your", tempIsoCode, showOnlyFavourite)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the destroyed view hierarchy is not held. Observers are tied
        // to viewLifecycleOwner, so they stop with the view.
        _binding = null
    }

}
