/*
 * Shows the user's saved virtual cars, entry cards for creating, loading or buying pre-owned, and
 * a car catalogue made of two linked horizontal lists: family tabs and a snapping car pager. Data
 * comes from two activity-scoped view models through LiveData observers set up in onViewCreated.
 * Every change of catalogue selection goes through scrollToCarCatalogue, which keeps both lists,
 * the title texts and the emission panel in step. Web pages are opened through resultLauncher, and
 * each return from one reloads the virtual car list. The binding is non-null only between
 * onCreateView and onDestroyView, so every later access uses safe calls.
 */
package qualaza.lamborghini.ui.virtualcar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.presentation.model.news.CarCatalogueFamilyUI
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentVirtualCarBinding
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.ui.virtualcar.adapter.VirtualCarAdapter
import qualaza.lamborghini.ui.virtualcar.carcatalogue.CarCatalogueAdapter
import qualaza.lamborghini.ui.virtualcar.carcatalogue.CarListCatalogueAdapter
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class VirtualCarFragment : Hilt_VirtualCarFragment() {

    /**
     * Activity-scoped, so the same instance outlives this fragment's view and is shared with other
     * fragments of the activity.
     */
    private val viewModel: NextViewModel by activityViewModels()
    private val carCatalogueViewModel: CarCatalogueViewModel by activityViewModels()
    /**
     * Assigned only at the end of onCreateView and cleared in onDestroyView; observer and listener
     * code that runs outside that window does nothing because of the safe calls.
     */
    var binding: FragmentVirtualCarBinding? = null
    private var virtualCarAdapter: VirtualCarAdapter? = null
    var carListCatalogueAdapter: CarListCatalogueAdapter? = null
    private var carCatalogueAdapter: CarCatalogueAdapter? = null
    /**
     * Set in onCreateView; the click handlers that read it come from views and adapters created
     * after that point.
     */
    private lateinit var baseUrl: String
    /**
     * Last catalogue emitted by carCatalogueViewModel. Empty until the first emission, and both
     * scroll listeners check it before selecting anything.
     */
    var carCatalogList = listOf<CarCatalogueFamilyUI>()
    /**
     * Registered as a property initializer, during construction, which the Activity Result API
     * needs before the fragment reaches the started state. The result itself is ignored: any
     * return from the edit, recap, create or pre-owned pages reloads the virtual car list.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.getVirtualCarList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("virtualcar", "virtual_car")
        val binding = FragmentVirtualCarBinding.inflate(inflater, container, false)
        binding.nextSectionBackground.resourceUrl = (
            getWidgetDynamicImageUrl(
                WidgetAppSection.NEXT,
                WidgetDynamicImage.NEXT_BACKGROUND
            )
        )
        binding.widgetAddVirtualCarBg.resourceUrl = (
            getWidgetDynamicImageUrl(
                WidgetAppSection.NEXT,
                WidgetDynamicImage.WIDGET_CREATE_TAILOR_MADE_LAMBO
            )
        )
        binding.widgetPreownedBg.resourceUrl = (
            getWidgetDynamicImageUrl(
                WidgetAppSection.NEXT,
                WidgetDynamicImage.WIDGET_PREOWNED
            )
        )

        // Requested on every view creation; the list arrives later through the virtualCars
        // observer in onViewCreated.
        viewModel.getVirtualCarList()
        baseUrl = NetworkConfiguration.getConfiguratorUrl(requireContext())

        binding.txtLoadVirtualCar.setClickableSpan(
            stringToShow = translateKey("have_configuration_code"), underlineColor = R.color.white
        ) {
            onLoadClick()
        }

        binding.cardPreOwned.setOnClickListener { _ ->
            FirebaseUtils.sendAction("pre_owned_car")
            onPreOwnedClick()
        }

        binding.txtCreateVirtualCar.label = ("add_virtual_car_desc")

        binding.cardCreateVirtualCar.setOnClickListener { _ ->
            FirebaseUtils.sendAction("add_virtual_car")
            onCreateClick()
        }

        // A local binding is used during setup and published to the field only once every view is
        // configured.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i("onViewCreated")

        // Vertical list of the user's saved configurations.
        val lli = LinearLayoutManager(requireContext())
        lli.orientation = RecyclerView.VERTICAL
        binding?.rvVirtualCar?.layoutManager = lli

        virtualCarAdapter = VirtualCarAdapter(
            requireContext(),
            onEditClickListener = { virtualCar -> onEditClick(virtualCar) },
            onRecapCarClickListener = { virtualCar -> onRecapClick(virtualCar) },
            onDeleteCarClickListener = { virtualCar -> onDeleteClick(virtualCar) },
            onSendCarClickListener = { virtualCar -> onSendClick(virtualCar) },
            shouldShowSendToDealer = viewModel.shouldShowSendToDealer()
        )
        binding?.rvVirtualCar?.adapter = virtualCarAdapter
        binding?.rvVirtualCar?.setHasFixedSize(true)


        binding?.sectionTitle?.text = translateKey("discover_our_models")
        // The shimmer is started, then given the loading shimmer configuration and started again.
        // The catalogue observer later hides cardShimmer.
        binding?.let { shimmer ->
            shimmer.shimmerLayout.startShimmer()
            shimmer.shimmerLayout.apply {
                setShimmer(this.context.getLoadingShimmer())
                startShimmer()
            }
        }

        val llm = LinearLayoutManager(requireContext())
        llm.orientation = RecyclerView.HORIZONTAL
        binding?.recyclerView2?.layoutManager = llm

        // familyPriority is treated as 1-based: priority 3 selects index 2 in both the car pager
        // and the family tabs. A null priority does nothing.
        carListCatalogueAdapter = CarListCatalogueAdapter(requireContext(), onFamilyClickListener = {
            it.familyPriority?.let { familyPriority ->
                binding?.carCatalogueRecycler?.scrollToPosition(familyPriority - 1)
                scrollToCarCatalogue(familyPriority - 1)
            }
        })
        binding?.recyclerView2?.adapter = carListCatalogueAdapter

        val llmCars = LinearLayoutManager(requireContext())
            .apply { orientation = RecyclerView.HORIZONTAL }
        binding?.carCatalogueRecycler?.layoutManager = llmCars
        // The first argument opens a model's detail page. The second lambda gets a Boolean: true
        // hides layoutCarInfo and false shows it.
        carCatalogueAdapter = CarCatalogueAdapter(::onModelClick) {
            if (it) {
                binding?.layoutCarInfo?.gone()
            } else {
                binding?.layoutCarInfo?.show()
            }
        }
        binding?.carCatalogueRecycler?.adapter = carCatalogueAdapter

        // PagerSnapHelper settles the car list on one item at a time, so the snapped view
        // identifies the current car.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.carCatalogueRecycler)

        binding?.carCatalogueRecycler?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Overwritten on the first callback before it is read, so the starting value has no
            // effect.
            var state = RecyclerView.SCROLL_STATE_DRAGGING
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Select the snapped car only once scrolling has come to rest
                state = newState
                // findSnapView gives the view the helper would snap to, and
                // getChildAdapterPosition can return -1 for a view no longer bound. That is why
                // the position check exists. Selection waits for SCROLL_STATE_IDLE, so the
                // dragging and settling callbacks do not redraw the details.
                snapHelper.findSnapView(llmCars)?.let { snapView ->
                    val position: Int = recyclerView.getChildAdapterPosition(snapView)
                    if (carCatalogList.isNotEmpty() && position >= 0 && state == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollToCarCatalogue(position)
                    }
                }
            }
        })

        // When the family tabs stop, the first fully visible tab becomes the selection and the car
        // pager jumps to the same index. This treats tab index and pager index as the same
        // position. findFirstCompletelyVisibleItemPosition returns -1 when no tab is fully
        // visible, and with one tab or none nothing is reselected.
        binding?.recyclerView2?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var state = RecyclerView.SCROLL_STATE_IDLE
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                state = newState
                val position = llm.findFirstCompletelyVisibleItemPosition()
                if (carCatalogList.isNotEmpty() && (carListCatalogueAdapter?.listItems?.size
                        ?: 0) > 1 && position >= 0 && state == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    binding?.carCatalogueRecycler?.scrollToPosition(position)
                    scrollToCarCatalogue(position)
                }
            }
        })

        // carCatalogList is replaced before the adapters are updated, so the scroll listeners
        // index into the new list. A non-empty catalogue selects its first family. The virtual car
        // list's visibility is also re-evaluated from the current virtualCars value.
        carCatalogueViewModel.carCatalogue.observe(viewLifecycleOwner) {
            carCatalogList = it
            binding?.sectionTitle?.text = translateKey("discover_our_models")
            binding?.recyclerView2?.show()
            binding?.cardShimmer?.gone()
            binding?.carCartalogueLayoutInfo?.show()
            carListCatalogueAdapter?.updateItems(it)
            carCatalogueAdapter?.updateItems(it)
            if (it.isNotEmpty()) {
                scrollToCarCatalogue(0)
            }
            if (viewModel.virtualCars.value.isNullOrEmpty()) {
                binding?.rvVirtualCar?.gone()
            } else {
                binding?.rvVirtualCar?.show()
            }
        }

        // The virtual car adapter is refreshed here too. The bottom emission panel shows only for
        // users in Germany with non-null data, and its texts fall back to empty strings so old
        // values are cleared.
        viewModel.emissions.observe(viewLifecycleOwner) {
            updateVirtualCarAdapter()

            binding?.bottomCarEmission?.root?.visibility =
                if (isUserCountryGermany() && it != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding?.bottomCarEmission?.emissionDisclaimer?.text = it?.genericDisclaimer ?: ""
            binding?.bottomCarEmission?.tvCarConsumption?.text = it?.consumption?.getConsumptionLabel()
                ?: ""
            binding?.bottomCarEmission?.tvCarEmission?.text = it?.emissions?.label ?: ""
        }

        viewModel.virtualCars.observe(viewLifecycleOwner) {
            updateVirtualCarAdapter()
        }

        // getContentIfNotHandled hands the result out once, so redelivery to a new observer after
        // recreation does not reopen the dialog. Only a false result shows the error dialog; true
        // shows nothing here.
        viewModel.virtualCarDeleted.observe(viewLifecycleOwner) { isDeleted ->
            isDeleted.getContentIfNotHandled()?.let {
                if (!it) {
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("ERROR")
                        .setSubtitle(translateKey("GENERIC_ERROR"))
                        .setToolbar()
                        .setFirstButton(translateKey("btn_yes_thanks")) { d, _ ->
                            d.dismiss()
                        }
                        .setToolbarOnClick { }
                        .create().show()
                }
            }
        }
    }

    /**
     * The family tab is highlighted and scrolled for any position, but the catalogue texts and
     * emission panel change only when position is below the list size. itemSelected is reset to -1
     * and the whole car pager is rebound on each call.
     */
    private fun scrollToCarCatalogue(position: Int) {
        carListCatalogueAdapter?.updateSelected(position)
        binding?.recyclerView2?.scrollToPosition(position)
        if (position < carCatalogList.size) {
            carCatalogueAdapter?.itemSelected = -1
            carCatalogueAdapter?.notifyDataSetChanged()
            val car = carCatalogList[position]
            binding?.carModelTitle?.text = car.title
            binding?.carModelSubtitle?.text = car.subtitle
            // Emission data is looked up by the first car of the family
            val vehicleIdLEGO = car.familyCar?.firstOrNull()?.emissionId
            // With emission data, the panel shows only in Germany. A family whose emission has
            // exactly one model uses that model's consumptionMessage and emissionMessage. A null
            // or multi-model list, say three models, uses the aggregate getConsumptionString and
            // getEmissionString. With no emission data the panel is hidden.
            val emission = viewModel.getEmissionForCarModel(vehicleIdLEGO)
            emission?.let {
                binding?.layoutCarEmission?.visibility = if (isUserCountryGermany()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val models = emission.models
                binding?.tvCarmodelConsumption?.text = if (models != null && models.size == 1) {
                    models.first().consumption?.consumptionMessage ?: ""
                } else {
                    emission.consumption?.getConsumptionString() ?: ""
                }
                binding?.tvCarmodelEmission?.text = if (models != null && models.size == 1) {
                    models.first().emission?.emissionMessage ?: ""
                } else {
                    emission.emissions?.getEmissionString() ?: ""
                }
            } ?: kotlin.run {
                binding?.layoutCarEmission?.visibility = View.GONE
            }
        }
    }

    /**
     * Cars are shown newest lastModifiedDate first. A null value gives an empty list and hides the
     * RecyclerView.
     */
    private fun updateVirtualCarAdapter() {
        virtualCarAdapter?.updateItems(
            viewModel.virtualCars.value?.sortedByDescending { it.lastModifiedDate }
                ?: listOf()
        )
        if (viewModel.virtualCars.value.isNullOrEmpty()) {
            binding?.rvVirtualCar?.gone()
        } else {
            binding?.rvVirtualCar?.show()
        }
    }

    /**
     * Without an appUserId no analytics action is sent, but the web page still opens with an empty
     * URL.
     */
    private fun onEditClick(virtualCar: VirtualCarEntity) {
        val user = viewModel.user
        val appUserId = user?.appUserId
        val url = if (appUserId != null) {
            FirebaseUtils.sendAction("edit_virtual_car")
            IntentUtils.getVirtualCarConfiguratorUrl(
                IntentUtils.CarConfiguratorActions.EDIT,
                ccCode = virtualCar.ccCode,
                originalCCcode = virtualCar.originalCcCode,
                userID = appUserId,
                baseUrl = baseUrl
            )
        } else null
        resultLauncher.launch(
            ActivityVirtualCarWebView.newIntent(
                activity = requireActivity(),
                url ?: ""
            )
        )
    }

    /**
     * Unlike onEditClick, the "edit_virtual_car" action is sent before the user check. The RECAP
     * action is used, with the same empty-URL fallback.
     */
    private fun onRecapClick(virtualCar: VirtualCarEntity) {
        FirebaseUtils.sendAction("edit_virtual_car")
        val user = viewModel.user
        val appUserId = user?.appUserId
        val url =
            if (appUserId != null) {
                IntentUtils.getVirtualCarConfiguratorUrl(
                    IntentUtils.CarConfiguratorActions.RECAP,
                    ccCode = virtualCar.ccCode,
                    originalCCcode = virtualCar.originalCcCode,
                    userID = appUserId,
                    baseUrl = baseUrl
                )
            } else null

        resultLauncher.launch(
            ActivityVirtualCarWebView.newIntent(
                activity = requireActivity(),
                url ?: ""
            )
        )

    }

    /**
     * Asks for confirmation, replacing the *car* placeholder with the English name, then the
     * German name, then an empty string. deleteVirtualCar runs only on "yes", and its outcome
     * comes back through the virtualCarDeleted observer.
     */
    private fun onDeleteClick(virtualCar: VirtualCarEntity) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("remove_ownership_title")
            .setSubtitle(
                translateKey("remove_ownership_alert").replace(
                    "*car*",
                    virtualCar.texts?.eng?.name ?: virtualCar.texts?.ger?.name ?: ""
                )
            )
            .setToolbar()
            .setFirstButton(translateKey("yes")) { d, _ ->
                viewModel.deleteVirtualCar(virtualCar)
                d.dismiss()
            }
            .setSecondButton(translateKey("no")) { d, _ -> d.dismiss() }
            .setToolbarOnClick { }
            .create().show()
    }

    /**
     * Passes originalCcCode, not ccCode, to the opportunity screen, and is started without
     * resultLauncher, so returning does not reload the list.
     */
    private fun onSendClick(virtualCar: VirtualCarEntity) {
        FirebaseUtils.sendAction("send_virtual_car")
        startActivity(
            OpportunityActivity.newIntent(
                activity = requireActivity(),
                opportunityTitle = translateKey("send_to_dealer"),
                opportunitySubitle = translateKey("send_to_dealer_description"),
                opportunityBtnTxt = translateKey("send_to_dealer"),
                ccCode = virtualCar.originalCcCode,
                modelType = virtualCar.modelType,
                genericModel = virtualCar.genericModel
            )
        )
    }

    /**
     * Uses the SHOW action with empty configuration codes. A missing user id falls back to an
     * empty URL, as in the edit flow.
     */
    private fun onCreateClick() {
        val user = viewModel.user
        val appUserId = user?.appUserId
        val url =
            if (appUserId != null) {
                IntentUtils.getVirtualCarConfiguratorUrl(
                    IntentUtils.CarConfiguratorActions.SHOW,
                    ccCode = "",
                    originalCCcode = "",
                    userID = appUserId,
                    baseUrl = baseUrl
                )
            } else null
        resultLauncher.launch(
            ActivityVirtualCarWebView.newIntent(
                activity = requireActivity(),
                url ?: ""
            )
        )
    }

    /**
     * Does nothing when there is no user. The URL combines the user, the current favourite dealer
     * value and the ownership number.
     */
    private fun onPreOwnedClick() {
        val user = viewModel.user
        user?.let {
            val url = IntentUtils.getPreOwnedUrl(
                requireContext(),
                it,
                viewModel.favouriteDealer.value,
                viewModel.ownershipNumber
            )
            resultLauncher.launch(
                ActivityPreOwnedWebView.newIntent(
                    activity = requireActivity(),
                    url
                )
            )
        }
    }

    /**
     * Opens the screen for entering a configuration code by QR.
     */
    private fun onLoadClick() {
        findNavController().navigate(
            VirtualCarFragmentDirections.actionVirtualCarFragmentToVirtualCarInsertQRFragment()
        )
    }

    /**
     * Clearing the binding here stops the fragment from holding the destroyed view hierarchy while
     * the fragment itself stays alive.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * In the normal lifecycle the binding is already null by now; this clears it again.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Builds a NewsCoverUI with the model's subtitle placed in the date field. It opens the detail
     * screen as CAR_CATALOG content with the id as a string and the model's emissionId.
     */
    private fun onModelClick(model: CarsCatalogCarUI) {
        val coverUI = NewsCoverUI(
            title = model.title,
            image = model.image,
            date = model.subtitle,
            video = model.video
        )
        startActivity(
            DynamicContentDetailActivity.newIntent(
                activity = requireActivity(),
                dynamicContentType = DynamicContentType.CAR_CATALOG.value,
                contentID = model.id.toString(),
                news = coverUI,
                pass = null,
                agenda = false,
                canRedeemPass = false,
                emissionId = model.emissionId
            )
        )
    }

}
