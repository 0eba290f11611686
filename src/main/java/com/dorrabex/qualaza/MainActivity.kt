/*
 * Hosts the app's single Compose activity. It keeps the splash screen up while auth is being
 * checked, builds a themed scaffold with a three-entry bottom bar, and renders the navigation
 * graph only once that check is done. Widget targets are pushed into a state flow and handled by a
 * LaunchedEffect keyed on the intent and the auth-check flag. Deep links, push notifications and
 * memory or tutorial extras go through handleIntent, but only after composition has assigned
 * navController. Deep links are reduced to a landing page, vin and content id, which are sent on
 * NavBus together with push data, after the back stack is reset to home when an access token
 * exists.
 */
package com.dorrabex.qualaza

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.management.CredentialsRecoveryHandler
import com.dorrabex.qualaza.auth.login.data.providers.DebugSettingsProvider
import com.dorrabex.qualaza.auth.otp.presentation.management.OtpHandler
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.TokenBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.LandingPage
import com.dorrabex.qualaza.core.navigation.NavBus
import com.dorrabex.qualaza.core.navigation.NavigationHandler
import com.dorrabex.qualaza.core.navigation.navigateAndSetRoot
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.presentation.utils.withCustomTopPadding
import com.dorrabex.lamborghini_design_system.components.bottom_bar.LamboBottomBar
import com.dorrabex.lamborghini_design_system.events.EventsHandler
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

/**
 * The root scope is reached through getKoin().scopeRegistry, which Koin marks as internal API,
 * hence the opt-in.
 */
@OptIn(KoinInternalApi::class)
class MainActivity() : FragmentActivity(), KoinComponent {

    internal val viewModel: MainActivityViewModel by viewModel()
    /**
     * Resolved in a property initializer, so it runs when the activity object is constructed,
     * before onCreate; Koin must already be started by then or construction fails.
     */
    private val navBus: NavBus = getKoin().scopeRegistry.rootScope.get()
    internal val tokenBiometricAuthManager: TokenBiometricAuthManager = getKoin().scopeRegistry.rootScope.get()
    /**
     * Holds the latest intent from onCreate or onNewIntent. Composition collects it, so replacing
     * the value recomposes and restarts the widget LaunchedEffect.
     */
    private val _widgetIntent = MutableStateFlow<Intent?>(null)
    /**
     * Assigned inside setContent, so it is unset until the first composition; onNewIntent checks
     * isInitialized before handleIntent touches it.
     */
    internal lateinit var navController: NavHostController
    /** Sessions ended by expiry: the sheets and dialogs open when a session ends close with it. */
    internal val expiredSessions = mutableIntStateOf(0)

    private companion object {
        // Stored on the Intent itself, so a second handleIntent call with the same Intent object
        // returns early instead of navigating twice.
        const val EXTRA_DEEP_LINK_HANDLED = "deepLinkHandled"
    }

