/*
 * Shows a scrolling detail page for one dynamic content item: a cover widget chosen by the content
 * type, followed by one widget per section that the view model publishes, each appended in list
 * order to mainlayoutHomepage. onCreate reads back the extras that newIntent packed and picks a
 * loading path: a remote load by id, or the sections passed in the intent for accessory and
 * manual-in-IDP entries. It then builds the cover and subscribes to the view model's LiveData
 * streams. setupContent maps each section class to its widget and wires clicks to the helpers
 * further down, which start other activities or push fragments into R.id.container. Request codes
 * 567 and 543 link startActivityForResult calls to onActivityResult, and selectedReedemEventId
 * carries the event id from the scan click to the redeem call.
 */
package qualaza.lamborghini.features.news.detail

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.core.presentation.model.news.EmailButtonUI
import qualaza.lamborghini.core.presentation.model.news.NewsAddressUI
import qualaza.lamborghini.core.presentation.model.news.NewsAudioUI
import qualaza.lamborghini.core.presentation.model.news.NewsBrochureUI
import qualaza.lamborghini.core.presentation.model.news.NewsCalendarUI
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsDetailUI
import qualaza.lamborghini.core.presentation.model.news.NewsDiscoverMoreUI
import qualaza.lamborghini.core.presentation.model.news.NewsDownloadUI
import qualaza.lamborghini.core.presentation.model.news.NewsGalleryUI
import qualaza.lamborghini.core.presentation.model.news.NewsLinkUI
import qualaza.lamborghini.core.presentation.model.news.NewsMapUI
import qualaza.lamborghini.core.presentation.model.news.NewsOpportunityUI
import qualaza.lamborghini.core.presentation.model.news.NewsQuoteUI
import qualaza.lamborghini.core.presentation.model.news.NewsReadMoreUI
import qualaza.lamborghini.core.presentation.model.news.NewsShakeUI
import qualaza.lamborghini.core.presentation.model.news.NewsTechSpecUI
import qualaza.lamborghini.core.presentation.model.news.NewsTextUI
import qualaza.lamborghini.core.presentation.model.news.NewsTileUI
import qualaza.lamborghini.core.presentation.model.news.NewsUISection
import qualaza.lamborghini.core.presentation.model.news.NewsVideoUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.AddressLayoutBinding
import qualaza.lamborghini.databinding.FragmentDynamicContentDetailBinding
import qualaza.lamborghini.databinding.ViewReadMoreWidgetBinding
import qualaza.lamborghini.features.accessory.activities.AccessoryRequestActivity
import qualaza.lamborghini.features.accessory.model.Accessory
import qualaza.lamborghini.features.accessory.model.AccessoryEntryPoint
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel
import qualaza.lamborghini.features.dynamic_contents.ReadMoreFragment
import qualaza.lamborghini.features.memories.gallery.GalleryActivity
import qualaza.lamborghini.features.news.brochure.BrochureActivity
import qualaza.lamborghini.features.news.pass.EventAgendaActivity
import qualaza.lamborghini.features.news.pass.EventPassActivity
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.features.qrcode.RegistrationScanQRCodeActivity
import qualaza.lamborghini.features.virtual_manual.VirtualManualActivity
import qualaza.lamborghini.widgets.AudioWidget
import qualaza.lamborghini.widgets.CalendarWidgetView
import qualaza.lamborghini.widgets.CoverWidgetVideoView
import qualaza.lamborghini.widgets.CoverWidgetView
import qualaza.lamborghini.widgets.CustomQuoteWidget
import qualaza.lamborghini.widgets.DownloadWidgetView
import qualaza.lamborghini.widgets.GalleryWidgetView
import qualaza.lamborghini.widgets.LinkWidgetView
import qualaza.lamborghini.widgets.MailWidgetButton
import qualaza.lamborghini.widgets.OpportunityWidgetView
import qualaza.lamborghini.widgets.VideoAutoPlayWidgetView
import qualaza.lamborghini.widgets.VideoWidgetView
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import qualaza.lamborghini.widgets.widget_from_db.BrochureWidgetView
import qualaza.lamborghini.widgets.widget_from_db.DetailWidgetView
import qualaza.lamborghini.widgets.widget_from_db.DiscoverMoreWidgetView
import qualaza.lamborghini.widgets.widget_from_db.MapWidgetView
import qualaza.lamborghini.widgets.widget_from_db.ShakeWidgetView
import qualaza.lamborghini.widgets.widget_from_db.TechWidgetView
import qualaza.lamborghini.widgets.widget_from_db.TextWidgetView
import qualaza.lamborghini.widgets.widget_from_db.TileWidgetView
import qualaza.lamborghini.widgets.widget_from_db.setupView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

/**
 * Hilt generates Hilt_DynamicContentDetailActivity as the base class, which is what lets
 * viewModels() below obtain an injected DynamicContentViewModel.
 */
