/*
 * Turns a tapped notification into navigation. A subclass first converts its UI-level type with
 * mapNotificationType, then calls goToNotificationContent with the content ID and the optional
 * VIN, service ID and task ID. Each type branch logs a "select_content" analytics event, then
 * either starts an activity or calls one of the abstract navigate/goTo hooks that the subclass
 * implements. Branches that need data fetch it from a view model shared across the notification
 * center graph, inside lifecycleScope, and switch to the main dispatcher before opening a screen.
 * When a fetch returns null, most branches open nothing.
 */
package qualaza.lamborghini.features.notification

import qualaza.lamborghini.widgets.common.LamboFragment
import androidx.core.text.isDigitsOnly
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.DashboardActivity
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryDetailActivity
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineActivity
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoActivity
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt entry point, so the view model below can be built with the default factory. Concrete
 * subclasses decide how the abstract navigation hooks move between screens.
 */
@AndroidEntryPoint
abstract class BaseNotificationCenter : LamboFragment() {

    /**
     * Scoped to the notification_center_graph navigation graph, so every fragment in that graph
     * shares one instance. It is created lazily on first access, which needs the fragment to be
     * attached to that graph by then.
     */
    private val notificationCenterViewModel:NotificationCenterViewModel by navGraphViewModels(R.id.notification_center_graph) { defaultViewModelProviderFactory }

    abstract fun navigateToIDP(vin: String)
    abstract fun navigateToLaPrimaDetail(ownership: Ownership)
    abstract fun navigateToNews(contentID: String, newsCoverUI: NewsCoverUI)
    /**
     * Receives the agenda and pass flags already reduced to plain booleans, with null turned into
     * false.
     */
    abstract fun navigateToEvents(contentID: String, newsCoverUI: NewsCoverUI,hasAgenda:Boolean, canRedeemPass:Boolean)

    abstract fun goToCaring(id: String)
    /**
     * The service ID is optional; only the MEDIA_GALLERY branch passes it on.
     */
    abstract fun goToMediaGallery(id: String, serviceId:String? = null)

