/*
 * Shows the details of the marketplace transaction held in the activity-scoped view model's
 * selectedTransaction, and lets the user buy or renew it, unsubscribe, choose a service pack or
 * contact a dealer. onViewCreated wires the toolbar and renew button and calls
 * checkSetupGuideContent, then runs loadUI, which reads selectedTransaction to fill titles, dates,
 * duration, the price bar and the related lists. Picking a vehicle in the available-also list
 * replaces selectedTransaction and runs loadUI again on the same view. The dealer card combines
 * viewModel.savedDealer, the favourite-dealers LiveData and the three-state isNeedHelpExpanded
 * inside populateDealer. In TransactionAdapter, choosing a pack calls setTransactionPrice, which
 * shows the bottom price bar and passes that pack to loadUrl.
 */
package qualaza.lamborghini.ui.marketplace.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.formatDistance
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMarketplaceDetailsBinding
import qualaza.lamborghini.databinding.ItemMarketplaceTransactionBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.fod.MarketplaceAvailableAlsoAdapter
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class MarketplaceDetailsFragment : Hilt_MarketplaceDetailsFragment() {
    private var _binding: FragmentMarketplaceDetailsBinding? = null
    /**
     * _binding is null before onCreateView and after onDestroyView, so this getter throws if a
     * callback reads binding outside that window.
     */
    private val binding get() = _binding!!
    /**
     * activityViewModels shares one instance with every fragment of the host activity that uses
     * it, so values such as selectedTransaction and savedDealer outlive this fragment's view.
     */
    private val viewModel: MarketplaceViewModel by activityViewModels()
    /**
     * Three states: null means the help section was never opened and populateDealer hides every
     * dealer view, true shows the dealer card, and false shows the search row.
     */
    private var isNeedHelpExpanded: Boolean? = null

    /**
     * The Activity Result API requires registration while the fragment is being created, so this
     * is a property initializer and not code in a click handler.
     */
    private val dealerResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Runs only on RESULT_OK, so a cancelled picker leaves savedDealer as it was; a
                // result without the extra sets it to null.
                viewModel.savedDealer = result.data?.getParcelableExtra<DealerEntity>("SELECTED_DEALER")
                // Forces the expanded state so populateDealer shows the card for the dealer just
                // picked, even if the section was collapsed.
                isNeedHelpExpanded = true
                populateDealer()
            }
        }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("marketplace", "marketplace_details_screen")
        _binding = FragmentMarketplaceDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Reads selectedTransaction from scratch on every call and is called again from the
     * available-also adapter, so each view it touches ends up in the state set by the latest pass
     * that reached it.
     */
    private fun loadUI(): Unit = with(binding) {
        // Scrolls back to the top so that a rerun for another vehicle starts at the header.
        scrollViewTransaction.fullScroll(View.FOCUS_UP)
        btnRenew.label = (if(viewModel.selectedTransaction?.status == TransactionStatus.BUYABLE ) "purchase_service" else "renew_service")

        // An empty VIN is passed when the transaction has none; a null ownership leaves the VIN
        // and model views unchanged.
        viewModel.getOwnershipByVin(viewModel.selectedTransaction?.vin?: "")?.let {
            binding.carVin.text = it.vehicle?.vin
            // Replaces the *car* placeholder in the translated text with the model, or removes it
            // when the model is null, then appends a dash.
            binding.carModelName.text = "${translateKey("for_your_car")}".replace("*car*",it.vehicle?.model?: "") + " - "
        }

        // The translation keys below are built from the product code, for example "X1" gives
        // "X1_title" and "X1_description"; a null code gives keys such as "_title".
        val productCode = viewModel.selectedTransaction?.productCode ?: ""
        val labelTitle = "${productCode}_title"
        // Literal backslash-n sequences in the translated text become real line breaks.
        val labelTitleText = translateKey("${productCode}_title").replace("\\n","\n")
        val labelDescription = "${productCode}_description"
        val labelSubtitleText = translateKey("${productCode}_subtitle").replace("\\n","\n")

        txtServiceName.label = (labelTitleText)
        txtServiceDesc.label = (labelDescription)

        // Only this product code uses the "_navigation_bar" toolbar key and shows the more-details
        // title and description.
        if (productCode == "LCVTS-001") {
            toolbar.title = translateKey("${productCode}_navigation_bar")

            binding.titleMoreDetails.visibility = View.VISIBLE
            binding.titleMoreDetails.label = ("${productCode}_marketplace_more_details_title")

            binding.txtMoreDetailDesc.visibility = View.VISIBLE
            binding.txtMoreDetailDesc.label = ("${productCode}_marketplace_more_details_description")
        } else {
            toolbar.title = translateKey(labelTitle)
        }

        imgService.resourceUrl = (viewModel.selectedTransaction?.productImg)
        // onViewCreated calls checkSetupGuideContent with the product code just before the first
        // loadUI, and this observer shows or hides the guide row for each value.
        viewModel.getShowSetupGuide().observe(viewLifecycleOwner) {
            if (it) {
                clSetupGuide.show()
                tvSetupGuide.label = ("marketplace_product_set_up_guide")
                vSetupGuideBottomDiv.visibility = View.VISIBLE
            } else {
                clSetupGuide.gone()
            }
        }

        // Transactions that can still be bought have no purchase or end date, so both views are
        // hidden; the others show the parsed dates, with an empty string passed when purchasedDate
        // is null.
        if(viewModel.selectedTransaction?.status != TransactionStatus.BUYABLE) {
            tvPurchasedDate.label = (
                translateKey("marketplace_purchased_label") + " " + DateUtils.parseDayMonthYearToString(
                    viewModel.selectedTransaction?.purchasedDate ?: ""
                )
            )
            // The end date is only written when expirationDate is present.
            viewModel.selectedTransaction?.expirationDate?.let {
                tvEndDate.label = (
                    translateKey("marketplace_end_date_label") + " " + DateUtils.parseDayMonthYearToString(
                        it
                    )
                )
            }
            // EXPIRING and EXPIRED both turn the end date red; other statuses keep the colour the
            // view already has.
            if(viewModel.selectedTransaction?.status == TransactionStatus.EXPIRING) {
                binding.tvEndDate.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.expired_red
                    )
                )
            } else if(viewModel.selectedTransaction?.status == TransactionStatus.EXPIRED) {
                binding.tvEndDate.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.expired_red
                    )
                )
            }
        } else {
            tvPurchasedDate.visibility = View.GONE
            tvEndDate.visibility = View.GONE
        }
        // Hidden first, so the duration appears only when validityMonths is present and not zero.
        tvDurationDate.visibility = View.GONE
        viewModel.selectedTransaction?.validityMonths?.let { duration ->
            if (duration != 0) {
                // Whole years are shown as years, other values as months: 24 gives "2 years", 12
                // gives "1 year", 18 gives "18 months" and 1 gives "1 month".
                val yearDuration = duration / 12
                if (duration % 12 != 0) {
                    binding.tvDurationDate.setText(
                        "${translateKey("duration")}: $duration ${translateKey(if (duration > 1) "months" else "month")}"
                    )
                } else {
                    binding.tvDurationDate.setText(
                        "${translateKey("duration")}: $yearDuration ${translateKey(if (yearDuration > 1) "years" else "year")}"
                    )
                }
                // when transaction purchasable align duration date to the parent's start
                if(viewModel.selectedTransaction?.status == TransactionStatus.BUYABLE) {
                    // Clones clExpiringInfo's constraints, drops the END link of tvDurationDate
                    // and pins its START to the parent, then applies the changed set back to the
                    // layout.
                    val constraintLayout = clExpiringInfo
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    constraintSet.clear(R.id.tvDurationDate, ConstraintSet.END)
                    constraintSet.connect(R.id.tvDurationDate, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    constraintSet.applyTo(constraintLayout)
                }
                binding.tvDurationDate.visibility = View.VISIBLE
            }
        }
        // A null status makes this comparison false, so a transaction without a status takes the
        // else branch, the same as one that shows the price to buy.
        if (viewModel.selectedTransaction?.status?.showDetailPriceToBuy() == false) {
            binding.bottomLayout.visibility = View.GONE
            if (viewModel.selectedTransaction?.status == TransactionStatus.ACTIVE) {
                // A deprecated active transaction with related packs shows the pack chooser;
                // checkRelated then leaves the deprecated transaction itself out of the list.
                if (viewModel.selectedTransaction?.deprecated == true && !viewModel.selectedTransaction?.related.isNullOrEmpty()) {
                    checkRelated()
                }
                // Looks only at the current value of the history LiveData, so if the history is
                // not loaded yet, nothing is found and no unsubscribe option appears.
                val ownershipTransaction = viewModel.getTransactionsHistory().value?.find { transaction ->
                    transaction.transactionId == viewModel.selectedTransaction?.transactionId
                }
                // unsubscribing is offered within 15 days of activation
                ownershipTransaction?.let { selectedTransaction ->
                    selectedTransaction.activationDate?.let { activationDate ->
                        val backendFormatActivationDate = DateUtils.parseBackendTimeLiteToDate(activationDate)
                        // If the activation date cannot be parsed, 0L is used and the difference
                        // is the whole time since the epoch, far above 14 days, so unsubscribing
                        // is not offered.
                        val differenceDateInMilliseconds =  Calendar.getInstance().timeInMillis - (backendFormatActivationDate?.time ?: 0L)
                        // toDays truncates toward zero: 14 days and 23 hours gives 14, which is
                        // still in range, and an activation 12 hours in the future gives 0.
                        val differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceDateInMilliseconds)
                        // Besides the time window, the history entry must be finalized and must
                        // have showButtons set.
                        if (differenceInDays in 0..14 && selectedTransaction.isFinalized && selectedTransaction.showButtons) {
                            binding.unsubscribeLayout.visibility = View.VISIBLE
                            // The confirm button sends the current selectedTransaction to
                            // updateTransaction; the undo button only closes the dialog.
                            binding.btnUnsubscribe.setOnClickListener {
                                FullScreenDialog.Builder(requireContext())
                                    .setActivity(requireActivity())
                                    .setTitle("unsubscribe_title")
                                    .setSubtitle(translateKey("unsubscribe_subtitle"))
                                    .setToolbar()
                                    .setFirstButton(translateKey("unsubscribe_undo")){d, _ -> d.dismiss()}
                                    .setSecondButton(translateKey("unsubscribe_confirm")){ d, _ ->
                                        viewModel.updateTransaction(viewModel.selectedTransaction)
                                        d.dismiss()}
                                    .setToolbarOnClick {  }
                                    .create()
                                    .show()
                            }
                            // The success and error observers are only registered when the
                            // unsubscribe option is shown, and a dialog opens only when
                            // getContentIfNotHandled returns content.
                            viewModel.getTransactionUpdateSuccess().observe(viewLifecycleOwner) { event ->
                                event.getContentIfNotHandled()?.let { contentIfNotHandled ->
                                    FullScreenDialog.Builder(requireContext())
                                        .setActivity(requireActivity())
                                        .setTitle(translateKey("${contentIfNotHandled.productCode ?: ""}_title"))
                                        .setSubtitle(translateKey("unsubscribe_success").replace("*service*", translateKey("${contentIfNotHandled.productCode ?: ""}_title")))
                                        .setToolbar()
                                        .setFirstButton(translateKey("close")){ d, _ ->
                                            d.dismiss()
                                            // Closing the success dialog also leaves this screen
                                            // through the activity's back handling.
                                            requireActivity().onBackPressed()
                                        }
                                        .setToolbarOnClick { requireActivity().onBackPressed() }
                                        .create()
                                        .show()
                                }
                            }
                            // The retry button sends the same selectedTransaction to
                            // updateTransaction again.
                            viewModel.getTransactionUpdateError().observe(viewLifecycleOwner) { event ->
                                event?.getContentIfNotHandled()?.let {
                                    FullScreenDialog.Builder(requireContext())
                                        .setActivity(requireActivity())
                                        .setTitle("GENERIC_ERROR")
                                        .setSubtitle(translateKey("unsubscribe_error"))
                                        .setToolbar()
                                        .setFirstButton(translateKey("unsubscribe_go_back")){d, _ -> d.dismiss()}
                                        .setSecondButton(translateKey("retry_button")){ d, _ ->
                                            viewModel.updateTransaction(viewModel.selectedTransaction)
                                            d.dismiss()}
                                        .setToolbarOnClick {  }
                                        .create()
                                        .show()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // When the price can be shown, related packs turn this screen into a pack chooser;
            // without them, the transaction's own price goes straight into the bottom bar.
            if (!viewModel.selectedTransaction?.related.isNullOrEmpty()) {
                checkRelated()
            } else {
                binding.txtServiceDesc.label = (labelDescription)
                binding.txtChoosePack.visibility = View.GONE
                binding.rvTransactions.visibility = View.GONE
                // Shows the bottom bar and passes this transaction to loadUrl; nothing happens if
                // selectedTransaction is null.
                setTransactionPrice(viewModel.selectedTransaction)
            }
        }

        // Related Transaction
        val relatedTransaction = viewModel.getRelatedTransaction(
            viewModel.selectedTransaction?.productCode ?: "",
            viewModel.selectedTransaction?.vin ?: ""
        )
        // Tapping an item replaces selectedTransaction with the same product for that item's
        // vehicle VIN and rebuilds the screen through loadUI.
        if (relatedTransaction.isEmpty()) {
            binding.clAvailableAlso.visibility = View.GONE
        } else {
            binding.clAvailableAlso.visibility = View.VISIBLE
            binding.tvAvailableAlsoHeader.label = (translateKey("marketplace_available_also_title"))
            binding.rvAvailableAlso.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // Nested scrolling is off so the list moves together with the outer scroll view.
            binding.rvAvailableAlso.isNestedScrollingEnabled = false
            val relatedAdapter = MarketplaceAvailableAlsoAdapter(
                relatedTransaction
            ) { ownership ->
                viewModel.selectedTransaction = viewModel.getRelatedTransactionDetails(
                    viewModel.selectedTransaction?.productCode ?: "",
                    ownership.vehicle?.vin ?: ""
                )
                loadUI()
            }
            binding.rvAvailableAlso.adapter = relatedAdapter
        }
    }

    /**
     * Both callers check that related is not empty, which the !! below relies on. The bottom bar
     * stays hidden until a pack is tapped in TransactionAdapter.
     */
    private fun checkRelated() {
        binding.txtChoosePack.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.GONE
        // Overrides the description label set in loadUI with the product's "_main_subtitle"
        // translation.
        binding.txtServiceDesc.setText(translateKey(("${viewModel.selectedTransaction?.productCode ?: ""}_main_subtitle")))
        binding.rvTransactions.visibility = View.VISIBLE
        binding.rvTransactions.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvTransactions.isNestedScrollingEnabled = false
        // The list is the related packs followed by the current transaction, unless it is
        // deprecated: related [A, B] gives [A, B, current], or only [A, B] when deprecated.
        binding.rvTransactions.adapter =
            TransactionAdapter((viewModel.selectedTransaction?.related!! + if (viewModel.selectedTransaction?.deprecated == true) {
                listOf()
            } else {
                listOf(viewModel.selectedTransaction!!)
            }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            // Sends a purchase or renew analytics action depending on status, then opens the web
            // view fragment in both cases.
            btnRenew.setOnClickListener {
                if(viewModel.selectedTransaction?.status == TransactionStatus.BUYABLE) FirebaseUtils.sendAction("marketplace_purchase_service")
                else FirebaseUtils.sendAction("marketplace_renew_service")
                findNavController().navigate(
                    MarketplaceDetailsFragmentDirections.actionMarketplaceDetailsFragmentToMarketplaceWebViewFragment()
                )
            }
            // Opens the dealer list for sales dealers only, without waiting for a result, unlike
            // the picker in dealerResult.
            toolbar.setOnRightIconClickListener {
                startActivity(
                    DealersActivity.newIntent(
                        activity = requireActivity(),
                        fragmentTitle = translateKey("contact_dealer"),
                        isFilterEnabled = false,
                        header = translateKey("dealers_tab"),
                        serviceList = listOf(DealerServiceType.SALES.value)
                    )
                )
            }
        }
        // Must run before loadUI so the setup guide observer registered there has content to react
        // to.
        viewModel.checkSetupGuideContent(viewModel.selectedTransaction?.productCode ?:"")

        loadUI()

        binding.tvNeedHelpHeader.label = (translateKey("pairing_code_help_button"))
        binding.tvContactDealer.label = (translateKey("marketplace_contact_dealer_label"))
        binding.tvSearchDealer.label = (translateKey("marketplace_search_dealer_label"))
        // Each emission with a non-empty list replaces savedDealer with its first favourite,
        // including a dealer picked earlier through dealerResult; an empty or null list keeps
        // savedDealer.
        viewModel.getFavDealers().observe(viewLifecycleOwner) { dealers ->
            if (!dealers.isNullOrEmpty()) {
                viewModel.savedDealer = dealers.firstOrNull()
            }
            populateDealer()
        }

        // Opens the marketplace dynamic content for this product code with an empty cover.
        binding.clSetupGuide.setOnClickListener {
            startActivity(
                DynamicContentDetailActivity.newIntent(
                    requireActivity(),
                    DynamicContentType.MARKETPLACE.value,
                    viewModel.selectedTransaction?.productCode ?: "",
                    NewsCoverUI("", "", null),
                    null,
                    false,
                    false
                )
            )
        }

        // Toggles the help section; the first tap finds isNeedHelpExpanded null and takes the
        // expand branch.
        binding.clNeedHelp.setOnClickListener {
            // Made visible first, then hidden again only when the section collapses.
            binding.tvContactDealer.visibility = View.VISIBLE
            if(isNeedHelpExpanded == true) {
                isNeedHelpExpanded = false

                binding.ivNeedHelpArrow.rotation = 0f
                binding.clSearchDealer.visibility = View.GONE
                binding.dealerFav.cvDealer.visibility = View.GONE
                binding.tvContactDealer.visibility = View.GONE
            } else {
                isNeedHelpExpanded = true

                binding.ivNeedHelpArrow.rotation = 180f
                // With no favourite and no saved dealer, only the search row shows, and it starts
                // the picker whose result is handled by dealerResult.
                if(viewModel.getFavDealers().value.isNullOrEmpty() && viewModel.savedDealer == null ) {
                    binding.clSearchDealer.visibility = View.VISIBLE
                    binding.dealerFav.cvDealer.visibility = View.GONE
                    // The click listener is set again on each expand and replaces the previous
                    // one.
                    binding.clSearchDealer.setOnClickListener {
                        dealerResult.launch(
                            DealersActivity.newIntent(
                                activity = requireActivity(),
                                fragmentTitle = translateKey("select_your_dealer_title"),
                                isFilterEnabled = false,
                                header = translateKey("dealers_tab"),
                                serviceList = listOf(DealerServiceType.SALES.value),
                                isNoFavouriteFound = true
                            )
                        )
                    }
                } else {
                    // A favourite or saved dealer exists, so populateDealer fills the card and
                    // shows it, because isNeedHelpExpanded is now true.
                    populateDealer()
                }

            }
        }

        // Only for transactions that can be bought, the view model is asked to stop showing them
        // as new.
        if(viewModel.selectedTransaction?.status == TransactionStatus.BUYABLE)
            viewModel.setStatusNewToHide()
    }

    /**
     * savedDealer wins over the first favourite; if neither exists, the card keeps whatever
     * setUpDealerFav last wrote. The visibility of the dealer views then follows
     * isNeedHelpExpanded.
     */
    private fun populateDealer() {
        val dealer = viewModel.savedDealer
         if (dealer != null) {
             setUpDealerFav(dealer)
         } else {
             val favDealer = viewModel.getFavDealers().value
             if (!favDealer.isNullOrEmpty()) {
                 val favoriteDealer = favDealer.first()
                 setUpDealerFav(favoriteDealer)
             }
         }
        // On the first favourites emission the state is still null, so all dealer views stay
        // hidden until the user opens the section.
        when(isNeedHelpExpanded) {
            true -> {
                binding.clSearchDealer.visibility = View.GONE
                binding.dealerFav.cvDealer.visibility = View.VISIBLE
                binding.tvContactDealer.visibility = View.VISIBLE
            }
            false -> {
                binding.dealerFav.cvDealer.visibility = View.GONE
                binding.clSearchDealer.visibility = View.VISIBLE
                binding.tvContactDealer.visibility = View.VISIBLE
            }
            else -> {
                binding.clSearchDealer.visibility = View.GONE
                binding.dealerFav.cvDealer.visibility = View.GONE
                binding.tvContactDealer.visibility = View.GONE
            }
        }
    }

    private fun setUpDealerFav(favoriteDealer: DealerEntity) {
        // Bookmark icon order: favourite comes first, then associated, then a black outline for
        // any other dealer.
        when {
            favoriteDealer.isFavourite -> {
                binding.dealerFav.imgBookmark.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_gold_selected))
            }
            favoriteDealer.isAssociated -> {
                binding.dealerFav.imgBookmark.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_gold_outline))
            }
            else -> {
                binding.dealerFav.imgBookmark.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_black_outline))
            }
        }
        // Expects at least one available service; index 0 of an empty list throws.
        binding.dealerFav.tvDealerType.setText(favoriteDealer.availableServices[0])
        binding.dealerFav.tvDealerCity.setText(favoriteDealer.name)
        if (favoriteDealer.companyName.isNullOrEmpty()) {
            binding.dealerFav.tvDealerCompanyName.visibility = View.GONE
        } else {
            binding.dealerFav.tvDealerCompanyName.setText(capitalizeWords(favoriteDealer.companyName))
        }
        // lineBarrier1 is set by both the phone and the mail checks, and the mail check runs
        // second: a dealer with a phone but no mail ends with the divider hidden.
        if (!favoriteDealer.phone.isNullOrEmpty()) {
            binding.dealerFav.imgCall.show()
            binding.dealerFav.lineBarrier1.show()
        } else {
            binding.dealerFav.imgCall.gone()
            binding.dealerFav.lineBarrier1.gone()
        }
        if (!favoriteDealer.mail.isNullOrEmpty()) {
            binding.dealerFav.imgMail.show()
            binding.dealerFav.lineBarrier1.show()
        } else {
            binding.dealerFav.imgMail.gone()
            binding.dealerFav.lineBarrier1.gone()
        }

        // The navigate button shows only when a latitude exists, which the !! in its click handler
        // relies on.
        if (favoriteDealer.location?.latitude != null) {
            binding.dealerFav.imgNavigate.show()
            binding.dealerFav.lineBarrier2.show()
        } else {
            binding.dealerFav.imgNavigate.gone()
            binding.dealerFav.lineBarrier2.gone()
        }
        // The address text is formatted with the view model's lengthSystem and the dealer's
        // distance.
        binding.dealerFav.tvDealerAddress.setText(formatDistance(viewModel.lengthSystem, favoriteDealer.address, favoriteDealer.distance))
        // Opens dealer details with this dealer and the current first favourite, which is null
        // when there is none.
        binding.dealerFav.layoutCard.setOnClickListener {
            findNavController()
                .navigate(
                    MarketplaceDetailsFragmentDirections.actionMarketplaceDetailsFragmentToDealersActivityDetailFragment4(
                        favoriteDealer,
                        viewModel.getFavDealers().value?.firstOrNull()
                    )
                )
        }
        binding.dealerFav.imgCall.setOnClickListener {
            IntentUtils.startCall(requireContext(), favoriteDealer.phone)
        }
        binding.dealerFav.imgMail.setOnClickListener {
            IntentUtils.sendEmail(requireContext(), favoriteDealer.mail)
        }
        binding.dealerFav.imgNavigate.setOnClickListener {
            MapUtils.startGoogleMapsDrivingNavigation(
                requireContext(),
                favoriteDealer.location?.latitude!!,
                favoriteDealer.location!!.longitude,
                favoriteDealer.address
            )
        }
        // Flips isFavourite on this same object and sends it to updateDealer; the icon changes
        // only when setUpDealerFav runs again, for example after a new favourites emission.
        binding.dealerFav.imgBookmark.setOnClickListener {
            favoriteDealer.isFavourite = !favoriteDealer.isFavourite
            viewModel.updateDealer(favoriteDealer)
        }
    }

    /**
     * A null pack changes nothing, so the bottom bar keeps its current visibility.
     */
    private fun setTransactionPrice(transactionPack: Transaction?) {
        if (transactionPack != null) {
            binding.bottomLayout.visibility = View.VISIBLE
            binding.txtNoVATPrice.setText(transactionPack.priceString)
            // Prepends a space to the parsed date; a null nextExpirationDate passes an empty
            // string to the parser.
            binding.txtEndDateService.setText(
                " ${
                    DateUtils.parseDDMMYYString(
                        transactionPack.nextExpirationDate ?: ""
                    )
                }"
            )
            viewModel.loadUrl(requireContext(), transactionPack)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view tree can be collected while the fragment instance lives
        // on, for example on the back stack.
        _binding = null
    }

    /**
     * An inner class so that binding a row can call the fragment's translateKey and
     * setTransactionPrice.
     */
    inner class TransactionAdapter(private val listTransaction: List<Transaction>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * -1 means no pack is chosen yet, so every checkbox starts unchecked and enabled.
         */
        private var selectedPosition = -1
        /**
         * Holds the positions whose description is expanded; several rows can be expanded at once,
         * and rebinding restores each row from this list.
         */
        private val expandedListPosition = arrayListOf<Int>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TransactionViewHolder(
                ItemMarketplaceTransactionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates TransactionViewHolder.
            val transactionViewHolder = (holder as TransactionViewHolder)
            transactionViewHolder.bind(position)
        }

        override fun getItemCount(): Int = listTransaction.size

        inner class TransactionViewHolder(val binding: ItemMarketplaceTransactionBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                val servicePack = listTransaction[position]
                // The pack title uses the "_title_subtitle" key, not the "_title" key used for the
                // main service name.
                val labelTitle = "${servicePack.productCode}_title_subtitle"
                val labelSubtitleText = translateKey("${servicePack.productCode}_subtitle").replace("\\n","\n")
                val labelDescription = "${servicePack.productCode}_description"
                // The chosen row is checked and disabled, so it cannot be unchecked; the choice
                // changes only by tapping another row.
                binding.marketPlaceCheckbox.isChecked =
                    position == selectedPosition
                binding.marketPlaceCheckbox.isEnabled =
                    !(position == selectedPosition)

                binding.txtPacketName.label = (labelTitle)
                binding.txtPacketSubtitle.label = (labelSubtitleText)
                binding.txtPacketDescription.label = (labelDescription)
                binding.txtPacketDescription.visibility =
                    if (expandedListPosition.contains(position)) View.VISIBLE else View.GONE
                binding.transactionArrow.rotation =
                    if (expandedListPosition.contains(position)) 180F else 0F
                binding.txtTansactionPrice.setText(servicePack.priceString)
                binding.marketPlaceCheckbox.setOnClickListener {
                    // A new choice updates the bottom price bar and rebinds every row, so the
                    // previous row's checkbox clears and is enabled again.
                    if (position != selectedPosition) {
                        selectedPosition = position
                        setTransactionPrice(servicePack)
                        notifyDataSetChanged()
                    }
                }

                // "Discover more" is shown only while the row is collapsed.
                binding.transactionDiscoverMore.visibility =
                    if (expandedListPosition.contains(position)) View.GONE else View.VISIBLE
                setArrowPosition(position)
                listOf(
                    binding.transactionDiscoverMore,
                    binding.transactionArrow
                ).forEach {
                    // Both the link and the arrow toggle the row in place without a rebind, using
                    // the position captured when this row was bound, and keep expandedListPosition
                    // in step.
                    it.setOnClickListener {
                        if (expandedListPosition.contains(position)) {
                            binding.txtPacketDescription.visibility = View.GONE
                            binding.transactionArrow.rotation = 0F
                            expandedListPosition.remove(position)
                            binding.transactionDiscoverMore.visibility =
                                View.VISIBLE
                        } else {
                            binding.transactionArrow.rotation = 180F
                            binding.txtPacketDescription.visibility =
                                View.VISIBLE
                            expandedListPosition.add(position)
                            binding.transactionDiscoverMore.visibility =
                                View.GONE
                        }
                        setArrowPosition(position)
                    }
                }
            }

            /**
             * When expanded, the arrow's start attaches to the parent's start because "discover
             * more" is gone; when collapsed, it attaches to the end of "discover more".
             */
            private fun setArrowPosition(position: Int) {
                val constraintLayout = binding.itemTransactionClayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                constraintSet.connect(
                    R.id.transaction_arrow,
                    ConstraintSet.START,
                    if (expandedListPosition.contains(position)) ConstraintSet.PARENT_ID else R.id.transaction_discover_more,
                    if (expandedListPosition.contains(position)) ConstraintSet.START else ConstraintSet.END,
                    0
                )
                constraintSet.applyTo(constraintLayout)
            }
        }
    }
}