@AndroidEntryPoint
class DynamicContentDetailActivity : Hilt_DynamicContentDetailActivity() {

    /**
     * Holds the intent factory and the extra keys. The keys are private, so callers go through
     * newIntent, and onCreate reads the same keys back.
     */
    companion object {
        /**
         * Packs every argument as an extra under the keys below, and onCreate reads each back with
         * the matching getter. The lists are copied into ArrayList because
         * putParcelableArrayListExtra takes an ArrayList of Parcelable, so NewsUISection and
         * Accessory elements must be Parcelable. news must not be null, because onCreate asserts
         * it with !!. The defaulted parameters let news, event and catalog callers leave out the
         * accessory and manual-specific data.
         */
        fun newIntent(
            activity: FragmentActivity,
            dynamicContentType: Int,
            contentID: String,
            news: NewsCoverUI,
            pass: PassUI?,
            agenda: Boolean,
            canRedeemPass: Boolean,
            emissionId: String? = null,
            isFromAccessory: Boolean = false,
            isFromVMInIDP: Boolean = false,
            accessoryContent: List<NewsUISection> = listOf(),
            selectedOwnership: Ownership? = null,
            accessories: List<Accessory> = listOf(),
            accessoryEntryPoint: AccessoryEntryPoint? = null
        ): Intent {
            return Intent(
                activity,
                DynamicContentDetailActivity::class.java
            ).apply {
                putExtra(CONTENT_TYPE, dynamicContentType)
                putExtra(CONTENT_ID, contentID)
                putExtra(NEWSUI, news)
                putExtra(PASSUI, pass)
                putExtra(AGENDA, agenda)
                putExtra(CAN_REEDEM_PASS, canRedeemPass)
                putExtra(EMISSION_ID, emissionId)
                putExtra(IS_FROM_ACCESSORY, isFromAccessory)
                putParcelableArrayListExtra(ACCESSORY_CONTENT, ArrayList(accessoryContent))
                putExtra(SELECTED_OWNERSHIP, selectedOwnership)
                putParcelableArrayListExtra(ACCESSORIES, ArrayList(accessories))
                // onCreate reads this back with getSerializable, so the entry point travels as a
                // Serializable extra. A null value is stored as null and reads back as null.
                putExtra(ACCESSORY_ENTRY_POINT, accessoryEntryPoint)
                putExtra(IS_FROM_VM_IN_IDP, isFromVMInIDP)
            }
        }

        private const val CONTENT_TYPE = "CONTENT_TYPE"
        private const val NEWSUI = "NEWSUI"
        private const val CONTENT_ID = "CONTENT_ID"
        private const val PASSUI = "PASSUI"
        private const val AGENDA = "AGENDA"
        private const val CAN_REEDEM_PASS = "CAN_REEDEM_PASS"
        private const val EMISSION_ID = "EMISSION_ID"
        private const val IS_FROM_ACCESSORY = "IS_FROM_ACCESSORY"
        private const val ACCESSORY_CONTENT = "ACCESSORY_CONTENT"
        private const val IS_FROM_VM_IN_IDP = "IS_FROM_VM_IN_IDP"
        private const val SELECTED_OWNERSHIP = "SELECTED_OWNERSHIP"
        private const val ACCESSORIES = "ACCESSORIES"
        private const val ACCESSORY_ENTRY_POINT = "ACCESSORY_ENTRY_POINT"
    }

    /**
     * Inflated first thing in onCreate. Being lateinit, any access before that throws.
     */
    private lateinit var binding: FragmentDynamicContentDetailBinding

    /**
     * Activity-scoped view model. It is internal, so code in the same module can reach it through
     * the activity.
     */
    internal val dynamicContentViewModel by viewModels<DynamicContentViewModel>()

    /**
     * Falls back to "0" when the extra is missing. It is used in the analytics names and, for
     * events, parsed with toInt().
     */
    internal lateinit var contentID: String
    /**
     * Holds the content type value, compared against DynamicContentType values in onCreate to pick
     * the cover and to build analytics names. It is 0 when the extra is absent.
     */
    private var dynamicContentType = 0
    private var agenda = false
    private var canRedeemPass = false
    private lateinit var news : NewsCoverUI
    /**
     * pass, agenda and canRedeemPass start from the intent and are overwritten whenever
     * eventDetail emits for event content.
     */
    private var pass : PassUI? = null
    private var emissionId : String? = null
    private var isFromAccessory = false
    private var isFromVMInIDP = false
    private var selectedOwnership: Ownership? = null
    private var accessoryContent: List<NewsUISection> = listOf()
    /**
     * accessories and accessoryEntryPoint come from the intent, but setupContent replaces them
     * when an opportunity section carries its own accessories. startAccessoriesFlow sends whatever
     * they hold at click time.
     */
    private var accessories: List<Accessory> = listOf()
    private var accessoryEntryPoint: AccessoryEntryPoint? = null