    @SuppressLint("UseKtx")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The splash API re-evaluates this lambda while deciding whether to draw, so the splash
        // stays until the view model clears isCheckingAuth.
        installSplashScreen()
            .setKeepOnScreenCondition { viewModel.mainActivityState.value.isCheckingAuth }

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(android.graphics.Color.BLACK),
            navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.BLACK)
        )

        this.window.statusBarColor = android.graphics.Color.BLACK

        // Reset Google Drive login state on app start
        viewModel.resetGoogleDriveLoginRequest()

        // Seeds the flow with the launch intent, so a widget tap that cold-starts the app goes
        // through the same LaunchedEffect as one delivered later by onNewIntent.
        _widgetIntent.value = intent

        // Created once per onCreate, outside setContent, so recompositions reuse the same handler
        // instance.
        val eventsHandler = EventsHandler(this)
        setContent {
            val widgetIntent by _widgetIntent.collectAsStateWithLifecycle()
            // Re-read on each recomposition; null when there is no intent or the intent has no
            // widget extra.
            val widgetTarget = widgetIntent?.getStringExtra("extraWidgetTarget")
            val layoutDirection = LocalLayoutDirection.current
            val context = LocalContext.current
            LamborghiniTheme(true) {
                // rememberNavController returns the same controller across recompositions.
                // Reassigning the field keeps it pointing at the controller of the current
                // composition.
                navController = rememberNavController()
                // The State object is kept as well as the delegated value. handleWidgetTarget
                // receives the State, so it can read the latest value after suspending rather than
                // the one captured when the effect started.
                val mainActivityStateDelegate = viewModel.mainActivityState.collectAsStateWithLifecycle()
                val mainActivityState by mainActivityStateDelegate
                val isInternetAvailable by viewModel.isInternetAvailable.collectAsState()
                LaunchedEffect(Unit) {
                    observeAuthCheck()
                }
                // Restarts when the intent changes and when isCheckingAuth flips. A widget tap
                // that arrives during the auth check is therefore run again once the flag turns
                // false.
                LaunchedEffect(widgetIntent, mainActivityState.isCheckingAuth) {
                    handleWidgetTarget(
                        widgetTarget = widgetTarget,
                        context = context,
                        stateDelegate = mainActivityStateDelegate
                    )
                }

                // Keyed on the controller, so observation restarts only if a different controller
                // instance appears.
                LaunchedEffect(navController) {
                    observeBackStack()
                }

                LaunchedEffect(Unit) {
                    observeSessionExpiry()
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    bottomBar = {
                        if (mainActivityState.shouldShowBottomBar) {
                            val offlineLabel = TranslationProvider.translateString("offline_mode_label")
                            LamboBottomBar(
                                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
                                label = if (isInternetAvailable == true) null else offlineLabel
                            ) {
                                bottomBarElementIcon(
                                    icon = R.drawable.ic_globe,
                                    label = TranslationProvider.translateString("beyond"),
                                    isLabelVisible = mainActivityState.isWorldLabelVisible
                                ) {
                                    val worldRoot = Destination.BeyondRoutes.graphRoot.route
                                    // Tapping the tab of the graph already shown does nothing.
                                    // launchSingleTop stops a second copy of the graph root from
                                    // being stacked when it is already on top.
                                    if (mainActivityState.currentGraphRoute != worldRoot) {
                                        navController.navigate(worldRoot) {
                                            launchSingleTop = true
                                        }
                                    }
                                }

                                // The brand entry counts as selected only while the authenticated
                                // home graph is current.
                                bottomBarElementBrand(
                                    isSelected = mainActivityState.currentGraphRoute ==
                                        Destination.AuthenticatedRoutes.graphRoot.route
                                ) {
                                    // In demo mode the brand button does not leave the demo. It
                                    // pops back to the demo dashboard, keeping that screen since
                                    // inclusive is false, and falls back to the vehicles screen
                                    // when the dashboard is not on the stack. If neither is
                                    // present, both pops return false and nothing changes.
                                    val isDemoActive = mainActivityState.isDemoExperienceActive
                                    if (isDemoActive) {
                                        val targetPopped = navController.popBackStack(
                                            route = Destination.DemoExperienceRoutes.demoExperienceDashboardScreen.route,
                                            inclusive = false
                                        )
                                        if (!targetPopped) {
                                            navController.popBackStack(
                                                route = Destination.DemoExperienceRoutes.demoVehiclesScreen.route,
                                                inclusive = false
                                            )
                                        }
                                    } else {
                                        val homeRoute = Destination.AuthenticatedRoutes.graphRoot.route
                                        if (mainActivityState.currentGraphRoute != homeRoute) {
                                            navController.navigate(homeRoute) {
                                                launchSingleTop = true
                                            }
                                        }
                                    }
                                }

                                bottomBarElementIcon(
                                    icon = R.drawable.ic_profile,
                                    label = TranslationProvider.translateString("profile"),
                                    isLabelVisible = mainActivityState.isProfileLabelVisible
                                ) {
                                    val profileRoot = Destination.ProfileRoutes.graphRoot.route
                                    if (mainActivityState.currentGraphRoute != profileRoot) {
                                        navController.navigate(profileRoot) {
                                            launchSingleTop = true
                                        }
                                    }
                                }
                            }
                        }
                    },
                    containerColor = Color.Black
                ) { innerPadding ->
                    Box {
                        // These collectors sit outside the isCheckingAuth check, so they are
                        // composed even while the navigation graph is still withheld.
                        CredentialsRecoveryHandler().CollectCredentialsRecoveryTriggers()
                        OtpHandler().CollectOtpTriggers()
                        DebugSettingsProvider {
                            // Only render the navigation graph when auth check is complete
                            // This prevents any screen from rendering before auth state is known
                            if (!mainActivityState.isCheckingAuth) {
                                // Only the top inset varies: 0 dp when the state asks for it,
                                // otherwise the scaffold's own top padding. The rest of
                                // innerPadding is passed through as currentPadding.
                                val modifier = Modifier
                                    .padding(
                                        withCustomTopPadding(
                                            currentPadding = innerPadding,
                                            topPadding = if (mainActivityState.shouldRemoveTopPadding) 0.dp else innerPadding.calculateTopPadding(),
                                            layoutDirection = layoutDirection
                                        )
                                    )
                                    .fillMaxSize()
                                NavigationHandler(modifier, navController, mainActivityState.isAlreadyLoggedIn)
                            }
                        }
                        // In a Box, later children draw on top, so events appear above the
                        // navigation content. A new session starts without the last one's sheets.
                        key(expiredSessions.intValue) { eventsHandler.CollectEvents() }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the activity becomes visible, so this fires on returns from the
        // background as well as on launch.
        viewModel.onAppOpened()
    }

    // for deeplinking
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating this flow changes widgetIntent in composition, which restarts the widget
        // LaunchedEffect. This happens even when handleIntent is skipped below.
        _widgetIntent.value = intent
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent)
        println("LamboUnica3 | MainActivityIntent - oNewIntent")
        // Before the first composition there is no controller. The intent is then only stored, and
        // only its widget path runs, through the flow above.
        if (::navController.isInitialized) {
            handleIntent(intent)
        }
    }

    /**
     * Branches are tried in a fixed order: deep link, record memory, edit memory, tutorial, push
     * notification, widget. The first match returns, so an intent carrying both
     * navigateToRecordMemory and landingPage only opens the record screen.
     */
    internal fun handleIntent(intent: Intent) {
        println("LamboUnica3 | MainActivityIntent - handleIntent")
        val deepLink = intent.data?.toString()
        // The host test is a substring check on the whole URI string, not a parsed host
        // comparison.
        if (deepLink != null && deepLink.contains("carmaker.example")) {
            if (intent.getBooleanExtra(EXTRA_DEEP_LINK_HANDLED, false)) {
                println("LamboUnica3 | MainActivityIntent - handleIntent, deep link already handled, skipping")
                return
            }
            // The flag is set before dispatch, so a repeated call is skipped even while the
            // navigation coroutine from the first call is still pending.
            intent.putExtra(EXTRA_DEEP_LINK_HANDLED, true)
            return handleDeepLink(intent)
        }
        if (intent.getBooleanExtra("navigateToRecordMemory", false)) {
            lifecycleScope.launch {
                val token = TokenProvider.getAccessToken()
                // Without a non-empty access token nothing navigates. With one, home becomes the
                // root and the record screen is pushed on top, so back returns to home.
                if (!token.isNullOrEmpty()) {
                    navController.navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
                    navController.navigateTo(Destination.MemoriesRoutes.recordNewMemoryScreen)
                }
            }
            return
        }
        intent.getStringExtra("navigateToEditMemory")?.let { memoryId ->
            lifecycleScope.launch {
                val token = TokenProvider.getAccessToken()
                if (!token.isNullOrEmpty()) {
                    navController.navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
                    // The memory id fills the {id} placeholder in the edit route; for example,
                    // memoryId "42" yields the edit route with 42 in that position.
                    navController.navigate(Destination.MemoriesRoutes.editMemoryScreen.route.replace("{id}", memoryId))
                }
            }
            return
        }
        if (intent.getBooleanExtra("navigate_to_pilopa_tutorial", false)) {
            lifecycleScope.launch {
                navigateToPilopaTutorial(intent)
            }
            return
        }
        // A landingPage extra is what marks an intent as a tapped push notification.
        if (intent.getStringExtra("landingPage") != null) {
            return handlePushNotification(intent)
        }
        // A blank widget target does not return here and falls through to the final log line.
        intent.getStringExtra("extraWidgetTarget")?.let { widgetTarget ->
            if (widgetTarget.isNotBlank()) {
                // Handled by Compose LaunchedEffect(widgetTarget) after auth + NavHost (same as activity-recreation path).
                println(
                    "LamboUnica3 | MainActivityIntent - handleIntent, " +
                        "intent from widget with target: ${intent.getStringExtra("extraWidgetTarget")} (deferred to LaunchedEffect)",
                )
                return
            }
        }
        println("LamboUnica3 | MainActivityIntent - no intent from push notification or deep link detected")
    }

    private fun handlePushNotification(intent: Intent) {
        println("LamboUnica3 | MainActivityIntent - handlePushNotification")
        val notificationId = intent.getStringExtra("notificationId")
        val landingPage = intent.getStringExtra("landingPage")
        SentryLog.info(
            arrayOf(SentryLogCategory.PUSH_NOTIFICATIONS),
            "TAPPED PUSH landingPage=$landingPage notificationId=$notificationId"
        )
        val contentId = intent.getStringExtra("contentId")
        val vin = intent.getStringExtra("vin")
        val serviceId = intent.getStringExtra("serviceId")
        val title = intent.getStringExtra("title")
        // Extras are read before launching, on the calling thread. Home is set as root only when a
        // token exists, but the params are sent on NavBus in both cases.
        lifecycleScope.launch {
            val token = TokenProvider.getAccessToken()
            if (!token.isNullOrEmpty()) {
                navController.navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
            }
            navBus.sendNavParams(notificationId, landingPage, contentId, vin, serviceId, title)
        }
    }

    private fun handleDeepLink(intent: Intent) {
        println("LamboUnica3 | MainActivityIntent - handleDeepLink")
        // Lets the NavController resolve a matching deep link only once its graph has a current
        // destination. Landing-page parsing below runs either way.
        if (navController.currentDestination != null) {
            navController.handleDeepLink(intent)
        }
        val deepLink = intent.data?.toString().orEmpty()
        val normalizedDeepLink = deepLink
            .lowercase()
            .replace("https://carmaker.example/app-unica/", "")
            .replace("https://www.carmaker.example/app-unica/", "")
            .replace("-", "")
            .replace("_", "")

        // Taken from the raw URI, so case is kept. For example, /app-unica/carhistory/AB12 has
        // path segments app-unica, carhistory, AB12, and index 2 gives AB12; it is null when the
        // path is shorter.
        val pathSegment = intent.data?.pathSegments?.getOrNull(2)
        var vin = pathSegment
        // Branches are substring tests checked in order, and the first hit wins. For example,
        // afertsalestimeline also contains timeline, but it resolves to CAR_HISTORY because that
        // branch comes first. A link matching nothing lands on HOME.
        var landingPage = when {
            normalizedDeepLink.contains(LandingPage.REGISTRATION.value) -> LandingPage.REGISTRATION.value
            normalizedDeepLink.contains(LandingPage.CAR_HISTORY.value) || normalizedDeepLink.contains("afertsalestimeline") -> LandingPage.CAR_HISTORY.value
            normalizedDeepLink.contains(LandingPage.CONNECTIVITY.value) -> LandingPage.CONNECTIVITY.value
            normalizedDeepLink.contains(LandingPage.DASHCAM.value) -> LandingPage.DASHCAM.value
            normalizedDeepLink.contains(LandingPage.MEMORY.value) || normalizedDeepLink.contains("memory") || normalizedDeepLink.contains("memories")  -> LandingPage.MEMORY.value
            normalizedDeepLink.contains(LandingPage.TELEMETRY.value) || normalizedDeepLink.contains("telemetries") -> LandingPage.TELEMETRY.value
            normalizedDeepLink.contains(LandingPage.VTS.value)  -> LandingPage.VTS.value
            normalizedDeepLink.contains(LandingPage.INFO_DURING_PRODUCTION.value) || normalizedDeepLink.contains("idp")  -> LandingPage.INFO_DURING_PRODUCTION.value
            normalizedDeepLink.contains(LandingPage.MEDIA_GALLERY.value)  -> LandingPage.MEDIA_GALLERY.value
            normalizedDeepLink.contains(LandingPage.SPECIFIC_APPOINTMENT.value) || normalizedDeepLink.contains("appointment") -> LandingPage.SPECIFIC_APPOINTMENT.value
            normalizedDeepLink.contains(LandingPage.MARKETPLACE.value) -> LandingPage.MARKETPLACE.value
            normalizedDeepLink.contains(LandingPage.NEWS.value) -> LandingPage.NEWS.value
            normalizedDeepLink.contains(LandingPage.EVENT.value) || normalizedDeepLink.contains("event") -> LandingPage.EVENT.value
            normalizedDeepLink.contains(LandingPage.HOME.value) || normalizedDeepLink.contains("dashboard") -> LandingPage.HOME.value
            normalizedDeepLink.contains(LandingPage.TRIP_EXPERIENCE.value) || normalizedDeepLink.contains("tripexperience") -> LandingPage.TRIP_EXPERIENCE.value
            normalizedDeepLink.contains(LandingPage.TIMELINE.value) || normalizedDeepLink.contains("timeline") -> LandingPage.TIMELINE.value
            normalizedDeepLink.contains(LandingPage.ADD_CAR.value) || normalizedDeepLink.contains("addvehicle") -> LandingPage.ADD_CAR.value
            normalizedDeepLink.contains(LandingPage.PAIRING.value) -> LandingPage.PAIRING.value
            normalizedDeepLink.contains(LandingPage.CAR_CONFIGURATOR.value) -> LandingPage.CAR_CONFIGURATOR.value
            else -> LandingPage.HOME.value
        }

        // Only vehicle-bound pages carry a vin in the path; the others carry a content id there
        when (landingPage) {
            // Any landing page outside this list drops the vin.
            LandingPage.CAR_HISTORY.value,
            LandingPage.CONNECTIVITY.value,
            LandingPage.DASHCAM.value,
            LandingPage.MEMORY.value,
            LandingPage.TELEMETRY.value,
            LandingPage.VTS.value,
            LandingPage.INFO_DURING_PRODUCTION.value,
            LandingPage.MEDIA_GALLERY.value,
            LandingPage.TRIP_EXPERIENCE.value,
            LandingPage.TIMELINE.value,
            LandingPage.ADD_CAR.value,
            LandingPage.PAIRING.value-> { }
            else -> vin = null
        }
        // Pairing keeps both the vin from segment 2 and an id from segment 3. The configurator
        // takes the last segment. Other pages without a vin reuse segment 2 as the content id, and
        // vehicle pages that kept a vin get no content id.
        var contentId: String? = null
        if (landingPage == LandingPage.PAIRING.value) { // Pairing deep links carry their id in the fourth path segment
            contentId = intent.data?.pathSegments?.getOrNull(3)
        } else if (landingPage == LandingPage.CAR_CONFIGURATOR.value) {
            contentId = intent.data?.pathSegments?.lastOrNull()
        } else if (vin == null) {
            contentId = pathSegment
        }
        println("LamboUnica3 | MainActivityIntent - handleDeepLink, landingPage: $landingPage, vin: $vin")
        lifecycleScope.launch {
            val token = TokenProvider.getAccessToken()
            // With a token, home becomes the root. Without one, only REGISTRATION resets the
            // stack, to the invitation screen. Either reset needs a current destination, while the
            // NavBus send always happens with a null notification id.
            if (!token.isNullOrEmpty()) {
                if (navController.currentDestination != null) {
                    navController.navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
                }
            } else if (landingPage == LandingPage.REGISTRATION.value) {
                if (navController.currentDestination != null) {
                    navController.navigateAndSetRoot(Destination.RegistrationRoutes.invitation)
                }
            }
            navBus.sendNavParams(null, landingPage, contentId, vin)
        }
    }

    /**
     * Widget targets come in two shapes: news_widget_extra_<id>, or <target>/<vin>. The target
     * part selects the action.
     */
    internal suspend fun handleWidgetNavigations(
        widgetTarget: String?,
        context: Context,
        onShouldChangeVin: suspend (String) -> Unit,
        onEnsureCarFinderVehicle: suspend (String) -> Unit,
        navController: NavHostController
    ) {
        // Switches to the widget's vehicle, then opens the home screen with the widget target as argument
        suspend fun goHomeWithWidgetExtra(
            onShouldChangeVin: suspend (String) -> Unit,
            navController: NavHostController,
            widgetTarget: String
        ) {
            // For example, vehicleStatusLockExtra/VIN1 splits into target vehicleStatusLockExtra
            // and vin VIN1. The home route is cut at its query so that only extraFromWidgetArg is
            // appended.
            val target = widgetTarget.substringBeforeLast("/").trim()
            val vin = widgetTarget.substringAfterLast("/").trim()
            val basePath = Destination.AuthenticatedRoutes.homePage.route.substringBefore("?")
            val route = "$basePath?extraFromWidgetArg=$target"
            // The vehicle is switched before navigating. popUpTo the graph id with inclusive
            // clears the whole back stack, leaving home as the only entry.
            onShouldChangeVin(vin)
            navController.navigate(route) {
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }

        println("LamboUnica3 | MainActivityIntent - handleWidgetNavigations, widgetTarget: $widgetTarget")
        // For example, news_widget_extra_77 yields news id 77. A null target compares unequal here
        // and falls through to the when.
        if (widgetTarget?.substringBeforeLast("_") == "news_widget_extra") {
            val newsId = try {
                widgetTarget.substringAfterLast("_")
            } catch (e: Exception) {
                ""
            }
            val route = Destination.BeyondRoutes.beyondScreen.route.replace("{widget_news_id}", newsId)
            navController.navigate(route) {
                launchSingleTop = true
            }
            return
        }
        // substringBeforeLast returns the whole string when there is no slash, so a bare
        // tripStatisticsExtra still matches its branch.
        when (widgetTarget?.substringBeforeLast("/")) {
            "tripStatisticsExtra" -> {
                navController.navigateTo(Destination.AuthenticatedRoutes.experience)
            }
            "vehicleStatusUnlockExtra",
            "vehicleStatusRemoteHeatingExtra",
            "vehicleStatusLockExtra",
            "vehicleStatusFlashAndHornExtra",
            "vehicleStatusRemoteClimaExtra"
                -> {
                goHomeWithWidgetExtra(onShouldChangeVin, navController, widgetTarget.orEmpty())
            }

            "carFinderExtraWidgetTarget" -> {
                // When location is unavailable, the app opens the intent supplied by the view
                // model instead of navigating.
                val locationAvailable = viewModel.checkIfLocationIsAvailable()
                if (locationAvailable) {
                    // With no slash, substringAfterLast also returns the whole string, which is
                    // why a vin equal to the target name itself is ignored.
                    val carFinderVin = widgetTarget.orEmpty().substringAfterLast("/").trim()
                    if (carFinderVin.isNotBlank() && carFinderVin != "carFinderExtraWidgetTarget") {
                        onEnsureCarFinderVehicle(carFinderVin)
                    }
                    // The back stack is cleared down to home, then the car finder graph is pushed
                    // on top, so back leads to home.
                    val graph = navController.graph
                    navController.navigate(Destination.AuthenticatedRoutes.homePage.route) {
                        popUpTo(graph.id) { inclusive = true }
                        launchSingleTop = true
                    }
                    navController.navigateTo(Destination.CarFinderRoutes.graphRoot)
                } else {
                    context.startActivity(viewModel.getEnablingLocationIntent())
                }
            }

            "carFinderGoogleMapsWidgetTarget" -> {
                val googleMapsVin = widgetTarget.orEmpty().substringAfterLast("/").trim()
                if (googleMapsVin.isNotBlank() && googleMapsVin != "carFinderGoogleMapsWidgetTarget") {
                    onEnsureCarFinderVehicle(googleMapsVin)
                }
                // Nothing opens when there are no coordinates. If starting the maps app throws,
                // for instance because no activity handles that intent, the web maps intent is
                // used instead.
                viewModel.getCarFinderCoordinates()?.let { coordinate ->
                    try {
                        context.startActivity(constructIntentForGoogleMapsApp(coordinate))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        context.startActivity(constructIntentForGoogleMapsWeb(coordinate))
                    }
                }
            }
        }
    }
}
