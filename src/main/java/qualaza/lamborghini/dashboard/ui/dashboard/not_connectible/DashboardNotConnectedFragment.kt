/*
 * Renders the ownership dashboard for a car that isn't connected, built from the navigation
 * arguments read in onCreateView and from LiveData held in activity-scoped view models, so screens
 * in the same activity share one vehicle, transaction, timeline and memory state. onViewCreated
 * does all the wiring: it sets up the image pager, subscribes each widget to its LiveData, and
 * decides visibility from the ownership (past or current, connectible or not), internet
 * availability and the user's country. Clicks leave the screen through activity intents or
 * Navigation actions. The activity-result launchers declared as fields bring results back, either
 * refreshing the last transaction or finishing the host activity. Photo picking and camera capture
 * copy images into temporary files and hand them to the host activity, cast to
 * GalleryOperationInterface, for upload.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import qualaza.lamborghini.core.model.network.tryGetAccessorySfdcButton
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsGalleryUI
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SystemUtils
import qualaza.lamborghini.core.utils.getDateForAccessoryCover
import qualaza.lamborghini.core.utils.getFormattedDateForOwnerDateInDashboard
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.file_selection_helper.FilesSelectionHelper
import qualaza.lamborghini.dashboard.ui.dashboard.common.DashboardOwnershipImageAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineActivity
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.DashboardConnectedFragmentArgs
import qualaza.lamborghini.dashboard.ui.dashboard.connected.DashboardConnectedFragmentDirections
import qualaza.lamborghini.databinding.FragmentDashboardBinding
import qualaza.lamborghini.features.accessory.model.AccessoryEntryPoint
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.duringproduction.DuringProductionActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity
import qualaza.lamborghini.features.media_gallery.adapters.MediaGalleryCarouselAdapter
import qualaza.lamborghini.features.memories.gallery.GalleryImage
import qualaza.lamborghini.features.memories.gallery.GalleryImageType
import qualaza.lamborghini.features.memories.gallery.GalleryOperationInterface
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.virtual_manual.VirtualManualActivity
import qualaza.lamborghini.ui.garage.removecar.RemoveOwnershipActivity
import qualaza.lamborghini.ui.homepage.HomepageViewModel
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import qualaza.lamborghini.widgets.memories.HomePageMemoriesUI
import qualaza.lamborghini.widgets.memories.setOnItemClickListener
import qualaza.lamborghini.widgets.memories.setOnPausedClickListener
import qualaza.lamborghini.widgets.memories.setOnRecordClickListener
import qualaza.lamborghini.widgets.memories.setOnStopClickListener
import qualaza.lamborghini.widgets.memories.setPaused
import qualaza.lamborghini.widgets.memories.setRecording
import qualaza.lamborghini.widgets.memories.reset
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration
import qualaza.lamborghini.widgets.virtual_manual.setData
import qualaza.lamborghini.widgets.virtual_manual.setOnVirtualManualClickListener
import qualaza.lamborghini.widgets.virtual_manual.setonVirtualManual360ClickListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Open fragment whose protected members (binding, car model fields, showPairingCode,
 * setUpToolbarAfterScroll) are meant for subclasses. Every view access goes through binding, so it
 * works only once onCreateView has inflated the layout.
 */
@AndroidEntryPoint
open class DashboardNotConnectedFragment : Hilt_DashboardNotConnectedFragment(){
    /**
     * Backing field for the view binding. It is null until onCreateView assigns it.
     */
    private var _binding: FragmentDashboardBinding? = null
    /**
     * Non-null accessor for the binding. Reading it while _binding is still null throws a
     * NullPointerException, so it must not be used before onCreateView.
     */
    protected val binding get() = _binding!!
    /**
     * Scoped to the activity rather than the fragment, so the vin, car information and LiveData
     * seen here are the same instance other fragments of that activity observe.
     */
    val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()
    /**
     * Filled from the navigation arguments in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var carModelName: String
    protected lateinit var carModel: CarModel
    protected lateinit var carModelType: String
    /**
     * Arguments come from the connected-dashboard destination's generated Args class, so both
     * dashboards read the same carModel and modelType keys.
     */
    private val args: DashboardConnectedFragmentArgs by navArgs()

    /**
     * Last vertical scroll offset of svContent in pixels. setUpToolbarAfterScroll compares it
     * against 100.
     */
    private var scrollY = 0
    private lateinit var carouselAdapter: MediaGalleryCarouselAdapter

    private val filesSelectionHelper = FilesSelectionHelper(this)
    private val viewModelHP : HomepageViewModel by activityViewModels()