    /**
     * The meaning of contentID depends on the type. It can be a plain ID, a "domain|carts" pair
     * for MARKETPLACE, an "ownershipId_LaPrima" or order key for CARS, or "prefix|id" for CARING.
     * Nothing is returned; the only effects are analytics events and navigation.
     */
    fun goToNotificationContent(
        type: NotificationType,
        contentID: String,
        vin: String?,
        serviceId:String?,
        taskId:String?
                                          ) {
        when (type) {
            // UNKOWN opens nothing and logs no event.
            NotificationType.UNKOWN -> {
            }
            NotificationType.EVENTS -> {
                // getEvent suspends, so it runs in lifecycleScope, which cancels the work if the
                // fragment's lifecycle is destroyed. The event is logged only when an event is
                // found.
                lifecycleScope.launch {
                    notificationCenterViewModel.getEvent(contentID)?.let { it ->
                        withContext(Dispatchers.Main) {
                            val data: HashMap<String, String> = HashMap()
                            data[FirebaseAnalytics.Param.ITEM_ID] = "notification/events"
                            data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                            FirebaseUtils.sendEvent("select_content",data)

                            // The cover keeps the event's published date as given and adds the
                            // pass background video. A hasAgenda of null counts as false, and so
                            // does a canRedeemPass of null.
                            navigateToEvents(
                                contentID = contentID,
                                newsCoverUI = NewsCoverUI(it.title, it.image, it.publishedDate, it.passDetail?.backgroundVideo),
                                hasAgenda = it.hasAgenda == true,
                                canRedeemPass = it.canRedeemPass == true
                                            )
                        }
                    }
                }
            }
            NotificationType.NEWS -> {
                lifecycleScope.launch {
                    // No analytics event is sent and nothing opens if getNews returns null.
                    notificationCenterViewModel.getNews(contentID)?.let {
                        withContext(Dispatchers.Main) {
                            val data: HashMap<String, String> = HashMap()
                            data[FirebaseAnalytics.Param.ITEM_ID] = "notification/news"
                            data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                            FirebaseUtils.sendEvent("select_content",data)

                            // Unlike events, the news date is reformatted through DateUtils, and
                            // there is no background video, so the fourth argument is null.
                            navigateToNews(
                                contentID = contentID,
                                newsCoverUI = NewsCoverUI(
                                    it.title,
                                    it.image,
                                    DateUtils.parseBackendTimeToString(it.publishedDate),
                                    null
                                                         )
                                          )
                        }
                    }
                }
            }
            NotificationType.TIMELINE -> {
                val data: HashMap<String, String> = HashMap()
                data[FirebaseAnalytics.Param.ITEM_ID] = "notification/timeline"
                data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                FirebaseUtils.sendEvent("select_content",data)

                // This lookup does not suspend and runs on the calling thread. If it returns null,
                // the timeline screen gets null for both pair values; a null VIN is passed as "".
                val timeLineData = notificationCenterViewModel.getTimeLineData(contentID)
                startActivity(
                    CarTimeLineActivity.newIntent(
                        requireActivity(),
                        vin ?: "",
                        timeLineData?.first,
                        timeLineData?.second
                                                 )
                             )
            }
            NotificationType.MBB -> {
                // Goes on only if an ownership matches the VIN, and a null VIN is looked up as "".
                // The analytics event is sent only after a match.
                notificationCenterViewModel.getOwnershipBy(vin ?: "")?.let {

                    val data: HashMap<String, String> = HashMap()
                    data[FirebaseAnalytics.Param.ITEM_ID] = "notification/mbb"
                    data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                    FirebaseUtils.sendEvent("select_content",data)
                    // True only if serviceId contains "drive_recorder" and the lowercased taskId
                    // contains "video_postprocess_ok". For example, taskId "VIDEO_POSTPROCESS_OK"
                    // becomes lowercase and matches. A null serviceId or taskId gives false.
                    val shouldGoToVidOfDriveRecor = serviceId?.let {
                        return@let (it.contains("drive_recorder") && taskId?.lowercase()?.contains( "video_postprocess_ok") == true)
                    } ?: false

                    // The isNotEmpty check comes first because isDigitsOnly returns true for "",
                    // and "" would then reach toInt. For example, contentID "42" opens recording
                    // 42.
                    if (shouldGoToVidOfDriveRecor && contentID.isNotEmpty() && contentID.isDigitsOnly()){
                        lifecycleScope.launch {
                            // If no recording is found, nothing opens; there is no fallback to the
                            // dashboard here.
                            notificationCenterViewModel.getDriveRecorder(vin?:"", contentID.toInt())?.let {
                                withContext(Dispatchers.Main){
                                    startActivity(DriveRecorderVideoActivity.newIntent(requireActivity(),vin?:"",contentID.toInt()))
                                }
                            }
                        }
                    }else{
                        // The dashboard is built from the matched ownership, with each null string
                        // replaced by "", and the CLICKED action.
                        startActivity(
                            DashboardActivity.newIntent(
                                requireActivity(),
                                it.vin ?: "",
                                it.model ?: "",
                                it.modelType ?: "",
                                it.genericModel?: "",
                                it.buildCountry?: "",
                                it.isConnectible,
                                HomeOwnershipAction.CLICKED,
                                false,
                                it.isPairingNotComplete(),
                                it.model3dUrl?: ""
                                                       )
                                     )
                    }


                }

            }
            NotificationType.MARKETPLACE -> {

                // For example, "pricebook|abc" gives domain "pricebook" and carts "abc". Without a
                // "|", both substring calls return the whole string, so "orders" gives "orders"
                // for both.
                val domain = contentID.substringBefore("|")
                val carts = contentID.substringAfter("|")

                val data: HashMap<String, String> = HashMap()
                data[FirebaseAnalytics.Param.ITEM_ID] = "notification/marketplace"
                data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                FirebaseUtils.sendEvent("select_content",data)

                when(domain){
                    "orders_active", "orders" ->{
                        // The true flag opens the marketplace orders view, the same way the
                        // pricebook fallback below does.
                        startActivity(MarketplaceActivity.newIntent(requireActivity(),true))
                    }
                    "pricebook" -> {

                        lifecycleScope.launch {
                            // A transaction that is found opens directly. The Elvis fallback runs
                            // only when getTransaction returns null, because the withContext
                            // result inside let is Unit, not null. The fallback then opens the
                            // same orders view as "orders".
                            notificationCenterViewModel.getTransaction(carts)?.let {
                                withContext(Dispatchers.Main){
                                    startActivity(MarketplaceActivity.newIntent(requireActivity(),false,it, null))
                                }
                            }?:withContext(Dispatchers.Main){
                                startActivity(MarketplaceActivity.newIntent(requireActivity(),true))
                            }
                          }
                    }
                    else ->{
                        // Any other domain, or a contentID without a known prefix, opens the
                        // marketplace for the notification's VIN.
                        startActivity(MarketplaceActivity.newIntent(requireActivity(),false,null, vin))
                    }
                }
            }
            NotificationType.TELEMETRY -> {
                // Gated on a matching ownership, as in MBB. The detail screen takes its VIN from
                // the fetched session, not from the vin argument.
                notificationCenterViewModel.getOwnershipBy(vin ?: "")?.let {
                    val data: HashMap<String, String> = HashMap()
                    data[FirebaseAnalytics.Param.ITEM_ID] = "notification/telemetry"
                    data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                    FirebaseUtils.sendEvent("select_content",data)

                    lifecycleScope.launch {
                        // contentID is read as an integer telemetry session ID here and again for
                        // the intent.
                        notificationCenterViewModel.getTelemetry(vin?: "",contentID.toInt())?.let {session->
                            withContext(Dispatchers.Main) {
                                startActivity(
                                    TelemetryDetailActivity.newIntent(
                                        activity = requireActivity(),
                                        vin = session.vin ?:"",
                                        imgUrl = session.backgroundImageUrl,
                                        id = contentID.toInt()
                                                                     )
                                             )
                            }
                        }
                    }
                }
            }
            NotificationType.ODA -> {
                lifecycleScope.launch {
                    // The appointment is fetched before the switch to main. The analytics event
                    // below is logged whether or not an appointment was found.
                    val nAppointment = notificationCenterViewModel.getAppointmentByID(contentID)
                    withContext(Dispatchers.Main){
                        val data: HashMap<String, String> = HashMap()
                        data[FirebaseAnalytics.Param.ITEM_ID] = "notification/appointments"
                        data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                        FirebaseUtils.sendEvent("select_content",data)

                        nAppointment?.let {
                            // The first two texts use the same translation key. The screen
                            // receives the fetched appointment as its last argument.
                            startActivity(
                                OpportunityActivity.newIntent(
                                    requireActivity(),
                                    translateKey("oda_book_appointment"),
                                    translateKey("oda_book_appointment"),
                                    translateKey("oda_request_appointment"),
                                    null,
                                    null,
                                    true,
                                    it
                                                             )
                                         )
                        }
                    }
                }
            }
            NotificationType.CARS -> {
                lifecycleScope.launch {
                    // For example, "123_LaPrima" gives ownership ID "123", the text before the
                    // first underscore.
                    if (contentID.contains("_LaPrima")){
                        val ownershipId = contentID.substringBefore("_")
                        notificationCenterViewModel.getOwnershipById(ownershipId)?.let {
                                withContext(Dispatchers.Main){
                                    val data: HashMap<String, String> = HashMap()
                                    data[FirebaseAnalytics.Param.ITEM_ID] = "notification/laprima"
                                    data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                                    FirebaseUtils.sendEvent("select_content",data)

                                  navigateToLaPrimaDetail(it)
                                }
                            }
                    }
                    else {
                        // The order timeline is looked up by VIN, or by contentID when the VIN is
                        // null or empty. The same key is passed to navigateToIDP. The fetched
                        // timeline is only checked for null and is not forwarded.
                        notificationCenterViewModel.getOrderTimeLine(
                            if (vin.isNullOrEmpty()) contentID else vin
                                                                    )?.let {
                                withContext(Dispatchers.Main){
                                    val data: HashMap<String, String> = HashMap()
                                    data[FirebaseAnalytics.Param.ITEM_ID] = "notification/info_during_production"
                                    data[FirebaseAnalytics.Param.CONTENT_TYPE] = "notification"
                                    FirebaseUtils.sendEvent("select_content",data)
                                    navigateToIDP(vin = if (vin.isNullOrEmpty()) contentID else vin)
                                }
                            }
                    }
                   }

            }
            NotificationType.CARING -> {
                // For example, "x|55" passes "55". Without a "|", the whole contentID is passed.
                goToCaring(contentID.substringAfter("|"))
            }
            // Both IDs are forwarded unchanged; serviceId may be null.
            NotificationType.MEDIA_GALLERY -> { goToMediaGallery(contentID,serviceId)}
            else -> {}
        }
    }