    /**
     * Keeps the current snackbar so showSnackbarWithProgressBar can dismiss it before showing the
     * next one.
     */
    private var mCustomProgressBar: SnackbarCustomWithProgress? = null


    /**
     * Set when the user taps redeem on an event cover. onActivityResult reads it and clears it
     * after a well-formed scan, and null means no redemption is pending.
     */
    internal var selectedReedemEventId: Int? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. startAccessoriesFlow launches it. RESULT_OK from the accessory
     * request closes this page as well, and any other result leaves it open.
     */
    private val accessoryRequestResultHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    /**
     * The steps run in this order: inflate and attach the layout, read the extras, start loading,
     * build the cover for the type, then register the observers. The cover is added synchronously
     * here, ahead of any section widgets that later emissions append.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentDynamicContentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        // The !! means an intent without NEWSUI crashes here.
        news = intent.getParcelableExtra(NEWSUI)!!
        contentID = intent.getStringExtra(CONTENT_ID) ?: "0"
        dynamicContentType = intent.getIntExtra(CONTENT_TYPE, 0)
        pass = intent.getParcelableExtra(PASSUI)
        agenda = intent.getBooleanExtra(AGENDA,false)
        canRedeemPass = intent.getBooleanExtra(CAN_REEDEM_PASS,false)
        emissionId = intent.getStringExtra(EMISSION_ID)
        isFromAccessory = intent.getBooleanExtra(IS_FROM_ACCESSORY, false)
        // getParcelableArrayList returns null when the key is absent, which is mapped to an empty
        // list.
        accessoryContent = intent.extras?.getParcelableArrayList(ACCESSORY_CONTENT) ?: emptyList()
        isFromVMInIDP = intent.getBooleanExtra(IS_FROM_VM_IN_IDP, false)
        selectedOwnership = intent.getParcelableExtra(SELECTED_OWNERSHIP)
        accessories = intent.extras?.getParcelableArrayList(ACCESSORIES) ?: emptyList()
        // The cast is to a nullable type, so a missing extra gives null rather than a cast
        // failure.
        accessoryEntryPoint = intent.extras?.getSerializable(ACCESSORY_ENTRY_POINT) as AccessoryEntryPoint?

        if (!isFromAccessory && !isFromVMInIDP)
            // Normal entries fetch by id and type. Accessory and manual-in-IDP entries instead
            // render the sections passed through ACCESSORY_CONTENT, which may be an empty list.
            dynamicContentViewModel.loadContent(contentID, dynamicContentType, emissionId = emissionId)
        else
            dynamicContentViewModel.loadDynamicContent(accessoryContent)

        // Virtual manual content also loads IDP data by order number. With no selected ownership,
        // an empty order number is passed, and the result arrives through virtualManualFromIDP,
        // observed further down.
        if (dynamicContentType == DynamicContentType.VIRTUAL_MANUAL.value)
            dynamicContentViewModel.loadDataFromIdp(selectedOwnership?.orderNumber ?: "")

        // Each branch picks a cover widget and its click wiring for one content type. A type that
        // matches none of the branches gets no cover at all.
        if (  dynamicContentType == DynamicContentType.NEWS.value || dynamicContentType == DynamicContentType.CLUB.value) {
            val view = CoverWidgetView(this).apply {
                // News and club covers get no pass, no agenda or redeem buttons and empty click
                // handlers. The final flag is true only for CLUB.
                setupView(news, null,false, false,
                    {}, {}, {},
                    dynamicContentType == DynamicContentType.CLUB.value)
            }
            binding.mainlayoutHomepage.addView(view)
        } else if (dynamicContentType == DynamicContentType.MARKETPLACE.value) {
            // The marketplace cover waits for headerSetupGuide. Each emission appends a new cover
            // built from its title and image, with no video.
            dynamicContentViewModel.headerSetupGuide.observe(this){
                val view = CoverWidgetView(this).apply {
                    setupView(NewsCoverUI(it.title, it.image, null), null, false, false,
                        {}, {}, {})
                }
                binding.mainlayoutHomepage.addView(view)
            }
        } else if (dynamicContentType == DynamicContentType.EVENTS.value) {
            // The event cover is drawn at once from the intent's pass data and redrawn when
            // eventDetail arrives. The three lambdas handle pass, agenda and redeem taps.
            val view = CoverWidgetView(this).apply {
                setupView(
                    news, pass, agenda, canRedeemPass,
                    { onPassClick(it!!) },
                    ::onAgendaClick,
                    {
                        // This records the event id for onActivityResult and opens the QR scanner
                        // under request code 567. Event content ids must be numeric for toInt() to
                        // succeed.
                        selectedReedemEventId = contentID.toInt()
                        startActivityForResult(Intent(this@DynamicContentDetailActivity,
                            RegistrationScanQRCodeActivity::class.java),567)
                    }
                )
            }
            binding.mainlayoutHomepage.addView(view)
            // This requests fresh event data. The observer below stores it in the fields and
            // re-runs setupView on the same cover view, so the pass, agenda and redeem buttons
            // follow server state, with null flags treated as false.
            dynamicContentViewModel.getEventById(contentID.toInt())
            dynamicContentViewModel.eventDetail.observe(this){
                pass = it.pass
                agenda = it.hasAgenda ?: false
                canRedeemPass = it.isCanRedeemPass ?: false
                view.setupView(
                    news, pass, agenda, canRedeemPass,
                    { onPassClick(it!!) },
                    ::onAgendaClick,
                    {
                        selectedReedemEventId = contentID.toInt()
                        startActivityForResult(Intent(this@DynamicContentDetailActivity,
                            RegistrationScanQRCodeActivity::class.java),567)
                    }
                )
            }
        } else if (dynamicContentType == DynamicContentType.CAR_CATALOG.value) {
            // Car catalog content uses the video cover, passing whether news.video is already
            // stored locally.
            val view = CoverWidgetVideoView(this).apply {
                setupView(news,dynamicContentViewModel.isVideoDownloaded(news.video))
            }
            binding.mainlayoutHomepage.addView(view)
            // The bookmark icon is turned into a dealer phone button that opens the dealer list,
            // though hide() leaves it out of sight at this point.
            binding.ivBookmark.hide()
            binding.ivBookmark.setImageResource(R.drawable.ic_white_phone)
            binding.ivBookmark.setOnClickListener {
                onDealerClick()
            }
        } else if (dynamicContentType == DynamicContentType.ACCESSORY.value) {
            val view = CoverWidgetView(this).apply {
                setupView(NewsCoverUI(
                    news.title, news.image, null),
                    null,
                    false, false,
                    {}, {}, {})
            }
            // The toolbar title is made visible, with its label set to a translation key.
            binding.tvToolbarTitle.apply {
                visibility = View.VISIBLE
                label = "request_accessory_dynamic_content_title"
            }
            binding.mainlayoutHomepage.addView(view)
        } else if (dynamicContentType == DynamicContentType.VIRTUAL_MANUAL.value) {
            val view = CoverWidgetView(this).apply {
                setupView(
                    NewsCoverUI(
                        news.title, news.image, null),
                    null,
                    false, false,
                    {}, {}, {})
            }

            binding.tvToolbarTitle.apply {
                visibility = View.VISIBLE
                label = "virtual_manual_idp_discover"
            }
            binding.mainlayoutHomepage.addView(view)

            // The manual widget is shown straight away. Once data arrives it is either removed
            // with gone() or given its data after stopLoading().
            binding.widgetVirtualManualInIDP.show()
            dynamicContentViewModel.virtualManualFromIDP.observe(this) {
                // The emission is asserted non-null. The widget is dropped when the manual list is
                // empty, vm360 is null or the second value is blank; otherwise it gets the vehicle
                // model plus the third and second values.
                if (it!!.first.vm.isEmpty() || it.first.vm360 == null  || it.second.isNullOrBlank()) {
                    binding.widgetVirtualManualInIDP.gone()
                } else {
                    binding.widgetVirtualManualInIDP.stopLoading()
                    binding.widgetVirtualManualInIDP.setData(
                        selectedOwnership?.vehicle?.model,
                        it.third,
                        it.second
                    )
                    binding.widgetVirtualManualInIDP.setOnVirtualManualClickListener {
                        // Both manual buttons open VirtualManualActivity with the ownership's vin
                        // and order number, or empty strings when no ownership was passed. They
                        // differ only in the fourth argument, which is true for the 360 button.
                        val vin = selectedOwnership?.vehicle?.vin ?: ""
                        val orderNumber = selectedOwnership?.orderNumber ?: ""
                        startActivity(VirtualManualActivity.newIntent(this, vin, orderNumber, false, true))
                    }
                    binding.widgetVirtualManualInIDP.setonVirtualManual360ClickListener {
                        val vin = selectedOwnership?.vehicle?.vin ?: ""
                        val orderNumber = selectedOwnership?.orderNumber ?: ""
                        startActivity(VirtualManualActivity.newIntent(this, vin, orderNumber, true, true))
                    }
                }
            }
        }

        // Analytics name built from the enum name and id, then lowercased. If getByValue returns
        // NEWS and contentID is "42", the result is "show_news_42".
        val name = "show_${DynamicContentType.getByValue(dynamicContentType).name}_$contentID".lowercase()
        FirebaseUtils.sendEvent(name)

        // Each contentToShow emission runs setupContent, which appends its widgets below what is
        // already in the layout.
        dynamicContentViewModel.contentToShow.observe(this, ::setupContent)

        // The emission text is only revealed once a value arrives, and it is rendered as HTML
        // through toHTML.
        dynamicContentViewModel.carCatalogueEmission.observe(this@DynamicContentDetailActivity) {
            binding.carEmissionText.apply {
                show()
                text = it.toHTML()
            }
        }

        // Delegating to onBackPressed pops any tech, tile or read-more fragment on the back stack
        // before the activity itself finishes.
        binding.ivToolbarIcon.setOnClickListener {
            onBackPressed()
        }

        // getContentIfNotHandled hands out each result once, so a value delivered again after
        // recreation does not reopen the error dialog. Only a failure is shown; success does
        // nothing here.
        dynamicContentViewModel.reedmePassResult.observe(this){
            it.getContentIfNotHandled()?.let { success ->
                if (!success) {
                    showRedeemQRerror()
                }
            }
        }

        // This toggles the toolbar theme at a 250 px scroll offset and reapplies the colors on
        // every scroll event. At scrollY 251 the toolbar gets a white background with black icons
        // and title; at 250 or less it is transparent with white icons and title.
        binding.scrollViewActivityDetail.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 250) { //at this point ... back = black , text = black , icon bookmark = black

                binding.clToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                binding.ivBookmark.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    ), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.ivToolbarIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_back_on_white
                    )
                )
                binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
            } else {
                binding.ivToolbarIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_white))
                binding.clToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
                binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
                binding.ivBookmark.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    ), android.graphics.PorterDuff.Mode.SRC_IN)
            }
        }

    }

    /**
     * Walks the sections in list order and matches on runtime class. Each matched section adds one
     * view to mainlayoutHomepage, except an opportunity section in the accessory flow, which fills
     * the pinned accessory container instead, and a section of any class not listed is skipped.
     */
    private fun setupContent(news: List<NewsUISection>) {

        news.forEach {

            when(it) {

                is NewsTextUI -> {
                    val view = TextWidgetView(this).apply {
                        setupView(it)
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsVideoUI -> {
                    // Autoplay must be exactly true. A null or false value gives the tap-to-play
                    // widget, whose tap goes to videoWidgetClick.
                    if (it.autoplay == true) {
                        val view = VideoAutoPlayWidgetView(this).apply {
                            setupView(it)
                        }
                        binding.mainlayoutHomepage.addView(view)
                    } else {
                        val view = VideoWidgetView(this).apply {
                            setupView(it, ::videoWidgetClick)
                        }

                        binding.mainlayoutHomepage.addView(view)
                    }
                }
                is NewsLinkUI -> {
                    val view = LinkWidgetView(this).apply {
                        setupView(it, ::starWebViewActivity)
                    }
                    binding.mainlayoutHomepage.addView(view)

                }
                is NewsDownloadUI -> {
                    val view = DownloadWidgetView(this).apply {
                        // A null link is ignored. Otherwise the view model downloads the PDF.
                        setupView(it) { link ->
                            link?.let {
                                dynamicContentViewModel.downloadPdf(
                                    it
                                )
                            }
                        }
                    }
                    binding.mainlayoutHomepage.addView(view)

                }
                is NewsOpportunityUI -> {

                    // The business line is compared in lowercase against "accessory".
                    // hasMultipleAccessories is true as soon as the button's list holds at least
                    // one accessory.
                    val isAccessoriesFlow = it.button?.businessLine?.lowercase() == "accessory"
                    val hasMultipleAccessories = it.button?.accessories?.isNotEmpty() == true

                    // There are three cases. If the business line is accessory and the page was
                    // opened from the accessory flow, the pinned bottom container is filled
                    // instead of adding an inline widget. If the page was not opened from
                    // accessories but the button carries accessories, those are adopted and the
                    // inline widget starts the accessory request. In every other case the inline
                    // widget starts the opportunity flow.
                    if (isAccessoriesFlow && isFromAccessory) {
                        binding.clAccessoryContainer.show()
                        binding.btnAccessory.label = it.button?.buttonTitle
                        // The tile style sets the container color and a matching button
                        // background. Any style other than BLACK or GRAY, including null, falls
                        // back to white.
                        when (it.tileStyle) {
                            SectionStyle.BLACK -> {
                                binding.clAccessoryContainer.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.black
                                    )
                                )
                                binding.btnAccessory.setBackgroundResource(R.drawable.btn_opportunity_black)
                            }
                            SectionStyle.GRAY -> {
                                binding.clAccessoryContainer.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.offline_color
                                    )
                                )
                                binding.btnAccessory.setBackgroundResource(R.drawable.btn_opportunity_grey)
                            }
                            else -> {
                                binding.clAccessoryContainer.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.white
                                    )
                                )
                                binding.btnAccessory.setBackgroundResource(R.drawable.btn_opportunity_white)
                            }
                        }

                        // The check runs at click time on the accessories passed in the intent. A
                        // non-empty list starts the accessory request and an empty one starts the
                        // opportunity flow.
                        binding.btnAccessory.setOnClickListener { _ ->
                            if (accessories.isNotEmpty())
                                startAccessoriesFlow(it.button)
                            else
                                startOpportunityFlow(it.button)
                        }
                    } else if (!isFromAccessory && hasMultipleAccessories) {
                        // Replaces the intent's accessories and entry point so that
                        // startAccessoriesFlow sends this button's list with entry point NEWS.
                        accessories = it.button?.accessories ?: emptyList()
                        accessoryEntryPoint = AccessoryEntryPoint.NEWS
                        handleOpportunityFlow(it, true)
                    } else {
                        handleOpportunityFlow(it)
                    }
                }
                is NewsGalleryUI -> {

                    val view = GalleryWidgetView(this).apply {
                        // A gallery tap opens GalleryActivity at the tapped position under request
                        // code 543. On RESULT_OK, onActivityResult shows the image-saved snackbar.
                        setupView(it, false) { item, _, currentPosition ->

                            val intent = GalleryActivity.newIntent(
                                this@DynamicContentDetailActivity,
                                item,
                                currentPosition,
                                isFromTicketFlow = false
                            )
                            startActivityForResult(intent, 543)

                        }
                    }

                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsTileUI -> {
                    val view = TileWidgetView(this).apply {
                        setupView(it) {
                            // A tile tap puts WidgetDetailFragment into R.id.container on the back
                            // stack, so back returns to this page. discoverMore is asserted
                            // non-null. commitAllowingStateLoss avoids an exception after state is
                            // saved, but such a transaction can be lost.
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.container,
                                    WidgetDetailFragment.newInstance(it.discoverMore!!, it.title ?: "", it.subHeading),
                                    WidgetDetailFragment::class.java.name
                                )
                                .addToBackStack(WidgetDetailFragment::class.java.name)
                                .commitAllowingStateLoss()
                        }
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsTechSpecUI -> {
                    val view = TechWidgetView(this).apply {
                        setupView(it) {
                            techWidgetClick(it)
                        }
                    }

                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsAudioUI -> {
                    val widget = AudioWidget(this).apply {
                        // A missing audio URL becomes an empty string.
                        setAudioUrl(it.audioURL ?: "")
                        setBigStyle(it.tileStyle)
                    }

                    binding.mainlayoutHomepage.addView(widget)
                }
                is NewsShakeUI -> {
                    val view = ShakeWidgetView(this).apply {
                        setupView(it)
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsQuoteUI -> {
                    val widget = CustomQuoteWidget(this).apply {
                        setUpWidget(it)
                    }
                    binding.mainlayoutHomepage.addView(widget)
                }
                is NewsBrochureUI -> {
                    val view = BrochureWidgetView(this).apply {
                        // The brochure tap opens BrochureActivity with the section's title,
                        // subtitle, image and brochure list, using an empty list when that list is
                        // null.
                        setupView(it) {
                            val intent = BrochureActivity.newIntent(
                                this@DynamicContentDetailActivity,
                                it.title,
                                it.subtitle,
                                it.image,
                                it.brochure ?: emptyList()
                            )
                            startActivity(intent)
                        }


                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsDiscoverMoreUI -> {
                    val view = DiscoverMoreWidgetView(this).apply {
                        setupView(it)
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsDetailUI -> {
                    val view = DetailWidgetView(this).apply {
                        setupView(it) {
                            // The type is compared in lowercase. "marketplace" runs
                            // DynamicContentDetailActivitySetupContent on the IO dispatcher inside
                            // lifecycleScope, so the work is cancelled when the activity is
                            // destroyed, and any other type opens the dealer list.
                            if (it.type?.lowercase() == "marketplace") {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    DynamicContentDetailActivitySetupContent(this@DynamicContentDetailActivity, it).invoke(this)
                                }
                            } else {
                                onDealerClick()
                            }
                        }
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsMapUI -> {
                    val view = MapWidgetView(this).apply {
                        setupView(it)
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is NewsReadMoreUI -> {
                    // The read-more layout is inflated without a parent and attached through its
                    // root. A tap pushes ReadMoreFragment, with null title or body passed as "".
                    val view = ViewReadMoreWidgetBinding.inflate(LayoutInflater.from(this)).apply {
                        setupView(it) {
                            goToReadMore(it.title ?: "", it.body ?: "")
                        }
                    }
                    binding.mainlayoutHomepage.addView(view.root)
                }
                is NewsAddressUI -> {
                    val addressLayout = AddressLayoutBinding.inflate(LayoutInflater.from(this)).apply {
                        tvAddress.setTextColor(ContextCompat.getColor(this@DynamicContentDetailActivity, R.color.search_dealer_color))
                        tvCity.setTextColor(ContextCompat.getColor(this@DynamicContentDetailActivity, R.color.dark_gray))
                        tvAddress.text = it.place
                        // Joins the parts with fixed separators. For address "Main St 1", city
                        // "Springfield" and country "US", the label is "Main St 1 • Springfield,
                        // US".
                        tvCity.label = "${it.address} • ${it.city}, ${it.country}"
                    }
                    binding.mainlayoutHomepage.addView(addressLayout.root)
                }
                is NewsCalendarUI -> {
                    val view = CalendarWidgetView(this).apply {
                        // Both dates are asserted non-null before being handed to addToCalendar.
                        setupView(it) {
                                startTime, endDate ->
                            addToCalendar(startTime!!, endDate!!)

                        }

                        // Full-width, wrap-height params with a top margin taken from
                        // R.dimen.space_12, truncated to whole pixels by toInt().
                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = this@DynamicContentDetailActivity.resources.getDimension(R.dimen.space_12).toInt()
                        }
                    }
                    binding.mainlayoutHomepage.addView(view)
                }
                is EmailButtonUI -> {
                    val button = MailWidgetButton(this).apply {
                        setupView(it)

                        setOnBtnClickListener {
                            openClientMail(it)
                        }
                    }

                    binding.mainlayoutHomepage.addView(button)
                }
            }
        }
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" URI limits the choice to mail apps. EXTRA_EMAIL takes a
     * String array, so the single address is wrapped. With no mail app installed, the failure is
     * only logged.
     */
    private fun openClientMail(newsUISection: EmailButtonUI) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(newsUISection.address))
            putExtra(Intent.EXTRA_SUBJECT, newsUISection.subject)
            putExtra(Intent.EXTRA_TEXT, newsUISection.body)
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("No app available to send mail: $e")
        }
    }

    /**
     * Adds an inline opportunity widget. The flag picks what its button does: the accessory
     * request when true, otherwise the opportunity flow.
     */
    private fun handleOpportunityFlow(
        section : NewsOpportunityUI,
        withMultipleAccessories: Boolean = false
    ) {
        val view = OpportunityWidgetView(this).apply {

            setupView(section)

            setOnBtnClickListener {
                if (withMultipleAccessories)
                    startAccessoriesFlow(section.button)
                else
                    startOpportunityFlow(section.button)
            }
        }

        binding.mainlayoutHomepage.addView(view)

    }

    /**
     * Opens OpportunityActivity with the button title (empty when missing), two translated strings
     * and the button itself, then logs an "sdf_<type>_<id>" action in lowercase.
     */
    fun startOpportunityFlow(button: SfdcButton?) {
        val btnTitle = button?.buttonTitle ?: ""
        val intentOpp = OpportunityActivity.newIntent(
            this@DynamicContentDetailActivity,
            btnTitle,
            translateKey("send_to_dealer_description"),
            translateKey("send_to_dealer"),
            button
        )

        startActivity(intentOpp)

        val name = "sdf_${DynamicContentType.getByValue(dynamicContentType).name}_$contentID".lowercase()

        FirebaseUtils.sendAction(
            name)
    }

    /**
     * Goes through the launcher registered above so the result reaches
     * accessoryRequestResultHandler. It sends the current ownership, accessory list and entry
     * point.
     */
    fun startAccessoriesFlow(button: SfdcButton?) {
        accessoryRequestResultHandler.launch(
            AccessoryRequestActivity.newIntent(
                this@DynamicContentDetailActivity,
                button,
                selectedOwnership,
                accessories,
                accessoryEntryPoint
            )
        )
    }


    /**
     * Builds two insert-event intents with the start and end as epoch milliseconds under the
     * "beginTime" and "endTime" keys that CalendarContract uses. The first targets the calendar
     * provider's Events URI and becomes the chooser's main intent. The second is pinned to one
     * fixed package and added as an initial intent, and the components it resolves to go into
     * EXTRA_EXCLUDE_COMPONENTS. Any exception is logged rather than thrown.
     */
    private fun addToCalendar(startTime: Date, endDate: Date) {
        try {
            val intent = Intent(Intent.ACTION_EDIT).apply {
                setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event")
                putExtra("beginTime", startTime.time)
                putExtra("endTime", endDate.time)

            }

            val secondIntent = Intent(Intent.ACTION_EDIT).apply {
                type = "vnd.android.cursor.item/event"
                putExtra("beginTime", startTime.time)
                putExtra("endTime", endDate.time)
                setPackage("com.microsoft.office.outlook")
            }

            val calendarChooser = Intent.createChooser(intent, "Add to Calendar")

            val resInfo = packageManager.queryIntentActivities(secondIntent, 0)
            for (resolveInfo in resInfo) {
                val packageName = resolveInfo.activityInfo.packageName
                calendarChooser.putExtra(
                    Intent.EXTRA_EXCLUDE_COMPONENTS,
                    arrayOf(ComponentName(packageName, resolveInfo.activityInfo.name))
                )
            }
            calendarChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(secondIntent))

            startActivity(calendarChooser)

        } catch (e : Exception) {
            Timber.e("Error while adding club event to calendar: $e")
        }
    }

    private fun videoWidgetClick(item: String) {
        FirebaseUtils.sendDynamicAction("open_video")

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(item), "video/*")
        }
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)))
    }

    /**
     * Logs the tap and puts TechDetailFragment into R.id.container on the back stack, so back
     * returns to the content.
     */
    private fun techWidgetClick(item: NewsTechSpecUI) {
        FirebaseUtils.sendDynamicAction("tech_click")

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                TechDetailFragment.newInstance(item),
                TechDetailFragment::class.java.name
            )
            .addToBackStack(TechDetailFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    /**
     * apply changes the given PassUI in place, setting videoDownloaded from a check on its
     * background video before EventPassActivity receives it. onAgendaClick does the same for
     * EventAgendaActivity.
     */
    fun onPassClick(pass: PassUI) {
        FirebaseUtils.sendDynamicAction("pass_click")
        startActivity(
            EventPassActivity.newIntent(
                this@DynamicContentDetailActivity, pass.apply {
                    videoDownloaded = dynamicContentViewModel.isVideoDownloaded(pass.pass?.backgroundVideo)
                }
            )
        )
    }

    fun onAgendaClick(pass: PassUI) {
        FirebaseUtils.sendDynamicAction("agenda_click")
        startActivity(EventAgendaActivity.newIntent(
            this@DynamicContentDetailActivity, pass.apply {
                videoDownloaded = dynamicContentViewModel.isVideoDownloaded(pass.pass?.backgroundVideo)
            }
        ))
    }

    /**
     * Logs the action and opens DealersActivity with translated title and tab labels.
     */
    private fun onDealerClick() {
        FirebaseUtils.sendDynamicAction("open_dealer")
        startActivity(
            DealersActivity.newIntent(
                this,
                translateKey("contact_dealer"),
                false,
                translateKey("dealers_tab"),
                true
            )
        )
    }

    /**
     * Logs the action, then opens the link in NewsWebViewActivity.
     */
    private fun starWebViewActivity(link: String) {

        FirebaseUtils.sendDynamicAction("start_web_view")

        val intent = NewsWebViewActivity.newIntent(
            this,
            link
        )
        startActivity(intent)
    }

    /**
     * Puts ReadMoreFragment into R.id.container and adds it to the back stack under its class
     * name, so back returns to the content.
     */
    private fun goToReadMore(title: String, content: String) {

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                ReadMoreFragment.newInstance(title, content),
                ReadMoreFragment::class.java.name
            )
            .addToBackStack(ReadMoreFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    /**
     * Shows a cancelable full-screen dialog with translated error texts and a toolbar that does
     * nothing on tap. It is reached from a failed redemption and from a malformed scan.
     */
    private fun showRedeemQRerror(){
        val builder = FullScreenDialog.Builder(this)
            .setActivity(this)
            .setTitle(translateKey("error_title"))
            .setSubtitle(translateKey("redeem_QR_error"))
            .setToolbar()
            .setCancelable(true)
            .setToolbarOnClick {}
            .create()
        builder.show()
    }

    /**
     * text is asserted non-null. Any snackbar this method showed before is dismissed first, so
     * only one of them is visible at a time. The defaults give an ERROR snackbar that dismisses
     * itself.
     */
    private fun showSnackbarWithProgressBar(
        text: String?,
        type: SnackbarCustomWithProgress.SnackbarType =
            SnackbarCustomWithProgress.SnackbarType.ERROR,
        autoDismiss: Boolean = true
    ) {
        mCustomProgressBar?.dismissSnackbar()
        mCustomProgressBar = SnackbarCustomWithProgress(
            this, type,
            R.color.lamborghini_gold, text!!
        )
        mCustomProgressBar?.showSnackbar(autoDismiss)
    }

    // 567: QR scan for redeeming the event pass, 543: image saved from the gallery
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calling super lets the framework route results to fragments.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 567){
            // Reads SCAN_RESULT as a string, with "" when it is absent.
            val scanResult = data?.extras?.get("SCAN_RESULT")?.toString() ?: ""
            // Redeeming needs a pending event id and a value with exactly one colon. "abc:123"
            // splits into 2 parts and passes, while "a:b:c" gives 3 and "abc" has no colon, so
            // both show the error. A cancelled scan skips this block and leaves the pending id
            // set.
            if ( selectedReedemEventId != null && scanResult.contains(":") && scanResult.split(":").size==2)
            {
                dynamicContentViewModel.reedmePassEvent(selectedReedemEventId!!, scanResult)
                // Clearing the id means a second result cannot redeem the same event again without
                // another tap.
                selectedReedemEventId = null
            }
            else{
                showRedeemQRerror()
            }
        }

        // Only a successful return from the gallery shows the translated image-saved snackbar.
        if(resultCode == RESULT_OK && requestCode == 543){
            showSnackbarWithProgressBar(translateKey("image_saved"))
        }
    }

}
