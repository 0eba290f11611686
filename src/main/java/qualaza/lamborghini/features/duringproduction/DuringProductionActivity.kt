/*
 * Shows the production timeline for one ordered car, picked by the VIN passed through newIntent.
 * The screen has a horizontal pager of vehicle images, a car logo header, a vertical list of
 * timeline entries and an optional car services banner. onCreate reads the extras, asks the view
 * model to load data for the VIN, copies its ownership into idpOwnership and wires both adapters.
 * Timeline updates then arrive through an observer that refreshes the banner and the list. Taps in
 * the list open video, gallery, media gallery or dynamic content screens that carry idpOwnership.
 */
package qualaza.lamborghini.features.duringproduction

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.DashboardOwnershipImageAdapter
import qualaza.lamborghini.databinding.FragmentDuringProductionBinding
import qualaza.lamborghini.features.accessory.model.AccessoryEntryPoint
import qualaza.lamborghini.features.car_services.activities.ForceEnrollmentActivity
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentCallback
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.car_services.models.LaPrimaCallback
import qualaza.lamborghini.features.car_services.utils.forcedEnrollmentBannerVisibilityLogic
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity
import qualaza.lamborghini.features.memories.gallery.GalleryActivity
import qualaza.lamborghini.features.memories.gallery.GalleryImage
import qualaza.lamborghini.features.memories.gallery.GalleryImageType
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class DuringProductionActivity:Hilt_DuringProductionActivity() {

    /**
     * Extra keys shared by newIntent and onCreate, so the writer and the reader of each value use
     * the same string.
     */
    companion object {
        private const val VIN = "VIN"
        private const val FROM_NOTIFICATION = "FROM_NOTIFICATION"
        private const val CAR_NAME = "CAR_NAME"

        /**
         * carName may be null here; onCreate turns a missing or null name into an empty string.
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            isFromNotification: Boolean,
            carName: String? = null
        ): Intent {
            val intent = Intent(activity, DuringProductionActivity::class.java)
            intent.putExtra(VIN, vin)
            intent.putExtra(FROM_NOTIFICATION, isFromNotification)
            intent.putExtra(CAR_NAME, carName)
            return intent
        }
    }

    private lateinit var binding: FragmentDuringProductionBinding
    private val viewModel: DuringProductionViewModel by viewModels()
    private lateinit var itemsAdapter: DuringProductionAdapter
    /**
     * Holds the last timeline list received; the observer uses only its size to decide whether to
     * push new data to the list adapter.
     */
    private val ordersList = arrayListOf<OrderStatusTimeLine>()
    private var isFromNotification = false
    private var vin = ""
    private var carName = ""
    /**
     * Assigned only in onCreate from the view model; the banner checks, the banner callbacks and
     * every detail launch read it, and all of them treat null as no ownership.
     */
    private var idpOwnership:Ownership?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentDuringProductionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        FirebaseUtils.sendScreenView("info_during_production", "info_during_production")
        // The literal "VIN" has the same value as the VIN constant, so this reads the extra
        // written by newIntent.
        vin = intent.extras?.getString("VIN").orEmpty()
        carName = intent.extras?.getString(CAR_NAME).orEmpty()
        // getBoolean already returns false for an absent key; the elvis covers an intent with no
        // extras bundle at all.
        isFromNotification = intent.extras?.getBoolean(FROM_NOTIFICATION) ?: false
        val contextThemeWrapper = this
        val snapHelper: SnapHelper = PagerSnapHelper()
        // PagerSnapHelper makes the horizontal image list settle on one image per swipe.
        snapHelper.attachToRecyclerView(binding.rvImages)
        val pagerIndicatorDecoration = CirclePagerIndicatorDecoration(true)
        pagerIndicatorDecoration.setColorInactive(
            ContextCompat.getColor(
                contextThemeWrapper,
                R.color.operation_button_disabled
            )
        )
        // The dot size comes from a dimension resource, converted to pixels as a Float for the
        // width and truncated to Int for the height.
        pagerIndicatorDecoration.setWidth(resources.getDimension(R.dimen.space_6))
        pagerIndicatorDecoration.setHeight(resources.getDimension(R.dimen.space_6).toInt())
        binding.rvImages.apply {
            adapter = imagesAdapter
            addItemDecoration(pagerIndicatorDecoration)
            layoutManager = LinearLayoutManager(contextThemeWrapper,RecyclerView.HORIZONTAL,false)
        }
        // The load is started before idpOwnership is read from the view model a few lines below.
        viewModel.loadData(vin)

        binding.toolbar.title = translateKey("idp_title")
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        idpOwnership = viewModel.ownership
        // First banner pass, run with the ownership as read at creation; it runs again on each
        // timeline update and on resume.
        updateCarServicesWidget()
        // The adapter callbacks, in order, handle a video tap, an image tap, a media tag tap, a
        // virtual manual tap and an accessory tap.
        itemsAdapter = DuringProductionAdapter({orderStatusTimeLine ->
            FirebaseUtils.sendAction("idp_open_video/${orderStatusTimeLine.id}_${orderStatusTimeLine.orderStatus}")
            val intent = Intent(Intent.ACTION_VIEW)
            // The video URL gets a generic video MIME type so any player app can take it, and the
            // chooser uses the app name as its title.
            intent.setDataAndType(Uri.parse(orderStatusTimeLine.video), "video/*")
            startActivity(
                Intent.createChooser(
                    intent,
                    resources.getString(R.string.app_name)
                )
            )
        }, {orderStatusTimeLine ->
            FirebaseUtils.sendAction("idp_open_gallery/${orderStatusTimeLine.id}_${orderStatusTimeLine.orderStatus}")
            // A timeline entry with no image opens the gallery with an empty list instead of a
            // single photo.
            val images = orderStatusTimeLine.image?.let { listOf(GalleryImage(it, 0,
                GalleryImageType.PHOTO)) } ?: emptyList()
            startActivity(GalleryActivity.newIntent(this, item = images, position = 0, isFromTicketFlow = false))
        },{thronTag ->
            val orderNumber = idpOwnership?.orderNumber.orEmpty()
            startActivity(MediaGalleryActivity.newIntent(this, orderNumber, thronTag))
        },{orderStatusTimeLine,sections ->
            val accessoryLineDisclaimer =
                viewModel.mapAccessoriesDynamicContentSections(sections)
            startActivity(
                DynamicContentDetailActivity.newIntent(
                    activity = this,
                    dynamicContentType = DynamicContentType.VIRTUAL_MANUAL.value,
                    contentID = vin,
                    news = NewsCoverUI(
                        title = orderStatusTimeLine.publishedDate,
                        image = orderStatusTimeLine.image,
                        date = null,
                        video = orderStatusTimeLine.video
                    ),
                    pass = null,
                    agenda = false,
                    canRedeemPass = false,
                    isFromAccessory = false,
                    isFromVMInIDP = true,
                    accessoryContent = accessoryLineDisclaimer,
                    selectedOwnership = idpOwnership
                )
            )
        },{accessories, sections, accessoryCover ->
            val accessoryLineDisclaimer =
                viewModel.mapAccessoriesDynamicContentSections(sections.orEmpty())
            startActivity(
                DynamicContentDetailActivity.newIntent(
                    activity = this,
                    dynamicContentType = DynamicContentType.ACCESSORY.value,
                    contentID = vin,
                    news = accessoryCover,
                    pass = null,
                    agenda = false,
                    canRedeemPass = false,
                    isFromAccessory = true,
                    selectedOwnership = idpOwnership,
                    accessoryContent = accessoryLineDisclaimer,
                    accessories = accessories,
                    accessoryEntryPoint = AccessoryEntryPoint.IDP
                )
            )
        })
        binding.recyclerItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(contextThemeWrapper,RecyclerView.VERTICAL,false)
        }
        viewModel.timelineOrderStatus.observe(this) {
            // A null timeline is ignored, which leaves both the banner and the list unchanged.
            it ?: return@observe
            updateCarServicesWidget()
            // Only a change in entry count refreshes the list. For example, going from 3 entries
            // to 4 pushes new data, while a new list with 3 different entries is not shown.
            if (ordersList.size != it.size) {
                ordersList.clear()
                ordersList.addAll(it)
                // asReversed gives a reversed view, so the list shows the timeline in the opposite
                // order to the view model's, after accessory filtering.
                itemsAdapter.updateData(filterOutAccessoriesItemsIfNecessary(it.asReversed()))
            }
        }

        // The header, the image pager and the emissions observer are set up only when an ownership
        // exists at creation time.
        idpOwnership?.let { ownership ->
            binding.txtDescription.label =
                when(ownership.status) {
                    OwnershipStatus.ORDER -> "idp_detail_label"
                    else -> "idp_detail_label_no_order"
                }
            imagesAdapter.updateDataset(ownership.vehicle?.vehicleImagesList().orEmpty())
            binding.layoutCarLogo.apply {
                // Both a null vehicle and an empty model name fall back to the translated unknown
                // car text.
                val model = ownership.vehicle?.model.orEmpty().ifEmpty { translateKey("unknown_car") }
                setLogoOrTitleBlack(
                    title = model,
                    modelType = ownership.vehicle?.modelType,
                    genericModel = ownership.vehicle?.genericModel,
                    specialCars = ownership.vehicle?.isSpecialCars(),
                    orderNumber = ownership.orderNumber
                )
            }
            viewModel.emissions.observe(this) { data ->
                data ?: return@observe

                // The models of all families are flattened into one list, and the first whose
                // modelType matches the vehicle's is used. If none matches, the emission and
                // consumption views stay untouched.
                data.families?.map { it.models.orEmpty() }?.flatten()?.firstOrNull{it.modelType == ownership.vehicle?.modelType}?.let {
                    // The consumption block and its two texts are shown only for users whose
                    // country check reports Germany, and are hidden otherwise.
                    binding.layoutComsumtionTop.visibility = if(isUserCountryGermany()) View.VISIBLE else View.GONE
                    binding.txtEmissionTop.visibility =
                        if (isUserCountryGermany()) View.VISIBLE else View.GONE
                    binding.txtEmissionTop.setText(it.emission?.emissionMessage)
                    binding.txtConsumptionTop.visibility =
                        if (isUserCountryGermany()) View.VISIBLE else View.GONE
                    binding.txtConsumptionTop.setText(it.consumption?.consumptionMessage)
                }
            }
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this adapter already exists
     * when onCreate attaches it even though it is declared further down. Image taps do nothing.
     */
    private val imagesAdapter = DashboardOwnershipImageAdapter(
        onItemClicked = {}
    )


    // Unless the ownership is known not to be a past one, timeline items linking to accessory content are dropped
    private fun filterOutAccessoriesItemsIfNecessary(
        orderStatusList: List<OrderStatusTimeLine>,
    ): List<OrderStatusTimeLine> {
        return orderStatusList.filter {
            // Read again for each entry. A missing value counts as a past ownership, so filtering
            // applies until the view model reports false.
            val isPastOwnership = viewModel.isPastOwnership.value ?: true
            return@filter when {
                isPastOwnership.not() -> true
                else -> {
                    // Business line names are compared in lower case with Locale.ROOT. A button
                    // with "Accessory" therefore counts as accessory content, and an entry is kept
                    // only if none of its sections carries such a button.
                    it.sections.isNullOrEmpty() || it.sections.orEmpty().none { section -> section.sfdcButton?.businessLine?.lowercase(
                        Locale.ROOT)=="accessory" }
                }
            }
        }
    }

    private fun updateCarServicesWidget() {
        // The container is visible only if at least one of the two banners can be shown, and each
        // banner is then shown or hidden on its own.
        binding.carServicesContainer.isVisible = canShowLaPrimaBanner() || canShowForcedEnrollmentBanner()
        if(binding.carServicesContainer.isVisible) {
            val widget = binding.carServicesWidget.setupWidget()

            // Both predicates return false when idpOwnership is null, so the non-null assertions
            // are reached only with an ownership present.
            when (canShowLaPrimaBanner()) {
                true -> widget
                    .showLaPrima(idpOwnership!!)
                    .setLaPrimaCallback(laPrimaCallback)
                false -> widget.hideLaPrima()
            }

            when (canShowForcedEnrollmentBanner()) {
                true -> widget
                    .showForcedEnrollment(idpOwnership!!)
                    .setForcedEnrollmentCallback(forcedEnrollmentCallback)
                false -> widget.hideForcedEnrollment()
            }
        }
    }


    /**
     * A getter, so every access builds a new callback object; it always uses the current
     * idpOwnership rather than the ownership passed to onDiscoverMoreClicked.
     */
    private val laPrimaCallback: LaPrimaCallback
        get() = (object : LaPrimaCallback() {
            override fun onDiscoverMoreClicked(ownership: Ownership) {
                FirebaseUtils.sendEvent(
                    "select_content",
                    hashMapOf(
                        "item_id" to "widget/laprima",
                        "content_type" to "widget_dashboard"
                    )
                )
                startActivity(
                    OpportunityActivity.newIntent(
                        activity = this@DuringProductionActivity,
                        opportunityTitle = translateKey("la_prima_opportunity_header"),
                        opportunitySubitle = translateKey("send_to_dealer_description"),
                        ownership = idpOwnership,
                        opportunityBtnTxt = translateKey("la_prima_contact_dealer"),
                        isLaPrimaTaskRequest = true
                    )
                )
            }
        })

    /**
     * A getter returning a lambda, so the check runs only when invoked. It requires an ORDER
     * status, a laPrima flag that is exactly true, and an empty or missing La Prima task list.
     */
    private val canShowLaPrimaBanner: () -> Boolean
        get() = {
            idpOwnership?.let {
                (it.laPrimaTaskList.isNullOrEmpty() && it.laPrima == true && it.status == OwnershipStatus.ORDER)
            } ?: false
        }

    /**
     * Delegates the decision to the shared forced enrollment rule; no ownership means no banner.
     */
    private val canShowForcedEnrollmentBanner: () -> Boolean
        get() = {
            idpOwnership?.let { ownership ->
                forcedEnrollmentBannerVisibilityLogic(ownership = ownership)
            } ?: false
        }

    /**
     * Unlike laPrimaCallback, this object is created once per activity instance, and it reads
     * everything it needs from the ownership it is passed.
     */
    private val forcedEnrollmentCallback: ForcedEnrollmentCallback = object : ForcedEnrollmentCallback() {
        override fun onEnrollmentRequested(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf(
                    "item_id" to "widget/force_enroll_idp"
                )
            )
            val forcedEnrollmentActivityIntent = Intent(
                this@DuringProductionActivity,
                ForceEnrollmentActivity::class.java
            )
            forcedEnrollmentActivityIntent.putExtra(
                "vin",
                ownership.vehicle?.vin
            )
            forcedEnrollmentActivityIntent.putExtra(
                "orderNumber",
                ownership.orderNumber
            )
            forcedEnrollmentActivityIntent.putExtra(
                "isFromHome",
                false
            )
            // The enrollment screen opens in the state where enrollment can still be requested;
            // the discover-more path below differs only in this state and in the analytics item
            // id.
            forcedEnrollmentActivityIntent.putExtra(
                "forceEnrollmentState",
                ForcedEnrollmentState.CAN_BE_REQUESTED.value
            )
            startActivity(forcedEnrollmentActivityIntent)
        }

        override fun onDiscoverMoreClicked(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf(
                    "item_id" to "widget/force_enroll_discover_more_idp"
                )
            )
            val forcedEnrollmentActivityIntent = Intent(
                this@DuringProductionActivity,
                ForceEnrollmentActivity::class.java
            )
            forcedEnrollmentActivityIntent.putExtra(
                "vin",
                ownership.vehicle?.vin
            )
            forcedEnrollmentActivityIntent.putExtra(
                "orderNumber",
                ownership.orderNumber
            )
            forcedEnrollmentActivityIntent.putExtra(
                "isFromHome",
                false
            )
            // ALREADY_REQUESTED makes the same screen open for an enrollment that was already
            // asked for.
            forcedEnrollmentActivityIntent.putExtra(
                "forceEnrollmentState",
                ForcedEnrollmentState.ALREADY_REQUESTED.value
            )
            startActivity(forcedEnrollmentActivityIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Until the view model has a past-ownership value, resume does nothing.
        val isPastOwnership = viewModel.isPastOwnership.value ?: return
        if(isPastOwnership.not()) {
            // For current ownerships La Prima is checked again on every resume before the banner
            // is recomputed from idpOwnership.
            viewModel.checkForLaPrima()
            updateCarServicesWidget()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
}
