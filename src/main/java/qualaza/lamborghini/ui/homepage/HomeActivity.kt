/*
 * Hosts the app's main screen: a bottom bar of five tabs, each backed by its own navigation graph,
 * and routes incoming deep links and notification extras to the right screen or view-model call.
 * onCreate inflates the binding and replaces each tab icon with a Lottie layout. On a fresh start
 * it sets up the per-tab graphs, then inspects the launching intent; onNewIntent repeats that
 * inspection for later intents. A destination listener on the current tab's NavController plays
 * the icon animations, hides the bar away from the tab roots and refreshes data. The activity
 * registers itself with the view model as its HomePageNavigation, and its goTo overrides start the
 * feature activities; Unity callbacks are forwarded to UnityManager's dashboard activity.
 */
package qualaza.lamborghini.ui.homepage

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.DashboardActivity
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListActivity
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineActivity
import qualaza.lamborghini.dashboard.unity.UnityManager
import qualaza.lamborghini.dashboard.unity.UnityMessageDispatcher
import qualaza.lamborghini.databinding.ActivityHomeBinding
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoActivity
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity
import qualaza.lamborghini.features.driving_experience.DrivingExperienceActivity
import qualaza.lamborghini.features.duringproduction.DuringProductionActivity
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.features.opportunity.OpportunityActivity
import qualaza.lamborghini.native_widget.util.sendAnalyticsWidget
import qualaza.lamborghini.native_widget.vsr.NativeWidgetQuickType
import qualaza.lamborghini.ui.MainActivity
import qualaza.lamborghini.ui.addcar.AddCarActivity
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity
import qualaza.lamborghini.ui.registration.activity.RegistrationActivity
import qualaza.lamborghini.ui.splash.ForceUpdateNavigation
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Extends the Hilt-generated base so that the viewModels() delegates can be injected, and
 * implements the home navigation callbacks, the Unity message interface and force-update
 * navigation.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), HomePageNavigation,
    UnityMessageDispatcher, ForceUpdateNavigation {

    /**
     * Activity-scoped view model that receives parsed notification and deep-link data and owns the
     * ownership, marketplace and user-information lookups used below.
     */
    private val homeViewModel: HomepageViewModel by viewModels()

    /**
     * Activity-scoped news view model; only initNewsCollect is called on it here, once per
     * onCreate.
     */
    private val newsViewModel: NewsViewModel by viewModels()

    /**
     * Filled by setNavigationBarIcons with one Lottie view per menu item id. Each view's speed
     * doubles as selection state for setupAnimation: 1 marks the icon that was last played
     * forward.
     */
    private var iconsMap: HashMap<Int, LottieAnimationView> = hashMapOf()
    /**
     * Maps each bottom-menu item id to its title translation key and raw Lottie resource.
     * setNavigationBarIcons dereferences the lookup with !!, so every menu item needs an entry
     * here.
     */
    private val navigationIcons = mapOf(
        R.id.navigation_garage to NavigationBarItemData("garage_tab", R.raw.garage),
        R.id.navigation_next_lambo to NavigationBarItemData("next_tab", R.raw.next),
        R.id.navigation_home to NavigationBarItemData("", R.raw.lambo_homepage_button),
        R.id.navigation_around_lambo to NavigationBarItemData("world_tab", R.raw.around),
        R.id.navigation_experience to NavigationBarItemData("profile_tab", R.raw.experience),
    )

    /**
     * Emits the NavController of the selected tab. It stays null until setupBottomNavigationBar
     * runs, and notification routing that goes through it is skipped while it is null.
     */
    private var currentNavController: LiveData<NavController>? = null

    /**
     * Title key and animation resource for one bottom tab.
     */
    private data class NavigationBarItemData(val title: String, val animationFile: Int)

    /**
     * Set in onCreate; the binding getter throws if it is read before then.
     */
    private var _binding: ActivityHomeBinding? = null

    /**
     * Intents delivered to the running instance go through the same routing as the launching
     * intent in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        checkIntentNotification(intent)
        super.onNewIntent(intent)
    }

    /**
     * Two sources are checked in turn. A data URI whose text contains the gateway host is a deep
     * link; any other intent, including null, is read for a NotificationData extra, and a CAR_VIN
     * extra is the last fallback when that extra was not handled.
     */
    private fun checkIntentNotification(intent: Intent?) {
        var notificationData: NotificationData? = null

        val data = intent?.data
        if (data != null && data.toString().contains("cp-gateway-uat.example")) {
            val pathSegments = data.pathSegments
            // Only the first path segment selects the handler; the second segment, when present,
            // carries an id or compound key.
            val segment = pathSegments?.get(0) ?: return

            // Segments outside this list end the method without any action.
            when (segment) {
                "timeline", "events", "add-car", "dashboard", "pairing", "aftersales_timeline", "laprima", "news", "driving-experience", "marketplace", "cars-catalogue", "media-gallery" -> {
                    when (segment) {
                        "timeline" -> {
                            // A link with only one segment produces an empty id.
                            val id = pathSegments?.getOrNull(1) ?: ""

                            notificationData = NotificationData(null, id, NotificationType.CARS.getValue(), true, "")
                            homeViewModel.processNotificationData(notificationData)
                        }
                        "aftersales_timeline" -> {
                            // The second segment packs vin, node id and year joined by
                            // underscores; for example "V1_N7_9" gives vin V1, node N7 and year 9.
                            val vin = pathSegments?.getOrNull(1)?.split("_")?.get(0) ?: ""
                            val nodeId = pathSegments?.getOrNull(1)?.split("_")?.get(1) ?: ""
                            val year = pathSegments?.getOrNull(1)?.split("_")?.get(2)?.toInt() ?: 0
                            startActivity(CarTimeLineActivity.newIntent(activity = this, vin = vin, nodeId = nodeId, year = year))
                        }
                        "laprima" -> {
                            val id = pathSegments?.getOrNull(1) ?: ""

                            notificationData = NotificationData(null, id, NotificationType.CARS.getValue(), true, "")
                            // La Prima links reuse the CARS type but go to their own view-model
                            // entry point.
                            homeViewModel.processLaPrimaLink(notificationData)
                        }
                        "driving-experience" -> {
                            val id = pathSegments?.getOrNull(1) ?: ""
                            // The raw second segment is handed on as the id.
                            homeViewModel.processDrivingExperienceLink(id)
                        }

                        else -> {
                            val id = pathSegments?.getOrNull(1) ?: ""

                            // Only "marketplace" is mapped to an enum value. Every other segment
                            // is passed as the type string itself, so "/news/42" yields type
                            // "news" with id "42".
                            val type = if (segment == "marketplace") {
                                NotificationType.MARKETPLACE_LINK.getValue()
                            } else {
                                segment
                            }

                            notificationData = NotificationData(null, id, type, true, "")
                            homeViewModel.processNotificationData(notificationData)
                        }
                    }
                }

                else -> return
            }
        } else {
            // Becomes true once a notification type has been consumed; only while it stays false
            // is the CAR_VIN fallback tried.
            var isHandled = false
            // Read under the key NOTIFICATION_DATA; a null intent or a missing extra leaves this
            // null and goes straight to the fallback.
            val notificatinData = intent?.getParcelableExtra("NOTIFICATION_DATA") as NotificationData?
            if (notificatinData != null) {
                // The notification type string is mapped to the enum, and the enum decides the
                // route.
                when (NotificationType.getByValue(notificatinData.notificationType)) {
                    NotificationType.NOTIFICAION_CLIMA -> {
                        // Climate notifications open the ownership matching the vin; a missing vin
                        // is passed as an empty string.
                        homeViewModel.checkOwnershipNotification(notificatinData.vin ?: "", notificatinData.fromBackground)
                        isHandled = true
                    }
                    NotificationType.NATIVE_WIDGET -> {
                        // Widget launches also pass the quick action, read from the extra keyed by
                        // NativeWidgetQuickType's class name.
                        homeViewModel.checkOwnershipNotification(notificatinData.vin ?: "", notificatinData.fromBackground, widgetQuickAction = intent?.getStringExtra(NativeWidgetQuickType::class.java.name))
                        isHandled = true
                    }
                    NotificationType.CARS, NotificationType.EVENTS, NotificationType.NEWS -> {
                        homeViewModel.processNotificationData(notificatinData)
                        isHandled = true
                    }
                    NotificationType.TIMELINE -> {
                        // notificationId must hold "node|year", for example "N7|9". Without a vin
                        // or a "|" the method returns at once, which also skips the CAR_VIN
                        // fallback.
                        if (notificatinData.vin.isNullOrEmpty() || !notificatinData.notificationId.contains("|")) return
                        val parts = notificatinData.notificationId.split("|")
                        startActivity(CarTimeLineActivity.newIntent(activity = this, vin = notificatinData.vin, nodeId = parts[0], year = parts[1].toInt()))
                        isHandled = true
                    }
                    // The id is tested for the substrings in this order, and the first match picks
                    // the dashboard action; any other id forwards the service, task and
                    // notification ids instead.
                    NotificationType.MBB -> {
                        val vin = notificatinData.vin ?: ""
                        when {
                            notificatinData.notificationId.contains("VtsPairing") -> {
                                homeViewModel.checkOwnershipNotification(vin, notificatinData.fromBackground, HomeOwnershipAction.PAIRING)
                            }
                            notificatinData.notificationId.contains("VtsToBeActivated") -> {
                                homeViewModel.checkOwnershipNotification(vin, notificatinData.fromBackground, HomeOwnershipAction.VTS)
                            }
                            notificatinData.notificationId.contains("VtsDriverCards")-> {
                                homeViewModel.checkOwnershipNotification(vin, notificatinData.fromBackground, HomeOwnershipAction.DRIVER_CARD)
                            }
                            else -> {
                                homeViewModel.checkOwnershipNotification(vin, notificatinData.fromBackground, serviceId = notificatinData.serviceId, taskId = notificatinData.taskId, notificationId = notificatinData.notificationId)
                            }
                        }
                        isHandled = true
                    }
                    NotificationType.MARKETPLACE -> {
                        // Transactions are refreshed first. notificationId has the form
                        // "kind|transactionId", so "orders_active|T1" gives kind orders_active and
                        // transaction T1. With no "|" both substring calls return the whole id.
                        homeViewModel.downloadTransaction()

                        val notificationId = notificatinData.notificationId.substringBefore("|")
                        val transactionId = notificatinData.notificationId.substringAfter("|")

                        when(notificationId) {
                            "orders" ->
                                startActivity(Intent(MarketplaceActivity.newIntent(this, true)))
                            "orders_active" -> { // renewal popup for an activated transaction
                                // The transaction lookup may suspend, so it runs in lifecycleScope
                                // and stops if the activity is destroyed. The dialog is built on
                                // the main dispatcher, and nothing is shown when no activated
                                // transaction matches.
                                lifecycleScope.launch {
                                    val transaction = homeViewModel.getActivatedTransactionById(transactionId)
                                    transaction?.let { t ->
                                        withContext(Dispatchers.Main) {
                                            // A VTS-only package switches the title to the VTS
                                            // name and makes the dialog cancelable with a toolbar.
                                            // Combined with a disabled VTS, it also changes the
                                            // subtitle, the button text and the button's action.
                                            val packageTypeOnlyVts = t.hasOnlyVTS()
                                            val vtsDisable = homeViewModel.isVtsDisabled(notificatinData.vin ?: "")
                                            // The service name key is the product code plus
                                            // "_title"; a null product code leaves just "_title".
                                            val serviceTitle = (t.productCode.orEmpty() + "_title").translateKey()
                                            // The *service_name* placeholder in the translated
                                            // text is replaced with the chosen service name.
                                            val title = "service_successfully_renewed".translateKey().replace(
                                                "*service_name*",
                                                if (packageTypeOnlyVts) "vts_title".translateKey() else serviceTitle)

                                            // An empty or null product code falls back to the
                                            // "default" image name.
                                            val packageProductCode = t.productCode.takeIf { !it.isNullOrEmpty() }
                                            val finalDynamicImageUrl = getWidgetDynamicImageUrl(
                                                appSection = WidgetAppSection.MARKETPLACE_FOLDER,
                                                imageName = packageProductCode ?: "default"
                                            )

                                            // The second button either opens the VTS dashboard
                                            // flow for the vin or the marketplace orders, and
                                            // dismisses the dialog in both cases.
                                            FullScreenDialog.Builder(this@HomeActivity)
                                                .setActivity(this@HomeActivity)
                                                .setTitle(title)
                                                .setSubtitle(
                                                    if (packageTypeOnlyVts && vtsDisable) {
                                                        "successfully_renewed_vts_popup".translateKey()
                                                    } else {
                                                        "unsubscribe_within_description".translateKey()
                                                    }
                                                )
                                                .setDynamicImageUrl(finalDynamicImageUrl)
                                                .setToolbar(packageTypeOnlyVts)
                                                .setBackground(
                                                    ContextCompat.getDrawable(
                                                        this@HomeActivity,
                                                        R.drawable.popup_default_marketplace
                                                    )
                                                )
                                                .setToolbarOnClick {
                                                }
                                                .setSecondButton(
                                                    if (packageTypeOnlyVts && vtsDisable) {
                                                        "successfully_renewed_vts_popup_button".translateKey()
                                                    } else {
                                                        "ok_i_got_it".translateKey()
                                                    }
                                                ) { dialog, _ ->
                                                    if (packageTypeOnlyVts && vtsDisable) {
                                                        homeViewModel.checkOwnershipNotification(notificatinData.vin ?: "", notificatinData.fromBackground, HomeOwnershipAction.VTS)
                                                    } else {
                                                        startActivity(MarketplaceActivity.newIntent(this@HomeActivity, true))
                                                    }
                                                    dialog.dismiss()
                                                }
                                                .setCancelable(packageTypeOnlyVts)
                                                .create()
                                                .show()

                                        }
                                    }
                                }
                            }
                            "pricebook" -> { // pricebook for an expired transaction
                                lifecycleScope.launch {
                                    // Expired transactions open the marketplace on that
                                    // transaction's price book; when the lookup finds nothing, no
                                    // screen is opened.
                                    val transaction = homeViewModel.getExpiredTransactionById(transactionId)
                                    withContext(Dispatchers.Main) {
                                        transaction?.let { t ->
                                            startActivity(
                                                MarketplaceActivity.newIntent(this@HomeActivity, transaction = t)
                                            )
                                        }
                                    }
                                }
                            }
                            else -> { // marketplace on the notified car
                                // Any other kind opens the marketplace outside the orders view,
                                // preferring the notified car.
                                startActivity(Intent(MarketplaceActivity.newIntent(this, false, preferredVin = notificatinData.vin)))
                            }
                        }

                        // Set at once even though the transaction lookups above finish later.
                        isHandled = true
                    }
                    NotificationType.CARING -> {
                        homeViewModel.processNotificationData(notificatinData)
                        isHandled = true
                    }
                    NotificationType.MEDIA_GALLERY -> {
                        homeViewModel.processNotificationData(notificatinData)
                        isHandled = true
                    }
                    else -> {
                        // Other types open the notification-center graph in the current tab, with
                        // the data under "notificationData". With no controller yet, isHandled
                        // stays false and the fallback runs.
                        currentNavController?.value?.apply {
                            val bundle = Bundle()
                            bundle.putParcelable("notificationData", notificatinData)
                            val action = R.id.notification_center_graph
                            navigate(action, bundle)
                            isHandled = true
                        }
                    }
                }
            }

            // When nothing above handled the intent, a CAR_VIN extra opens the memory-recording
            // graph for that vin. Exceptions thrown by navigation are logged instead of crashing
            // the activity.
            if (!isHandled) {
                try {
                    if (intent?.hasExtra("CAR_VIN") == true) {
                        currentNavController?.value?.apply {
                            val bundle = Bundle()
                            bundle.putString(
                                "vin",
                                intent?.getStringExtra("CAR_VIN")
                            )
                            navigate(R.id.memory_recording_graph, bundle)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Speed is used as state. The selected icon plays forward at speed 1, and deselected icons
     * change only if they are still at 1, so icons already reset are not replayed. The home icon
     * reverses at -1 when left, while other icons are set to 0. Moving from garage to home, for
     * example, sets garage from 1 to 0 and plays home at 1.
     */
    private fun setupAnimation(selectedItem: Int) {
        iconsMap.forEach { (itemId, lottieView) ->
            if (itemId == R.id.navigation_home) {
                if (selectedItem == R.id.navigation_home) {
                    lottieView.speed = 1F
                    lottieView.playAnimation()
                } else {
                    if (lottieView.speed == 1F) {
                        lottieView.speed = -1F
                        lottieView.playAnimation()
                    }
                }
            } else if (itemId == selectedItem) {
                lottieView.speed = 1F
                lottieView.playAnimation()
            } else if (lottieView.speed == 1F) {
                lottieView.speed = 0F
                lottieView.playAnimation()
            }
        }
    }

    /**
     * Called for every destination that is not a tab root, so the bar and its background vanish on
     * inner screens.
     */
    private fun hideNavigationView() {
        binding.bgView.gone()
        binding.homeNavView.gone()
    }

    private fun showNavigationView() {
        binding.bgView.show()
        binding.homeNavView.show()
        // Forces the bar to redraw after it becomes visible again.
        binding.homeNavView.postInvalidate()
    }

    /**
     * Non-null view of _binding; valid from onCreate on.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Order matters here. The binding must exist before the tab icons are built from its menu
     * view. Navigation is set up only on a fresh start, and the intent is checked after that, so
     * on a fresh start currentNavController exists by the time the intent is read; after a restore
     * it is set later, in onRestoreInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        sendAnalyticsWidget(this)

        homeViewModel.setHomeNavigation(this)

        setNavigationBarIcons()

        // Clearing the tint list keeps the bar from recolouring the item icons.
        binding.homeNavView.itemIconTintList = null

        if (savedInstanceState == null) {
            setupBottomNavigationBar()
            // A fresh start opens on the home tab.
            binding.homeNavView.selectedItemId = R.id.navigation_home
        }

        checkIntentNotification(intent)

        // Tab titles are re-translated whenever the view model reports a language change.
        homeViewModel.languageChanged.observe(this) { updateNavigationBarTitles() }

        // Tab icons stay still until a tab gets selected
        iconsMap.forEach { (_, lottieView) -> lottieView.speed = 0F }

        // News collection starts once per activity creation.
        newsViewModel.initNewsCollect()
    }

    /**
     * After a restore, the per-tab graphs are rebuilt here rather than in onCreate, which skips
     * them when saved state exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * Relies on the nav_bar_title view that setNavigationBarIcons added to each item. Child i of
     * the menu view is paired with menu item i to find its title key.
     */
    private fun updateNavigationBarTitles() {
        val menuView = binding.homeNavView.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val iconContainer = (menuView.getChildAt(i) as BottomNavigationItemView)
            val title = iconContainer.findViewById<AppCompatTextView>(R.id.nav_bar_title)
            val itemId = binding.homeNavView.menu.getItem(i).itemId
            val text = navigationIcons[itemId]?.title
            // translateKey is called on a nullable String, so an id without an entry still reaches
            // it.
            title.text = text.translateKey()
        }
    }

    /**
     * For each bottom item, inflates item_home_nav_bar into the item's container, records its
     * Lottie view in iconsMap and loads the matching animation.
     */
    private fun setNavigationBarIcons() {
        val menuView = binding.homeNavView.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val iconContainer = (menuView.getChildAt(i) as BottomNavigationItemView)
            val itemIconLayout = LayoutInflater
                .from(this)
                .inflate(R.layout.item_home_nav_bar, binding.homeNavView, false)
            val title = itemIconLayout.findViewById<AppCompatTextView>(R.id.nav_bar_title)
            val itemId = binding.homeNavView.menu.getItem(i).itemId
            val text = navigationIcons[itemId]?.title
            title.text = text.translateKey()
            val lottieView = itemIconLayout.findViewById<LottieAnimationView>(R.id.lottie_animation)
            iconsMap[itemId] = lottieView
            // Throws if a menu item id has no entry in navigationIcons.
            lottieView.setAnimation(navigationIcons[itemId]!!.animationFile)
            // The third item's Lottie view gets zero width and wrap-content height.
            if (i == 2)
                lottieView.layoutParams = ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            iconContainer.addView(itemIconLayout)
        }
    }

    /**
     * Back presses on any of the five tab roots are ignored, so back never closes the activity
     * from a tab root; on any other destination the default handling runs.
     */
    override fun onBackPressed() {
        if (binding.navHostFragment.findNavController().currentDestination?.id !in listOf(
            R.id.home_page_fragment,
            R.id.garage_fragment,
            R.id.virtualCarFragment,
            R.id.aroundLamborghiniFragment,
            R.id.yourExperienceMainFragment
        )) {
            super.onBackPressed()
        }
    }

    /**
     * Each tab root plays its icon animation and shows the bar. Garage also refreshes ownerships
     * and the experience tab refreshes user information; any other destination hides the bar.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        when (destination.id) {
            R.id.garage_fragment -> {
                setupAnimation(R.id.navigation_garage)
                showNavigationView()
                homeViewModel.downloadOwnerships()
            }
            R.id.virtualCarFragment -> {
                setupAnimation(R.id.navigation_next_lambo)
                showNavigationView()
            }
            R.id.aroundLamborghiniFragment -> {
                setupAnimation(R.id.navigation_around_lambo)
                showNavigationView()
            }
            R.id.home_page_fragment -> {
                setupAnimation(R.id.navigation_home)
                showNavigationView()
            }
            R.id.yourExperienceMainFragment -> {
                setupAnimation(R.id.navigation_experience)
                showNavigationView()
                homeViewModel.downloadUserInformation()
            }
            else -> {
                hideNavigationView()
            }
        }
    }

    /**
     * Builds one navigation graph per tab inside nav_host_fragment and keeps the resulting
     * LiveData of the selected tab's controller.
     */
    private fun setupBottomNavigationBar() {
        val navGraphIds = listOf(
            R.navigation.navigation_garage,
            R.navigation.navigation_next_lambo,
            R.navigation.navigation_home,
            R.navigation.navigation_around_lamborghini,
            R.navigation.navigation_experience
        )

        // Setup the bottom navigation view with a list of navigation graphs
        val controller = binding.homeNavView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_fragment,
            intent = intent,
            onItemPressed = object : OnItemPressedListener {
                // Pressing an item triggers no extra action here.
                override fun onItemPressed(menuItem: MenuItem) {
                }
            }
        )

        // Removing before adding keeps exactly one copy of the listener on a controller, even when
        // the same controller is emitted again.
        controller.observe(this) { navController ->
            navController.removeOnDestinationChangedListener(destinationChangedListener)
            navController.addOnDestinationChangedListener(destinationChangedListener)
        }

        // Stored so notification routing can navigate within the current tab.
        currentNavController = controller
    }

    /**
     * Opens the dashboard for an ownership. Null vin, model, model type, country and model URL are
     * passed as empty strings.
     */
    override fun goToDashboard(
        action: HomeOwnershipAction,
        ownershipUI: OwnershipUI,
        isFromNotification: Boolean,
        widgetQuickAction: String?,
        fromDashboardPairingButton: Boolean
    ) {
        // An incomplete pairing first logs an enrollment click event built from the ownership's
        // vin, model and production year.
        if(ownershipUI.isPairingNotComplete()) {
            val modelEnrollment = SplunkUtils.SplunkModelEnrollment(ownershipUI.vin, CarModel.from(ownershipUI.modelType).value, ownershipUI.productionYear, ownershipUI.modelType, ownershipUI.genericModel)
            SplunkUtils.logEvent(
                    process = "Enrollment",
                    eventID = "enroll_click_notification",
                    splunkModelEnrollment = modelEnrollment
            )
        }
        val intent = DashboardActivity.newIntent(this,
                ownershipUI.vin ?: "",
                ownershipUI.model ?: "",
                ownershipUI.modelType ?: "",
                ownershipUI.genericModel,
                ownershipUI.buildCountry ?: "",
                ownershipUI.isConnectible,
                action,
                ownershipUI.isPastOwnership,
                ownershipUI.isPairingNotComplete(),
                ownershipUI.model3dUrl ?: "",
                isFromNotification,
                widgetQuickAction,
                fromDashboardPairingButton
            )
        startActivity(intent)
    }

    /**
     * Opens the opportunity screen in appointment mode with translated header, description and
     * button text.
     */
    override fun goToAppointment(ownership: Ownership) {
        startActivity(OpportunityActivity.newIntent(this,
            "oda_book_appointment".translateKey(),
            "oda_book_appointment_desc".translateKey(),
            "oda_request_appointment".translateKey(),
            isAppointment = true,
            ownership = ownership
        ))
    }

    /**
     * Opens the during-production screen for the vin with the flag set to true; goToIDP passes
     * false.
     */
    override fun goToInfoDuringProduction(vin: String) {
        startActivity(
            DuringProductionActivity.newIntent(
            this,
                vin,
                true
            )
        )
    }

    /**
     * Does nothing when the ownership has no IDP. The id is the vin if non-empty, otherwise the
     * order number, otherwise empty.
     */
    override fun goToIDP(ownership: OwnershipUI) {
        if (ownership.hasIDP) {
            val vin = ownership.vin.takeIf { !it.isNullOrEmpty() } ?: ownership.orderNumber ?: ""
            startActivity(DuringProductionActivity.newIntent(
                this,
                vin,
                false,
                ownership.model ?: ""
            ))
        }
    }

    /**
     * Opens the detail screen for news or events; null agenda and pass-redeem flags become false.
     */
    override fun goToNewsEvent(type: DynamicContentType, newsUI: NewsUI) {
        val newsCoverUI = NewsCoverUI(newsUI.title, newsUI.newsImage, newsUI.date)
        startActivity(
            DynamicContentDetailActivity.newIntent(
            this,
                type.value,
                newsUI.id.toString(),
                newsCoverUI,
                newsUI.pass,
                newsUI.hasAgenda ?: false,
                newsUI.isCanRedeemPass ?: false
            )
        )
    }

    /**
     * Opens the detail screen with the CAR_CATALOG type, no pass and both flags false, forwarding
     * the emission id; the cover uses subtitle and video in place of date.
     */
    override fun goToCarCatalog(type: DynamicContentType, newsUI: CarsCatalogCarUI) {
        val newsCoverUI = NewsCoverUI(newsUI.title, newsUI.image, newsUI.subtitle, newsUI.video)
        startActivity(
            DynamicContentDetailActivity.newIntent(
            this,
                DynamicContentType.CAR_CATALOG.value,
                newsUI.id.toString(),
                newsCoverUI,
                null,
                false,
                false,
                emissionId = newsUI.emissionId
            )
        )
    }

    /**
     * Opens the marketplace, on the orders view when orders is true, preferring the given vin.
     */
    override fun goToMarketplace(orders: Boolean, vin: String?) {
        startActivity(MarketplaceActivity.newIntent(this, orders, preferredVin = vin))
    }

    /**
     * Opens the opportunity screen as a La Prima task request with its own translated texts.
     */
    override fun goToLaPrimaDetails(ownership: Ownership) {
        startActivity(OpportunityActivity.newIntent(this,
            "la_prima_opportunity_header".translateKey(),
            "send_to_dealer_description".translateKey(),
            "la_prima_contact_dealer".translateKey(),
            ownership = ownership,
            isLaPrimaTaskRequest = true
        ))
    }

    override fun goToTelemetry(vin: String, id: Int) {
        startActivity(TelemetryListActivity.newIntent(this, vin, id))
    }

    override fun goToDriveRecorderVideo(vin: String, videoId: Int) {
        startActivity(DriveRecorderVideoActivity.newIntent(this, vin, videoId))
    }

    /**
     * Opens the caring tickets screen with the flag true and the given ticket id.
     */
    override fun goToCaring(id: String) {
        startActivity(CaringMyTicketsActivity.newIntent(this, true, id))
    }

    override fun goToMediaGallery(id: String, serviceId: String?) {
        startActivity(MediaGalleryActivity.newIntent(this, id, serviceId))
    }

    /**
     * Opens add-car for the vin, flagged as coming from a link.
     */
    override fun goToAddCar(vin: String) {
        startActivity(AddCarActivity.newIntent(this, vin = vin, isFromLink = true))
    }

    /**
     * Unity is prepared with this activity as its host.
     */
    override fun loadUnityPlayer() {
        UnityManager.prepareUnity(this)
    }

    /**
     * Without an initialised Unity, the app restarts at the entry screen (MainActivity in debug
     * mode, otherwise registration) with the task cleared. With Unity running, Unity is logged
     * out, the launcher activity is restarted in a new task and the process exits with status 0,
     * so the next run starts in a fresh process.
     */
    override fun logout() {
        if (!UnityManager.isUnityInitialized) {
            val intent = if (isDebugModeOn()) {
                Intent(this, MainActivity::class.java)
            } else {
                Intent(this, RegistrationActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            UnityManager.logout()
            val mStartActivity = packageManager.getLaunchIntentForPackage(packageName)
            startActivity(Intent.makeRestartActivityTask(mStartActivity!!.component))
            Runtime.getRuntime().exit(0)
        }
    }

    override fun goToDrivingExperience(vin: String) {
        val intent = DrivingExperienceActivity.newIntent(this, vin, true)
        startActivity(intent)
    }

    /**
     * Each Unity callback is forwarded to UnityManager's dashboard activity when it implements
     * UnityMessageDispatcher; otherwise the message is dropped.
     */
    override fun OnUnityQuickActionPress(quickAction: String) {
        (UnityManager.dashboardActivity as? UnityMessageDispatcher)?.OnUnityQuickActionPress(quickAction)
    }

    override fun OnDashboardSceneLoaded(useless: String) {
        (UnityManager.dashboardActivity as? UnityMessageDispatcher)?.OnDashboardSceneLoaded(useless)
    }

    override fun OnWarningsMorePressed(useless: String) {
        (UnityManager.dashboardActivity as? UnityMessageDispatcher)?.OnWarningsMorePressed(useless)
    }

    override fun OnGSCardPressed(useless: String) {
        (UnityManager.dashboardActivity as? UnityMessageDispatcher)?.OnGSCardPressed(useless)
    }

    /**
     * Orientation is locked to portrait before the resume completes, and the tracked car is
     * cleared on every resume.
     */
    override fun onResume() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onResume()
        homeViewModel.removeTrackingCar()
    }

    /**
     * Closing the update popup goes through onBackPressed, which does nothing while a tab root is
     * shown.
     */
    override fun closeUpdatePopup() {
        onBackPressed()
    }
}