    /**
     * The when expression covers every NotificationTypeUI value, so adding a UI value without a
     * case here will not compile. SECONDARY_USER maps to a type that has no branch in
     * goToNotificationContent, so it reaches the empty else.
     */
    fun mapNotificationType(notificationTypeUI: NotificationTypeUI): NotificationType {
        return when (notificationTypeUI) {
            NotificationTypeUI.UNKOWN -> {
                NotificationType.UNKOWN
            }
            NotificationTypeUI.EVENTS -> {
                NotificationType.EVENTS
            }
            NotificationTypeUI.NEWS -> {
                NotificationType.NEWS
            }
            NotificationTypeUI.MBB -> {
                NotificationType.MBB
            }
            NotificationTypeUI.ODA -> {
                NotificationType.ODA
            }
            NotificationTypeUI.TELEMETRY -> {
                NotificationType.TELEMETRY
            }
            NotificationTypeUI.TIMELINE -> {
                NotificationType.TIMELINE
            }
            NotificationTypeUI.MARKETPLACE -> {
                NotificationType.MARKETPLACE
            }
            // The four model-specific UI types all collapse into the single CARS branch.
            NotificationTypeUI.CARS_URUS, NotificationTypeUI.CARS_HURACAN, NotificationTypeUI.CARS_AVENTADOR, NotificationTypeUI.CARS_REVUELTO -> {
                NotificationType.CARS
            }
            NotificationTypeUI.CARING -> {
                NotificationType.CARING
            }
            NotificationTypeUI.MEDIA_GALLERY ->NotificationType.MEDIA_GALLERY
            NotificationTypeUI.SECONDARY_USER -> NotificationType.SECONDARY_USER
        }
    }

}

/**
 * These hold the same values as the literals the marketplace and cars branches compare against.
 */
const val ORDERS = "orders"
const val PRICE_BOOK = "pricebook"
const val LA_PRIMA = "_LaPrima"
const val ORDERS_ACTIVE = "orders_active"