    /**
     * Started from the remove-car button. RESULT_OK means the ownership was removed, so the whole
     * host activity is closed instead of showing a dashboard for a car that is no longer owned.
     */
    private val activityRemoveResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == RESULT_OK){
            requireActivity().finish()
        }
    }

    /**
     * Any return from the marketplace, whatever its result code, reloads the last transaction. The
     * transaction observer then shows or hides the marketplace widget from the fresh data.
     */
    private val activityMarketplace = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        dashboardViewModel.getLastTransaction(dashboardViewModel.vin)
    }

    /**
     * The click callback is empty, so tapping a pager image does nothing. Only the dataset and the
     * scroll position are driven from carInformation.
     */
    private val imagesAdapter = DashboardOwnershipImageAdapter {}


    /**
     * Holds the temp file between launching the camera and getting its result. The result callback
     * either uploads it and clears the field, or deletes the file.
     */
    private var imageToSave: File? = null
    /**
     * TakePicture writes the photo into the Uri passed to launch and reports true on success. On
     * true, the file is uploaded through the host activity with its file name, or an empty name if
     * the field is null. On false, the empty temp file is deleted so failed captures don't pile up
     * in the pictures folder.
     */
    private val intentTakePicture =
        registerForActivityResult(
            ActivityResultContracts.TakePicture()) {
            if (it) {
                (requireActivity() as GalleryOperationInterface).uploadPhoto(imageToSave?.let { Uri.fromFile(it) }, imageToSave?.name ?: "")
                imageToSave = null
            } else
                imageToSave?.delete()
        }

    /**
     * The camera is opened only when the user grants the permission. A denial ends the flow
     * silently.
     */
    private val requestCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) intentToTakePhotoFromCamera()
    }

    /**
     * The picked content Uri is copied byte by byte into a new temp file, because the upload call
     * takes a file Uri and a name. A cancelled pick or a null data Uri skips the upload.
     */
    private val intentChoosePhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let {
                    // openInputStream may return null for a provider that can't serve the Uri. In
                    // that case no file is created and nothing is uploaded.
                    requireContext().contentResolver.openInputStream(it)?.let { inputStream ->
                        val imageFile = createImageFile()
                        val output = FileOutputStream(imageFile)
                        output.write(inputStream.readBytes())
                        inputStream.close()
                        output.close()
                        (requireActivity() as GalleryOperationInterface).uploadPhoto(imageFile?.let { Uri.fromFile(it) }, imageFile?.name ?: "")
                    }
                }
            }
        }

    /**
     * Reads the navigation arguments before inflating, so the lateinit car fields are set before
     * onViewCreated or any subclass uses them.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // CarModel.from gets the raw modelType. The two lines after it then require carModel and
        // modelType to be non-null, and the !! throws if either argument is missing.
        carModel = CarModel.from(args.modelType)
        carModelName = args.carModel!!
        carModelType = args.modelType!!
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires every widget once per view creation. Observers use viewLifecycleOwner, so they stop
     * when the view is destroyed and are re-added if the fragment's view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first but fires 100 ms later on the main looper, by which time carInformation and
        // spinVersions may already hold values.
        showBiometricSpinEnrollFlowIfNecessary()
        with(binding.baseDashboard) {
            // Connectivity is checked only once, at view creation. The error banner and the
            // privacy text both show while offline and don't update if the connection changes
            // later.
            errorNoInternetConnection.visibility =
                if (requireActivity().isInternetAvailable()) View.GONE else View.VISIBLE
            txtPrivacy.visibility =
                if (requireActivity().isInternetAvailable()) View.GONE else View.VISIBLE
            txtPrivacy.label = "dashboard_error_internet_connection"
            // Offline, the ownership background falls back to its default image instead of waiting
            // for a remote one.
            if (!requireActivity().isInternetAvailable()) {
                dashboardOwnershipBackground.imgNotFoundSetDefault()
            }

        }
        binding.headerSection.setOnClickListener {
            navigateToGallery()
        }
        binding.toolbar.setOnBackListener {
            requireActivity().onBackPressed()
        }
        // PagerSnapHelper snaps the horizontal list one image at a time. Together with the circle
        // indicator, the RecyclerView behaves like a paged carousel.
        PagerSnapHelper().attachToRecyclerView(binding.baseDashboard.rvImages)
        binding.baseDashboard.rvImages.apply {
            adapter = imagesAdapter
            val circlePagerIndicatorDecoration =
                CirclePagerIndicatorDecoration(true).apply {
                    setColorInactive(Color.WHITE)
                    setWidth(resources.getDimension(R.dimen.space_6))
                    setHeight(resources.getDimension(R.dimen.space_6).toInt())
                }
            addItemDecoration(circlePagerIndicatorDecoration)
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        }

        // Each emission rebinds the widget and replaces both click listeners, so the listeners
        // always open the manual for the latest vin and order number. A null order number is sent
        // as an empty string.
        dashboardViewModel.virtualManualCover.observe(viewLifecycleOwner) { virtualManualUI ->
            binding.virtualManualWidget.root.show()
            binding.virtualManualWidget.setData(virtualManualUI.carName, virtualManualUI.has360VM, virtualManualUI.virtualManualImage)

            binding.virtualManualWidget.setOnVirtualManualClickListener {
                startActivity(
                    VirtualManualActivity.newIntent(
                        requireActivity(),
                        virtualManualUI.carVin,
                        virtualManualUI.carOrderNumber ?: "",
                        is360 = false
                    )
                )
            }
            binding.virtualManualWidget.setonVirtualManual360ClickListener {
                startActivity(
                    VirtualManualActivity.newIntent(
                        requireActivity(),
                        virtualManualUI.carVin,
                        virtualManualUI.carOrderNumber ?: "",
                        is360 = true
                    )
                )
            }
        }

        with(binding) {
            // Timeline visibility depends on both nodes and carInformation, so both observers call
            // setVisibilityCarTimeline with the other source's current value.
            dashboardViewModel.nodes.observe(viewLifecycleOwner) {
                setVisibilityCarTimeline(dashboardViewModel.carInformation.value, it)
            }
            // Marketplace data is fetched only for a current ownership. For a past one, the widget
            // keeps its layout default and the transaction observer is never registered.
            if(!dashboardViewModel.isPastOwnership) {

                dashboardViewModel.getLastTransaction(dashboardViewModel.vin)
                marketplaceServicesWidget.setWidget {
                    FirebaseUtils.sendAction("widget_marketplace_from_dashboard")
                    onMarketplaceClicked()
                }
                // The widget is shown only when the loaded transaction is non-null and non-empty.
                // Both null and an empty value hide it.
                dashboardViewModel.transaction.observe(viewLifecycleOwner) {
                    if (it.isNullOrEmpty()) {
                        marketplaceServicesWidget.gone()
                    } else {
                        marketplaceServicesWidget.show()
                    }
                }

            }

            // Populating DrivingExperienceViewModel data
            drivingExperienceViewModel.populatedCarInfoItems()
            // An empty list hides the driving experience widget entirely. Otherwise the loading
            // state stops and the widget is configured with translation keys and a background
            // drawable.
            drivingExperienceViewModel.carInfoItems.observe(viewLifecycleOwner) {
                if (it.isEmpty()) {
                    drivingExperienceWidget.visibility = View.GONE
                } else {
                    drivingExperienceWidget.stopLoading()
                    drivingExperienceWidget.setupWidget(
                        "driving_experience_widget_title",
                        "driving_experience_widget_subtitle",
                        R.drawable.driving_experience_background,
                        HomeWidgetType.DRIVING_EXPERIENCE
                    ).setOnClickListener {
                        DrivingExperienceAction(this@DashboardNotConnectedFragment)()
                    }
                }
            }

            // Evaluated once, against carInformation's value at this moment. If car information
            // arrives later, the memory widget stays hidden and memories aren't loaded from here.
            if (dashboardViewModel.carInformation.value?.canShowMemoriesWidget() == true) {
                memoryWidget.root.visibility = View.VISIBLE
                dashboardViewModel.loadMemoriesData()
            } else memoryWidget.root.visibility = View.GONE

            // A timer other than 00:00:00 means a recording is running somewhere. If that
            // recording belongs to another car, the widget is hidden instead of showing another
            // car's timer. For example, a timer of 00:05:12 for a different vin hides the widget,
            // while a 00:00:00 state always refreshes it.
            dashboardViewModel.memoryUI.observe(viewLifecycleOwner) { memoryUI ->
                if (memoryUI.formattedTimeRecording != "00:00:00") {
                    if (memoryUI.carVin == dashboardViewModel.vin)
                        updateMemoriesWidgetUI(memoryUI)
                    else
                        memoryWidget.root.visibility = View.GONE
                } else updateMemoriesWidgetUI(memoryUI)
            }

            // Another destination returns picture names through this back-stack entry's
            // SavedStateHandle. Event.getContentIfNotHandled lets each result be consumed once, so
            // re-observation after a configuration change doesn't delete again. Only the first
            // name in the list is deleted.
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<List<String>>>("PICTURES_TO_REMOVE")?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.also { images ->
                    deletePhoto(images.first())
                }
            }


            // Flattens every family's models into one list and looks up the entry matching this
            // car's modelType, which feeds both the car info texts and the top bar.
            dashboardViewModel.emissions.observe(viewLifecycleOwner, Observer {
                val families = it?.families?.flatMap { familyModel ->
                    familyModel.models ?: emptyList()
                }
                val isEmissionInfoAvailable =
                    families?.any { it.modelType == dashboardViewModel.modelType }
                val emission = families?.find { it.modelType == dashboardViewModel.modelType }
                // Car info texts need either a matching model or a generic disclaimer. The top bar
                // needs a matching model. Both are shown only for users in Germany. Example: a
                // generic disclaimer with no matching model, in Germany, shows the car info
                // disclaimer, consumption and emission texts but hides the top bar.
                val showEmissionInfo = isEmissionInfoAvailable == true || it?.genericDisclaimer != null
                val showEmissionInfoTopBar = isEmissionInfoAvailable == true && isUserCountryGermany()

                carInfo.txtEmissionDisclaimer.visibility =
                    if (isUserCountryGermany() && showEmissionInfo) View.VISIBLE else View.GONE
                carInfo.tvCarConsumption.visibility =
                    if (isUserCountryGermany() && showEmissionInfo) View.VISIBLE else View.GONE
                carInfo.tvCarEmission.visibility =
                    if (isUserCountryGermany() && showEmissionInfo) View.VISIBLE else View.GONE

                baseDashboard.txtEmissionTop.visibility =
                    if (isUserCountryGermany() && showEmissionInfoTopBar) View.VISIBLE else View.GONE
                baseDashboard.txtConsumptionTop.visibility =
                    if (isUserCountryGermany() && showEmissionInfoTopBar) View.VISIBLE else View.GONE
                baseDashboard.layoutComsumtionTop.visibility =
                    if (isUserCountryGermany() && showEmissionInfoTopBar) View.VISIBLE else View.GONE

                // Texts are set even when their views are hidden, so a later visibility change
                // shows current values.
                baseDashboard.txtEmissionTop.text = emission?.emission?.emissionMessage
                baseDashboard.txtConsumptionTop.text = emission?.consumption?.consumptionMessage


                // A model-specific value wins. Otherwise the generic disclaimer, consumption label
                // or emissions label from the response is used, and each may end up null.
                carInfo.txtEmissionDisclaimer.text =
                    emission?.disclaimer?.toHTML() ?: it?.genericDisclaimer
                carInfo.tvCarConsumption.text = emission?.consumption?.consumptionLabel
                    ?: it?.consumption?.label?.toHTML()
                carInfo.tvCarEmission.text = emission?.emission?.label?.toHTML()
                    ?: it?.emissions?.label?.toHTML()
            })

            // Main binding of the screen: each new Ownership refreshes the logos, images,
            // about-your-car fields, owner dates and toolbar actions.
            dashboardViewModel.carInformation.observe(viewLifecycleOwner) {
                setVisibilityCarTimeline(it, dashboardViewModel.nodes.value)
                // An empty or missing model falls back to the translated unknown_car label, and
                // the same arguments go to the toolbar logo and to the logo in the scrolling
                // header.
                toolbar.layoutCarLogo.setLogoOrTitle(
                    it.vehicle?.model.orEmpty().ifEmpty { "unknown_car".translateKey() },
                    it.vehicle?.modelType,
                    it.vehicle?.genericModel,
                    it.vehicle?.isSpecialCars(),
                    it.orderNumber
                )
                baseDashboard.layoutCarLogo.setLogoOrTitle(
                    it.vehicle?.model.orEmpty().ifEmpty { "unknown_car".translateKey() },
                    it.vehicle?.modelType,
                    it.vehicle?.genericModel,
                    it.vehicle?.isSpecialCars(),
                    it.orderNumber
                )
                baseDashboard.txtYearTop.text = it.vehicle?.productionYear.orEmpty()
                // Updates the pager with the vehicle's images, or an empty list when there is no
                // vehicle.
                val images = it.vehicle?.vehicleImagesList() ?: emptyList()
                imagesAdapter.updateDataset(
                    images
                )
                // Restores the previously selected image only when it is inside the new list. For
                // example, with 3 images a stored index of 2 scrolls, while 5 leaves the pager at
                // its current position.
                dashboardViewModel.getOwnershipSelectedImage().let { selectedImage ->
                    if (selectedImage < images.size){
                        baseDashboard.rvImages.scrollToPosition(selectedImage)
                    }
                }
                // A non-empty customized name wins over the vehicle model, then an empty string.
                // The result replaces the *car* placeholder in the about_your_car text.
                val carName = it.customizedName.takeUnless { name -> name.isNullOrEmpty() }
                    ?: (it.vehicle?.model ?: "")
                val licensePlate: String =
                    if (it.licensePlate.isNullOrEmpty()) "" else it.licensePlate!!
                carInfo.txtAboutYourCar.text =
                    "about_your_car".translateKey().replace("*car*", carName)
                carInfo.aboutYouInfoVinWidget.setInfo("vin_textfield_title", dashboardViewModel.vin)
                // An empty plate shows the insert_license_number prompt with a plus icon and grey
                // text. A filled plate shows the value with a pencil icon. The click handler gets
                // the plate captured in this emission.
                carInfo.aboutYouInfoLicensePlateWidget.setInfo(
                    "license_plate",
                    licensePlate.ifEmpty { "insert_license_number" },
                    if (licensePlate.isEmpty()) R.drawable.ic_plus_black else R.drawable.ic_pencil
                )
                carInfo.aboutYouInfoLicensePlateWidget.setOnValueClickListener {
                    EditLicensePlateAction(this@DashboardNotConnectedFragment, licensePlate)()
                }
                carInfo.aboutYouInfoLicensePlateWidget.setValueTextColor(
                    if (licensePlate.isEmpty()) R.color.grey else R.color.text_color
                )

                carInfo.aboutYouInfoProductionYearWidget.setInfo(
                    "production_year",
                    it.vehicle?.productionYear.orEmpty()
                )

                // Owner since is shown only when a start date exists. Owner until needs both a
                // past ownership and an end date. Each missing date hides its row.
                if (it.startDate != null){
                    carInfo.aboutYouInfoOwnerSinceWidget.show()
                    carInfo.aboutYouInfoOwnerSinceWidget.setInfo(
                        "owner_since",
                        getFormattedDateForOwnerDateInDashboard(it.startDate.toString())
                    )
                } else {
                    carInfo.aboutYouInfoOwnerSinceWidget.gone()
                }
                if (it.isPastOwnership && it.endDate != null){
                    carInfo.aboutYouInfoOwnerUntilWidget.show()
                    carInfo.aboutYouInfoOwnerUntilWidget.setInfo(
                        "owner_until",
                        getFormattedDateForOwnerDateInDashboard(it.endDate.toString())
                    )
                } else {
                    carInfo.aboutYouInfoOwnerUntilWidget.gone()
                }

                carInfo.tvImagesDescr.label = "about_you_images_descr"
                // Three cases: a past ownership strips the toolbar actions and the remove button
                // and uses the default image. A current, non-connectible ownership gets the
                // vin-based default background plus notification and settings actions. A
                // connectible current ownership changes neither here.
                if (it.isPastOwnership) {
                    toolbar.hideActionIcons()
                    btnRemoveCar.gone()
                    baseDashboard.dashboardOwnershipBackground.imgNotFoundSetDefault()

                } else if (!it.isConnectible()) {
                    baseDashboard.dashboardOwnershipBackground.setDefaultBackground(
                        dashboardViewModel.vin, dashboardViewModel.modelType, dashboardViewModel.carInformation.value?.vehicle?.genericModel
                    )

                    toolbar.showActionIcons()
                    toolbar.setOnNotificationClickListener {
                        // Uses the fully qualified Directions class of this package, so the action
                        // id is looked up from this fragment's own graph entry.
                        findNavController().navigate(
                            qualaza.lamborghini.dashboard.ui.dashboard.not_connectible.DashboardNotConnectedFragmentDirections.actionDashboardnotConnectedFragmentToNotificationCenterGraph(
                                dashboardViewModel.vin
                            )
                        )
                    }
                    toolbar.setOnSettingsClickListener { SettingsNavigationAction(this@DashboardNotConnectedFragment)() }
                }
            }

            // Passes the current Ownership to the removal screen. Its RESULT_OK is handled by
            // activityRemoveResult, which finishes the host activity.
            btnRemoveCar.setOnClickListener {
                activityRemoveResult.launch(
                    RemoveOwnershipActivity.newIntent(
                        requireActivity(),
                        true,
                        dashboardViewModel.carInformation.value
                    )
                )
            }

            fbToTop.root.setOnClickListener {
                svContent.fullScroll(ScrollView.FOCUS_UP)
            }

            // Every scroll stores the new Y offset before updating the toolbar, because
            // setUpToolbarAfterScroll reads the field rather than a parameter.
            svContent.setOnScrollChangeListener { _, _, newY, _, _ ->
                scrollY = newY
                setUpToolbarAfterScroll()
            }

            // Both buttons start in a loading state. The timelineOrderStatus observer later either
            // reveals them or hides them.
            btnCarProduction.setLabel("product_information_header".translateKey())
            btnCarProduction.setIcon(R.drawable.ic_arrow_right_slim)
            btnCarProduction.setLoading(true)
            btnAccessories.setLabel("request_accessory_dynamic_content_title".translateKey())
            btnAccessories.setIcon(R.drawable.ic_arrow_right_slim)
            btnAccessories.setLoading(true)

            // A null or empty order status hides both production and accessories buttons.
            // Otherwise the production button always becomes clickable, and accessories depend on
            // the lookup below.
            dashboardViewModel.timelineOrderStatus.observe(viewLifecycleOwner){
                if (it.isNullOrEmpty()){
                    btnCarProduction.gone()
                    btnAccessories.gone()
                } else {
                    btnCarProduction.apply {
                        setLoading(false)
                        show()
                        setOnClickListener {
                            startActivity(
                                DuringProductionActivity.newIntent(
                                    requireActivity(),
                                    dashboardViewModel.vin,
                                    false,
                                    dashboardViewModel.carName
                                )
                            )
                        }
                    }
                    // Sorting ascending by publishedDate and then reversing puts the newest entry
                    // first, so the find below picks the most recent status that has an accessory
                    // button.
                    val orderedTimeLineStatus = it.sortedBy { e -> e.publishedDate}.reversed()
                    val orderStatusAccessories = orderedTimeLineStatus.find { it.sections.tryGetAccessorySfdcButton() != null }
                    val sfdcButtonAccessories =
                        if (orderStatusAccessories != null) orderStatusAccessories.sections.tryGetAccessorySfdcButton() else null
                    // Accessories are offered only for a current ownership whose newest matching
                    // status really yields an accessory button. A null ownership counts as current
                    // because the check is != true.
                    if (orderStatusAccessories != null && dashboardViewModel.carInformation.value?.isPastOwnership != true && sfdcButtonAccessories != null) {
                        btnAccessories.apply {
                            setLoading(false)
                            show()
                            setOnClickListener {
                                // The sections are mapped only at click time, from the status
                                // captured in this emission. The !! relies on sections being
                                // non-null, which holds whenever tryGetAccessorySfdcButton
                                // returned a button.
                                val sectionsToShow = dashboardViewModel.mapAccessoriesDynamicContentSections(orderStatusAccessories.sections!!)
                                startActivity(
                                    DynamicContentDetailActivity.newIntent(
                                        activity = requireActivity(),
                                        dynamicContentType = DynamicContentType.ACCESSORY.value,
                                        contentID = dashboardViewModel.carInformation.value?.vehicle?.vin ?: "",
                                        news = NewsCoverUI(
                                            title = orderStatusAccessories.title,
                                            image = orderStatusAccessories.image,
                                            date = getDateForAccessoryCover(orderStatusAccessories.publishedDate)
                                        ),
                                        pass = null,
                                        agenda = false,
                                        canRedeemPass = false,
                                        isFromAccessory = true,
                                        accessoryContent = sectionsToShow,
                                        selectedOwnership = dashboardViewModel.carInformation.value,
                                        accessories = sfdcButtonAccessories.accessories.orEmpty(),
                                        accessoryEntryPoint = AccessoryEntryPoint.DASHBOARD
                                    )
                                )
                            }
                        }
                    } else {
                        btnAccessories.gone()
                    }
                }
            }

            // Appointments are observed only for current ownerships. Past ones hide both the
            // widget and its background.
            if (!dashboardViewModel.isPastOwnership) {
                dashboardViewModel.comingAppointment.observe(viewLifecycleOwner) {
                    appointmentWidget.setAppointmentForDashboard(
                        dashboardViewModel.carName, it, AppointmentOpportunityAction(this@DashboardNotConnectedFragment),
                        BookAppointmentAction(this@DashboardNotConnectedFragment))
                }
            }else{
                appointmentWidget.gone()
                appointmentWidgetBackground.gone()
            }

            // The analytics action name embeds the car model lowercased with spaces turned into
            // underscores, e.g. a model named "Car One" gives media_gallery_dashboard_car_one.
            widgetMediaGallery.setOnClickListener {
                FirebaseUtils.sendAction("media_gallery_dashboard_${carModelName.lowercase(
                    Locale.getDefault()).replace(" ","_")}")
                navigateToGallery()
            }
        }
    }

    /**
     * Starts the spin enrollment flow with confirmation only when spinVersions contains 2 and the
     * model check holds. The check on the model is taken immediately, while the spin versions and
     * the ownership are read when the delayed runnable runs.
     */
    private fun showBiometricSpinEnrollFlowIfNecessary() {
        // True when the view model reports isUrus or when the modelType maps to
        // CarModel.AVENTADOR.
        val isUrusOff = dashboardViewModel.isUrus() || CarModel.from(dashboardViewModel.modelType) == CarModel.AVENTADOR
        // The 100 ms delay on the main looper lets the view finish attaching before the biometric
        // flow opens its UI.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (viewModelHP.spinVersions.value?.any { it == 2 } == true && isUrusOff) {
                    val ownership = dashboardViewModel.carInformation.value
                    BiometricFlowsHandler(
                        fragment = this,
                        biometricEntryPoint = BiometricEntryPoint.DASHBOARD,
                        vin = dashboardViewModel.vin,
                        carModel = ownership?.vehicle?.model,
                        path = ownership?.vehicle?.path
                    ).startEnrollSpinWithConfirmationFlow()
                }
            },
            100
        )
    }

    /**
     * Opens the media gallery for the current vin, with fromIdp set to false.
     */
    private fun navigateToGallery() {
        startActivity(
            MediaGalleryActivity.newIntent(
                requireActivity(),
                vin = dashboardViewModel.vin,
                fromIdp = false
            )
        )
    }

    /**
     * Only forwards the name. Removing the image from storage and from the list is left to the
     * view model.
     */
    private fun deletePhoto(imageName: String) {
        dashboardViewModel.deletePhoto(imageName)
    }

    /**
     * On a new model year, every pairing code view is hidden regardless of the arguments.
     * Otherwise the spinner follows isLoading, and the code views are set twice: first by
     * isLoading, then by whether the code is empty. The emptiness check runs last, so with
     * isLoading true and a code of "1234" the spinner and the code are both visible.
     */
    protected fun showPairingCode(pairingCode: String, isLoading: Boolean) {
        if (dashboardViewModel.isNewModelYear()) {
            binding.pairingCodeLoading.visibility = View.GONE
            binding.txtPairingCode.gone()
            binding.txtYourPairingCode.gone()
            binding.divText.gone()
        } else {
            binding.pairingCodeLoading.visibility =
                if (isLoading) View.VISIBLE else View.GONE
            binding.txtPairingCode.visibility =
                if (!isLoading) View.VISIBLE else View.GONE
            binding.txtYourPairingCode.visibility =
                if (!isLoading) View.VISIBLE else View.GONE

            binding.divText.visibility =
                if (pairingCode.isNotEmpty()) View.VISIBLE else View.GONE
            binding.txtPairingCode.visibility =
                if (pairingCode.isNotEmpty()) View.VISIBLE else View.GONE
            binding.txtPairingCode.text = pairingCode
            binding.txtYourPairingCode.visibility =
                if (pairingCode.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Opens the marketplace on a specific transaction when online, or shows the offline dialog.
     * The launcher reloads the last transaction on return.
     */
    fun onMarketplaceItemWidgetClicked(transaction: Transaction?) {
        if (SystemUtils.isOnline(requireContext()))
            activityMarketplace.launch(
                MarketplaceActivity.newIntent(
                    requireActivity(),
                    transaction = transaction
                )
            )
        else
            openOfflineDialog()
    }

    /**
     * Same online check as above, but the marketplace opens with this car's vin as the preferred
     * vehicle instead of a transaction.
     */
    private fun onMarketplaceClicked() {
        if (SystemUtils.isOnline(requireContext()))
            activityMarketplace.launch(
                MarketplaceActivity.newIntent(
                    requireActivity(),
                    preferredVin = dashboardViewModel.vin
                )
            )
        else
            openOfflineDialog()
    }

    /**
     * Full-screen error with a single button that only dismisses the dialog. Nothing is retried.
     */
    private fun openOfflineDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("error_title")
            .setSubtitle("offline_title".translateKey())
            .setFirstButton("vm_alert_button".translateKey()) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create().show()
    }

    override fun onNewLocation(location: Location) {
        // not used in this fragment
    }

    override fun onLocationPermissionDenied() {
        // not used in this fragment
    }

    /**
     * Near the top (scrollY up to 100) the header logo is visible and the toolbar uses its black
     * style. Past that, e.g. at 150, the logo hides and the toolbar turns transparent.
     */
    protected fun setUpToolbarAfterScroll() {
        if (scrollY <= 100) {
            binding.baseDashboard.layoutCarLogo.show()
            binding.toolbar.setOnBlack()
        } else {
            binding.baseDashboard.layoutCarLogo.hide()
            binding.toolbar.setOnTransparent()
        }
    }

    private fun setUpGallery() {
        NewsGalleryUI(
            "",
            dashboardViewModel.carInformation.value?.gallery?.map { GalleryImage(it, 0, GalleryImageType.PHOTO) }.orEmpty()
        )
    }

    /**
     * Navigates to the gallery graph with a shared element transition on the tapped view. The
     * Bundle keys vin, pictures, startPosition, shouldHaveMenu and isFromDashboard must match the
     * argument names that destination reads.
     */
    private fun photoWidgetClick(item: List<GalleryImage>, idView: View, position: Int) {
        val extras = FragmentNavigatorExtras(
            idView to getString(R.string.gallery_module_transition)
        )
        findNavController().navigate(
            R.id.gallery_show_graph,
            Bundle().apply {
                putString("vin",dashboardViewModel.vin)
                putParcelableArray("pictures", item.toTypedArray())
                putInt("startPosition", position)
                putBoolean("shouldHaveMenu", true)
                putBoolean("isFromDashboard", true)
            },
            null,
            extras
        )
    }

    /**
     * Item index 0 opens the picker and index 1 opens the camera. The camera is only launched
     * directly if the CAMERA permission is already granted, otherwise the permission request
     * callback launches it on grant.
     */
    private fun showAlertDialogToSelectImage() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("select_action".translateKey())
        builder.setItems(arrayOf("choose_photo".translateKey(), "take_photo".translateKey())) { dialog, which ->
            when(which){
                0 -> choosePhotoFromGallery()
                1 -> {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        requestCameraPermission.launch(Manifest.permission.CAMERA)
                    } else
                        intentToTakePhotoFromCamera()
                }
            }
        }
        builder.show()
    }

    /**
     * ACTION_PICK on the external images collection. The result is copied into a local file by
     * intentChoosePhoto.
     */
    private fun choosePhotoFromGallery(){
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intentChoosePhoto.launch(galleryIntent)
    }

    /**
     * Creates the target file first, then exposes it through FileProvider, because the camera app
     * can't write to a raw file Uri belonging to this app.
     */
    private fun intentToTakePhotoFromCamera() {
        try {
            imageToSave = createImageFile()

            // The authority is the package name plus .provider and must match the provider
            // declared in the manifest. getUriForFile throws IllegalArgumentException if the file
            // is outside that provider's configured paths, which the catch handles by deleting the
            // file.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().applicationContext.packageName}.provider",
                imageToSave!!
            )
            intentTakePicture.launch(uri)
        } catch (ex: Exception) {
            imageToSave?.delete()
            Timber.e("DashboardActivity ;: intentToTakePhoto exception %s", ex.localizedMessage)
        }

    }

    /**
     * Each call creates a new empty .jpg in the app-specific external Pictures folder.
     * createTempFile adds a random part after the timestamp prefix, so two calls in the same
     * millisecond still get distinct names.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val storageDir = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "")
        // mkdirs makes sure the folder exists, since createTempFile fails on a missing directory.
        storageDir.mkdirs()
        return File.createTempFile(
            "img_${Date().time}", /* prefix */
            ".jpg",          /* suffix */
            storageDir      /* directory */
        )
    }

    /**
     * The shimmer placeholder shows only while nodes haven't arrived (null list) for a known
     * ownership whose showTimeline is false. The button shows if the ownership allows the timeline
     * or any nodes exist. With showTimeline true and nodes still null, the button appears with no
     * highlighted entry.
     */
    private fun setVisibilityCarTimeline(ownership: Ownership?, listTimeline: List<TimelineEntity>?) {
        binding.shimmerTimeLine.visibility = if (listTimeline == null && ownership?.showTimeline == false && ownership!=null)
            View.VISIBLE else {
            View.GONE
        }
        binding.btnCarTimeline.visibility =
            if (ownership?.showTimeline == true || !listTimeline.isNullOrEmpty())
                View.VISIBLE else {
                View.GONE
            }
        // Keeps only periodical maintenance to-do entries. Sorting by type keeps them in their
        // original order, because they all share the same type. The first one becomes the widget's
        // highlighted item.
        val showTimeline = listTimeline?.filter { it.type != null && it.type == TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO.code }?.sortedBy { it.type }
        // Past ownerships never highlight a pending maintenance entry, even when one exists.
        if(showTimeline.isNullOrEmpty() || dashboardViewModel.isPastOwnership)
            binding.btnCarTimeline.setCarTimelineWidget(dashboardViewModel.carName, null)
        else
            binding.btnCarTimeline.setCarTimelineWidget(dashboardViewModel.carName, showTimeline.first())

        // The click listener is replaced on every call, which is harmless since it only depends on
        // the current vin.
        binding.btnCarTimeline.setOnClickListener {

            FirebaseUtils.sendEvent("select_content", hashMapOf<String, String>(
                "item_id" to "widget/timeline",
                "content_type" to "widget_dashboard"
            ))
            startActivity(
                CarTimeLineActivity.newIntent(
                    requireActivity(),
                    dashboardViewModel.vin,
                )
            )
        }
    }

    /**
     * Rebinds the recording widget to one memory state, and its listeners capture that state.
     * Clicks therefore act on the state of the latest emission, which the memoryUI observer keeps
     * refreshing.
     */
    private fun updateMemoriesWidgetUI(homePageMemoriesUI: HomePageMemoriesUI) {
        // RECORDING and PAUSED have their own visuals, and PAUSED also enables saving only when
        // canBeSaved is true. Any other state, UNINITIALIZED included, resets the widget.
        when (homePageMemoriesUI.state) {
            MemoryState.RECORDING -> binding.memoryWidget.recording.setRecording()
            MemoryState.PAUSED -> binding.memoryWidget.recording.setPaused(homePageMemoriesUI.canBeSaved)
            else -> binding.memoryWidget.recording.reset()
        }
        binding.memoryWidget.recording.tvServiceTimer.text = homePageMemoriesUI.formattedTimeRecording
        // Opens the recording screen only if the recording belongs to this dashboard's car. Taps
        // on another car's recording do nothing beyond the analytics event.
        binding.memoryWidget.recording.setOnItemClickListener {
            FirebaseUtils.sendAction("recording_memories_${dashboardViewModel.modelType}")
            if (homePageMemoriesUI.carVin == dashboardViewModel.vin) {
                try {
                    // The action is first tried from this fragment's directions. If the current
                    // destination doesn't define it, navigate throws and the catch retries with
                    // the connected dashboard's equivalent action.
                    findNavController().navigate(
                        DashboardNotConnectedFragmentDirections.actionDashboardNotConnectedFragmentToMemoryRecordingGraph(
                            vin = dashboardViewModel.vin, showCloseIcon = true
                        )
                    )
                } catch (e: Exception) {
                    findNavController().navigate(
                        DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                            vin = dashboardViewModel.vin, showCloseIcon = true
                        )
                    )
                }
            }
        }
        binding.memoryWidget.recording.setOnPausedClickListener {
            FirebaseUtils.sendAction("memory_on_pause")
            dashboardViewModel.pauseRecordingMemory()
        }
        // With an initialized recording, record resumes it for this vin, but only when it belongs
        // to this car. The analytics event is sent either way. An UNINITIALIZED state instead
        // opens the recording screen to start a new memory.
        binding.memoryWidget.recording.setOnRecordClickListener {
            if (homePageMemoriesUI.state != MemoryState.UNINITIALIZED) {
                if (homePageMemoriesUI.carVin == dashboardViewModel.vin)
                    dashboardViewModel.startRecordingMemory(dashboardViewModel.vin)
                FirebaseUtils.sendAction("memory_on_record")
            } else {
                try {
                    findNavController().navigate(
                        DashboardNotConnectedFragmentDirections.actionDashboardNotConnectedFragmentToMemoryRecordingGraph(
                            vin = dashboardViewModel.vin, showCloseIcon = true
                        )
                    )
                } catch (e: Exception) {
                    findNavController().navigate(
                        DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                            vin = dashboardViewModel.vin, showCloseIcon = true
                        )
                    )
                }
            }
        }
        // Stops the recording before navigating, then opens the save-details screen with the
        // memory's own vin, creation date and canBeSaved flag. creationDate must be set here,
        // since the !! throws on null. The value is converted with toLong and then truncated to
        // Int for the navigation argument.
        binding.memoryWidget.recording.setOnStopClickListener {
            dashboardViewModel.stopRecordingMemory()
            FirebaseUtils.sendAction("memory_on_stop")
            // Same fallback as the other navigations: the not-connected action first, then the
            // connected dashboard's action if the first navigate throws.
            try {
                findNavController().navigate(
                    DashboardNotConnectedFragmentDirections.actionDashboardNotConnectedFragmentToMemorySaveDetailsGraph(
                        homePageMemoriesUI.carVin,
                        homePageMemoriesUI.creationDate!!.toLong().toInt(),
                        homePageMemoriesUI.canBeSaved,
                        showCloseIcon = true
                    )
                )
            } catch (e: java.lang.Exception) {
                findNavController().navigate(
                    DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                        homePageMemoriesUI.carVin,
                        homePageMemoriesUI.creationDate!!.toLong().toInt(),
                        homePageMemoriesUI.canBeSaved,
                        showCloseIcon = true
                    )
                )
            }
        }
    }

}
