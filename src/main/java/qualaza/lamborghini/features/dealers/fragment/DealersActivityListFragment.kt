/*
 * Shows a list of dealers inside a host activity, with a header item at position 0 followed by
 * dealer rows that the shared view model sorts and filters. Navigation arguments seed the header
 * and an optional service filter. The view model's sortedDealers, favDealers and isFavouriteFound
 * LiveData then rebuild the list, refresh the header or ask to replace a favourite. Adapter
 * callbacks route user actions: filter chips re-sort with the current region code, cards open
 * details or return a selection, and a region picked on the select-country screen comes back
 * through the back stack's saved state. Leaving by system back or the toolbar finishes the
 * activity with RESULT_OK and the listed dealer matching selectedDealerId, or null.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.dealers.DealersData
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.removeSpaces
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDealerListBinding
import qualaza.lamborghini.features.dealers.adapter.DealersAdapter
import qualaza.lamborghini.features.dealers.adapter.DealersHeader
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import timber.log.Timber

/**
 * Implements DealersAdapter.DealerClickInterface, so the adapter calls back into this fragment for
 * every row, chip and contact action.
 */
@AndroidEntryPoint
class DealersActivityListFragment : Hilt_DealersActivityListFragment(),
    DealersAdapter.DealerClickInterface {

    /**
     * The binding exists only between onCreateView and onDestroyView; reading binding outside that
     * window throws on the !! in the getter.
     */
    private var _binding: FragmentDealerListBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so filter and dealer state are shared with other fragments hosted by
     * the same activity.
     */
    private val viewModel: DealersActivityViewModel by activityViewModels()
    /**
     * The favourite whose services cover those of the last tapped dealer, or null; set by
     * onDealerCardClick and onFavouriteClick and read when isFavouriteFound emits.
     */
    private var currentFavouriteDealer: DealerEntity? = null
    /**
     * Index 0 always holds dealersHeader and the dealers follow; updateAdapterHeader and both
     * branches of the sortedDealers observer keep that order.
     */
    private val dealersList: MutableList<DealersData> = mutableListOf()
    private val args: DealersActivityListFragmentArgs by navArgs()
    private lateinit var itemsAdapter: DealersAdapter
    /**
     * True when any service argument equals a DealerServiceType value; region sorts then pass
     * viewModel.filter instead of an empty filter.
     */
    private var filterDealerByServices = false
    private var noDealersFound = false
    /**
     * The filter methods clear the other flags whenever one chip is switched on, so at most one of
     * these four is true at a time; their values are copied into the adapter in onViewCreated.
     */
    private var isYourFilterSelected = false
    private var isSalesFilterSelected = false
    private var isServiceFilterSelected = false
    private var isCollisionFilterSelected = false
    /**
     * Upper-cased ISO code of the chosen region, or null when no region applies; it is passed to
     * every filter sort and mirrored into the header.
     */
    private var tempIsoCode: String? = null

    private var showOnlyFavourite = true

    val dealersHeader = DealersHeader()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("dealers", "dealers_list")
        _binding = FragmentDealerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so showAllDealers is set from the argument before
        // any observer is registered.
        viewModel.showAllDealers = args.isFilterEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view; system back never
        // pops the nav stack here but ends the activity with a result.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backWithDealerSelection(getUpdatedSelectedDealer())
                }
            }
        )
        // For example, isFilterEnabled true gives showOnlyFavourite false, and that value is
        // passed to the later sorts.
        showOnlyFavourite = !args.isFilterEnabled
        dealersHeader.servicesList = arrayListOf()
        // Every service string goes into the header list, but only strings equal to a
        // DealerServiceType value become viewModel.filter; with several matches the last one wins.
        args.serviceList?.let {
            for (s in it) {
                dealersHeader.servicesList.add(s)
                if (DealerServiceType.values().map { it.value }.contains(s)) {
                    viewModel.filter = s
                    filterDealerByServices = true
                }
            }
        }
        noDealersFound = args.isNoFavouriteFound
        // The book-appointment entry is shown only when the view model's ownership list is not
        // empty.
        dealersHeader.showBookAppointment = viewModel.isOwnershipListEmpty().not()
        dealersHeader.headerTitle = args.header
        dealersHeader.isFilterEnabled = args.isFilterEnabled
        dealersHeader.filterDealerByServices = filterDealerByServices
        dealersHeader.noDealersFound = noDealersFound
        dealersList.add(dealersHeader)


        // The adapter is given the same dealersList instance that the observers below clear and
        // refill.
        itemsAdapter = DealersAdapter(
            dealersList = dealersList,
            dealerInterface = this,
            lengthSystem = viewModel.lengthSystem
        ).apply {
            isYourFilterSelected = this@DealersActivityListFragment.isYourFilterSelected
        }
        itemsAdapter.isServiceFilterSelected = isServiceFilterSelected
        itemsAdapter.isSalesFilterSelected = isSalesFilterSelected
        itemsAdapter.isCollisionFilterSelected = isCollisionFilterSelected
        binding.recyclerItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        binding.toolbar.setNavigationOnClickListener {
            backWithDealerSelection(getUpdatedSelectedDealer())
        }
        binding.toolbar.title = args.fragmentTitle

        // The replace dialog opens only when the view model reports a dealer and onFavouriteClick
        // has stored the favourite currently covering it.
        viewModel.isFavouriteFound.observe(viewLifecycleOwner) {
            if (it != null && currentFavouriteDealer != null)
                openDialog(it, currentFavouriteDealer!!)
        }
        viewModel.sortedDealers.observe(viewLifecycleOwner) {
            // With no region set, an empty or null result leaves just the header. With a region
            // such as IT, even an empty result takes the else branch: it hides the no-dealer
            // layout and shows the header carrying the code.
            if (it.isNullOrEmpty() && tempIsoCode == null) {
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

        // Each emission refreshes the header, hides the loader and calls fetchResultCountry again.
        viewModel.favDealers.observe(viewLifecycleOwner) {
            dealersHeader.favDealers = it
            updateAdapterHeader()
            binding.loaderPage.visibility = View.GONE
            fetchResultCountry()
        }
    }

    /**
     * Re-inserts the same header object at index 0, then asks the adapter to rebind position 0 so
     * changed header fields appear. It needs the header already at index 0; on an empty list,
     * removeAt would throw.
     */
    private fun updateAdapterHeader() {
        dealersList.removeAt(0)
        dealersList.add(0, dealersHeader)
        itemsAdapter.updateDataSet(dealersList)
        itemsAdapter.updateDataByPosition(0)
    }

    // The country chosen on the select-country screen is delivered through the saved state handle
    private fun fetchResultCountry() {
        // The key must match the destinationId passed to the select-country screen.
        // Event.getContentIfNotHandled() makes a redelivered country apply only once, even when this
        // observer is registered again.
        findNavController().currentBackStackEntry
            ?.savedStateHandle?.getLiveData<Event<Country>>("fragRequest")
            ?.observe(viewLifecycleOwner) {
                // The elvis chain moves on only when the previous let yields null. An ISO code
                // sorts by region, passing isoCodeAndFilter; without one, a place id sorts by
                // position; without either, a plain sort runs with the earlier tempIsoCode.
                // Example: isoCode "it" becomes "IT", and Locale.ROOT keeps the case mapping
                // independent of the device language.
                it.getContentIfNotHandled()?.let { result ->
                    dealersHeader.country = result
                    updateAdapterHeader()
                    result.isoCode?.let { isoCode ->
                        tempIsoCode = isoCode.uppercase(Locale.ROOT)
                        dealersHeader.tempIsoCode = tempIsoCode
                        updateAdapterHeader()
                        viewModel.sortDealerByFilter(
                            filter = if (filterDealerByServices) viewModel.filter ?: ""
                            else "",
                            isoCode = tempIsoCode,
                            showOnlyFavourite = showOnlyFavourite,
                            isoCodeAndFilter = filterDealerByServices
                        )
                    } ?: result.placeId?.let { placeId ->
                        viewModel.sortByGooglePosition(
                            filter = if (filterDealerByServices) viewModel.filter ?: ""
                            else "",
                            placeToSearch = placeId
                        )
                    } ?: viewModel.sortDealerByFilter(
                        filter = if (filterDealerByServices) viewModel.filter ?: ""
                        else "",
                        isoCode = tempIsoCode,
                        showOnlyFavourite = showOnlyFavourite
                    )
                }
            }
    }


    /**
     * Clears the region from the fragment and the header, then re-sorts with the "your" filter and
     * no ISO code whichever chip was active; the chip flags and viewModel.filter are left
     * unchanged.
     */
    override fun resetRegionFilter() {
            tempIsoCode = null
            dealersHeader.tempIsoCode = tempIsoCode
            dealersHeader.country = null
            updateAdapterHeader()
            viewModel.sortDealerByFilter(
                filter = "your",
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
    }


    /**
     * Confirm marks the next dealer favourite, unmarks the current one, flags both as associated
     * and hands the pair to the view model. The dialog's toolbar instead leaves the activity the
     * same way back does.
     */
    private fun openDialog(nextFavouriteDealer: DealerEntity, currentFavouriteDealer: DealerEntity) {
        FullScreenDialog.Builder(requireContext(), )
            .setActivity(requireActivity())
            .setTitle("dealers_replace_modal_title")
            .setSubtitle(translateKey("dealers_replace_modal_desc"))
            .setToolbar()
            .setFirstButton(translateKey("confirm")) { di, _ ->
                nextFavouriteDealer.isFavourite = true
                currentFavouriteDealer.isFavourite = false
                nextFavouriteDealer.isAssociated = true
                currentFavouriteDealer.isAssociated = true
                viewModel.updateFavouriteDealer(currentFavouriteDealer, nextFavouriteDealer)
                binding.recyclerItems.scrollToPosition(0)
                di.dismiss()
            }.setToolbarOnClick {
                backWithDealerSelection(getUpdatedSelectedDealer())
            }.create()
            .show()
    }

    override fun onDealerCardClick(item: DealerEntity) {
        // The analytics name is built from the dealer id with removeSpaces applied; favourite
        // dealers send it with a "_favourite" suffix.
        val eventName = "open_dealer_" + item.id.removeSpaces()
        FirebaseUtils.sendAction(
            action = if(item.isFavourite) "open_dealer_" + item.id.removeSpaces() + "_favourite" else eventName
        )
        // In select-and-send-back mode a tap ends the activity with that dealer; otherwise it
        // opens the detail screen with the covering favourite.
        if (args.isSelectAndSendBack) {
            backWithDealerSelection(item)
        } else {
            try {
                // Takes the first favourite whose services include all of the tapped dealer's
                // services. Example: tapped [sales], favourite [sales, service] is a match. When
                // nothing matches, [0] throws IndexOutOfBoundsException, which is caught to mean
                // no favourite.
                currentFavouriteDealer =
                    viewModel.favouriteDealers.filter {
                        it.availableServices.containsAll(item.availableServices)
                    }[0]
            } catch (e: IndexOutOfBoundsException) {
                currentFavouriteDealer = null
            }
            findNavController().navigate(
                DealersActivityListFragmentDirections.actionDealersListFragmentToDealersDetailFragment(
                    item, favouriteDealer = currentFavouriteDealer
                )
            )
        }
    }

    /**
     * Three cases. If a favourite covers the item and the item is already a favourite, it is
     * unfavourited and saved. If a favourite covers it and it is not one, getFavoriteDealer is
     * called, and the view model may then emit isFavouriteFound to open the replace dialog. If no
     * favourite covers it, the flag is toggled and saved directly.
     */
    override fun onFavouriteClick(item: DealerEntity, position: Int) {
        try {
            currentFavouriteDealer =
                viewModel.favouriteDealers.filter {
                    it.availableServices.containsAll(item.availableServices)
                }[0]
        } catch (e: IndexOutOfBoundsException) {
            currentFavouriteDealer = null
        }
        if (currentFavouriteDealer != null) {
            if (item.isFavourite) {
                item.isFavourite = !item.isFavourite
                viewModel.updateDealer(item)
                FirebaseUtils.sendAction(action = "set_favourite_dealer_" + item.id.removeSpaces(), false)
                binding.recyclerItems.scrollToPosition(0)
            } else
                viewModel.getFavoriteDealer(item)
        } else {
            item.isFavourite = !item.isFavourite
            FirebaseUtils.sendAction(action = "set_favourite_dealer_" + item.id.removeSpaces(), false)
            viewModel.updateDealer(item)
            binding.recyclerItems.scrollToPosition(0)
        }
    }

    /**
     * Searches only the dealers currently listed, so a selected dealer that the current filter
     * leaves out is returned as null.
     */
    private fun getUpdatedSelectedDealer(): DealerEntity? {
        return try {
            dealersList.filterIsInstance<DealerEntity>().firstOrNull() { it.id == args.selectedDealerId }
        } catch (e: Exception) {
            Timber.i("Error setting dealer in opportunity VM")
            null
        }
    }

    /**
     * The result is always RESULT_OK, even when the dealer is null; the dealer travels under the
     * SELECTED_DEALER extra.
     */
    private fun backWithDealerSelection(dealer: DealerEntity?) {
        val returnIntent = Intent()
        returnIntent.putExtra("SELECTED_DEALER", dealer)
        requireActivity().setResult(Activity.RESULT_OK, returnIntent)
        requireActivity().finish()
    }


    override fun onBookAppointmentClickListener() {
        startActivity(
            OpportunityActivity.newIntent(
                activity = requireActivity(),
                opportunityTitle = translateKey("oda_book_appointment"),
                opportunitySubitle = translateKey("oda_book_appointment"),
                opportunityBtnTxt = translateKey("oda_request_appointment"),
                isFromDealer = true
            )
        )
    }

    /**
     * resultName must equal the "fragRequest" key that fetchResultCountry reads from the saved
     * state handle, or the picked location is never applied.
     */
    override fun onSearchclicked() {
        findNavController().navigate(
            DealersActivityListFragmentDirections.actionDealersListFragmentToSelectCountry(
                showPrefix = false,
                resultName = "fragRequest",
                isGoogleSearch = true,
                hintText = translateKey("search_by_location")

            )
        )
    }

    /**
     * Sends an analytics action, then opens an email intent to a fixed address.
     */
    override fun sendEmail() {
        FirebaseUtils.sendAction(action = "start_contact_mail_squadra_corse", false)
        IntentUtils.sendEmail(requireContext(), "racing.contact@mail.example")
    }

    override fun onCallClicked(phone: String) {
        FirebaseUtils.sendAction(action = "start_call", false)
        IntentUtils.startCall(requireContext(), phone)
    }

    override fun layoutCustomerCareClicked() {
        FirebaseUtils.sendAction(action = "caring_contact_customer_care")
        findNavController().navigate(
            DealersActivityListFragmentDirections.actionDealersListFragmentToCustomerCareFragment()
        )
    }

    override fun layoutTechSupportClicked() {
        FirebaseUtils.sendAction(action = "contact_tech_support")
        findNavController().navigate(
            DealersActivityListFragmentDirections.actionDealersListFragmentToTechSupportFragment()
        )
    }

    override fun layoutAssistanceClicked() {
        FirebaseUtils.sendAction(action = "contanct_roadside_assistance")
        findNavController().navigate(
            DealersActivityListFragmentDirections.actionDealersListFragmentToRoadsideAssistanceFragment()
        )
    }

    /**
     * Every chip method follows this toggle. It sets viewModel.filter and flips its own flag. If
     * the flag is now on, it clears the other three and sorts by its service. If off, it nulls
     * viewModel.filter and sorts with an empty filter. Example: tapping Sales twice sorts first by
     * the SALES value, then with "" and a null filter.
     */
    override fun filterSalesDealer() {
        viewModel.filter = DealerServiceType.SALES.value
        isSalesFilterSelected = isSalesFilterSelected.not()
        if (isSalesFilterSelected) {
            isYourFilterSelected = false
            isServiceFilterSelected = false
            isCollisionFilterSelected = false
            viewModel.sortDealerByFilter(
                filter = DealerServiceType.SALES.value,
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter(
                filter = "",
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        }
    }

    /**
     * Unlike the service chips, switching "your" on always sorts with showOnlyFavourite true,
     * whatever the navigation arguments set.
     */
    override fun filterYourDealer() {
        viewModel.filter = "your"
        isYourFilterSelected = isYourFilterSelected.not()
        if (isYourFilterSelected) {
            isSalesFilterSelected = false
            isServiceFilterSelected = false
            isCollisionFilterSelected = false
            viewModel.sortDealerByFilter(filter = "your", isoCode = tempIsoCode, showOnlyFavourite = true)
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter(
                filter = "",
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        }
    }

    override fun filterServicesDealer() {
        viewModel.filter = DealerServiceType.SERVICE.value
        isServiceFilterSelected = isServiceFilterSelected.not()
        if (isServiceFilterSelected) {
            isYourFilterSelected = false
            isSalesFilterSelected = false
            isCollisionFilterSelected = false
            viewModel.sortDealerByFilter(
                filter = DealerServiceType.SERVICE.value,
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter(
                filter = "",
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        }
    }

    override fun filterCollisionDealer() {
        viewModel.filter = DealerServiceType.COLLISION.value
        isCollisionFilterSelected = isCollisionFilterSelected.not()
        if (isCollisionFilterSelected) {
            isYourFilterSelected = false
            isSalesFilterSelected = false
            isServiceFilterSelected = false
            viewModel.sortDealerByFilter(
                filter = DealerServiceType.COLLISION.value,
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        } else {
            viewModel.filter = null
            viewModel.sortDealerByFilter(
                filter = "",
                isoCode = tempIsoCode,
                showOnlyFavourite = showOnlyFavourite
            )
        }
    }


    /**
     * Dropping the binding releases the destroyed view hierarchy while the fragment itself may
     * remain on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}

const val CAL=  "CAL"
