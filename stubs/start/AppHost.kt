/*
 * The host's part of the program's start, on this machine (README, "Start the program"): what
 * Android and a person do around the app, nothing of the app itself. It starts the backend and
 * vehicle stand-ins, seeds a user and a car, points the app at the stand-ins through the
 * qualaza.backend.url setting, and, once Robolectric has created LamborghiniUnicaApp (the test class
 * names it in @Config), starts MainActivity through Robolectric's activity controller, optionally
 * with a deep link or push extras as its launch intent. Then it acts as a person would: tap a text,
 * an icon or a tab, swipe, type into the field with a label, press back; it answers what the system
 * shows (permissions, Google's consent, pickers) as the person does, and reads back what the screen
 * shows.
 * Compiled with the tests (build-helper-maven-plugin); StartApp (the start command) and the start
 * tests use it.
 */
package start.host

import android.accounts.AccountManager
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.PixelCopy
import android.view.Window
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextReplacement
import androidx.work.impl.WorkManagerImpl
import backend.standin.BackendStandIn
import backend.standin.DriveFile
import backend.standin.GoogleDriveStandIn
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.android.libraries.places.api.net.PlacesClient
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import technology.cariad.cat.keychain.InMemoryAndroidKeyStore
import vehicle.standin.VehicleBackendStandIn

/**
 * The two stand-ins, seeded with the user [USER] and their cars, [VIN] (an MBB car), [SDP_VIN]
 * (an SDP car with telemetry, dashcam and board diaries), [UNPAIRED_VIN] and [ODP_VIN] (park assist's),
 * and her world (SeededWorld.kt), and the app pointed at them.
 * Start them before Robolectric creates the app (in a @BeforeClass): the app builds its HTTP
 * clients from the setting when it starts.
 */
class StandIns : AutoCloseable {
    val backend = BackendStandIn().start()
    val vehicles = VehicleBackendStandIn().start()
    val places = PlacesStandIn()

    init {
        backend.accounts.addUser(USER, PASSWORD, EMAIL, "+393331111111")
        // Her cars, as the dashboard and the garage's owned list (by ownership id) hold them.
        fun car(vin: String, ownershipId: String, modelType: String, modelTypeName: String, modelYear: String, colorHex: String, plate: String, connector: String?) {
            val fields = buildJsonObject {
                put("vin", vin)
                put("ownershipId", ownershipId)
                put("modelType", modelType)
                put("modelTypeName", modelTypeName)
                put("modelYear", modelYear)
                put("colorHex", colorHex)
                putJsonObject("connectivity") { put("isConnectible", true); connector?.let { put("type", it) } }
            }
            backend.dashboards.addCar(USER, JsonObject(fields + mapOf("type" to JsonPrimitive("default"), "licensePlate" to JsonPrimitive(plate))))
            backend.garage.add(USER, "owned", JsonObject(fields + ("id" to JsonPrimitive(ownershipId))))
        }
        car(VIN, "OWN-0001", "810", "Revuelto", "2024", "FF1E3A5F", "AB123CD", "MBB")
        car(SDP_VIN, "OWN-0002", "585", "Temerario", "2025", "FFF2A900", "EF456GH", "SDP")
        car(UNPAIRED_VIN, "OWN-0003", "583", "Huracan Tecnica", "2023", "FF2E7D32", "IJ789KL", "MBB")
        car(ODP_VIN, "OWN-0004", "666", "Urus", "2022", "FF6A1B9A", "MN012OP", "ODP")
        // Anna set her car security PIN (S-PIN) when she paired the car.
        vehicles.addUser(USER, USER, SECURE_PIN)
        // The MBB car takes destinations from the phone (destination sync): the home's car finder card opens the car finder.
        vehicles.addCar(VIN, USER).services = VehicleBackendStandIn.SERVICES + ("nc_destsync_v2" to emptyList())
        vehicles.addCar(SDP_VIN, USER).services = VehicleBackendStandIn.SERVICES + mapOf(
            "telemetry_v1" to listOf("G_SESSIONS", "G_LAPS"),
            "dashcam" to listOf("G_CLIPS", "D_CLIP"),
            "board_diaries_v1" to listOf("G_DIARIES", "P_DIARY"),
        )
        vehicles.addCar(ODP_VIN, USER)
        // The app sends the connectors' requests to the backend's host, and signs in to them with its backend session.
        backend.unrouted = vehicles::answerIfRouted
        vehicles.idTokenUser = { token -> backend.sessions.find(token)?.userId }
        // A car's token of the connectors is its SDP token: the backend's SDP routes accept it for that car.
        vehicles.vehicleTokenIssued = { token, vin -> backend.media.sdpTokens[token] = vin }
        System.setProperty(LOCAL_BACKEND_PROPERTY, backend.url)
        seedProfileAndYourNext()
        PlacesStandIn.current = places
        seedTripExperience(SDP_VIN, "585")
        backend.seedCarContent(USER, VIN)
        seedWorld()
        seedVideoLayouts()
        seedServices()
        seedGarage()
        backend.seedAftersalesServices()
    }

    /**
     * The user's profile (name, language), their notifications (one about each car, the SDP car's
     * read; two experiences, one read; each with its kind's landing page), the labels of the notification list's and data and privacy's
     * tabs (the keys overflow their row), the catalogue's two car lines with a model each (the
     * model's page with a CMS section to request accessories) and a dealer's two pre-owned cars near
     * Sant'Agata.
     */
    private fun seedProfileAndYourNext() {
        backend.profiles.of(USER).fields.putAll(mapOf("firstName" to "Anna", "lastName" to "Rossi", "language" to "en", "phonePrefix" to "39").mapValues { JsonPrimitive(it.value) })
        listOf(
            listOf("n-vts", "Vehicle tracking is active", VIN, "vts", null), listOf("n-photos", "New photos of your car", SDP_VIN, "mediagallery", null),
            listOf("n-event", "Night at the museum", null, "event", "event-2"), listOf("n-news", "Revuelto on track", null, "news", "news-2"),
        ).forEachIndexed { index, (id, title, vin, landingPage, contentId) ->
            backend.profiles.of(USER).notifications += buildJsonObject {
                put("id", id); put("title", title); put("isRead", index % 2 == 1); put("category", if (vin != null) "connectivity" else "news")
                put("createdAt", LocalDateTime.now().minusHours(4L - index).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")))
                put("landingPage", landingPage)
                putJsonObject("entityPayload") { put("vin", vin); put("contentId", contentId) }
            }
        }
        backend.labels["en"] = backend.labels["en"].orEmpty() + mapOf(
            "notification_hub_filter_all" to "All", "notification_hub_filter_vehicle_services" to "Vehicles & services",
            "notification_hub_filter_experiences" to "Experiences", "data_and_privacy_your_data_tab_item" to "Your data",
            "data_and_privacy_vehicle_and_services_tab_item" to "Vehicles & services", "data_and_privacy_experiences_tab_item" to "Experiences",
        )
        listOf(Triple("revuelto", "REVUELTO", "810"), Triple("urus", "URUS", "666")).forEach { (line, title, modelType) ->
            backend.content.catalogue += buildJsonObject {
                put("carLine", line); put("carLineTitle", title); put("carFamily", title); put("modelType", modelType); put("modelYear", "2024")
                put("modelTitle", "$title $modelType"); put("image", ""); put("isConfigurable", true); put("carLineCode", line.take(2).uppercase())
            }
            backend.vehicleInfo.addCatalogue(modelType, "2024", buildJsonObject {
                put("id", "model-$modelType"); put("modelType", modelType); put("carLine", line); put("title", "$title $modelType"); put("handbook", modelType)
                putJsonArray("sections") {
                    add(buildJsonObject {
                        put("type", "opportunity-cta"); put("id", 1); put("buttonTitle", "Request accessories")
                        putJsonObject("opportunityCTA") {
                            put("businessLine", "ACCESSORY")
                            putJsonArray("accessories") { listOf("Carbon mirrors", "Sport seats").forEach { add(buildJsonObject { put("accessoryName", it) }) } }
                        }
                    })
                }
            })
        }
        backend.dashboards.dealers["D1"] = buildJsonObject {
            put("id", "D1"); put("name", "Dealer Bologna"); put("companyName", "Dealer Bologna"); put("dealerCode", "D1"); put("city", "Bologna")
        }
        listOf(Triple("ZHWUF3ZF1MLA00101", "Huracan EVO", 44.65), Triple("ZHWUF3ZF1MLA00201", "Aventador S", 44.50)).forEach { (vin, model, lat) ->
            backend.preOwned.cars += buildJsonObject {
                put("id", "pre-owned-$vin"); put("vdpUrl", "https://pre-owned.example/$vin")
                putJsonObject("vehicle") { put("vin", vin); put("modelYear", 2021); putJsonObject("model") { put("name", model) } }
                putJsonObject("price") { put("retail", 240000.0); put("currency", "EUR") }
                putJsonObject("dealer") { put("name", "Dealer Bologna"); put("dealerCode", "D1"); putJsonObject("point") { put("lat", lat); put("lon", 11.13) } }
            }
        }
    }

    override fun close() {
        backend.close()
        vehicles.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
        PlacesStandIn.current = null
        driveFiles.clear()
    }

    companion object {
        const val USER = "anna"
        const val PASSWORD = "Secret123"
        const val SECURE_PIN = "1234"
        const val EMAIL = "anna@example.com"
        const val VIN = "ZHWUC1ZF5LLA00001"
        const val SDP_VIN = "ZHWUT5ZF8RLA00002"
        /** Her third car (an MBB car), not yet paired: GarageSeed.kt. */
        const val UNPAIRED_VIN = "ZHWUB6ZF4PLA00003"
        /** Her fourth car, a Urus that talks to the newer connector (ODP), whose sign-in park assist's BLEIdent uses. */
        const val ODP_VIN = "ZPBUA1ZL6NLA00004"

        /** Her Google Drive's files, which outlive an install of the app (each run's Drive holds them): seeded, cleared at close. */
        val driveFiles = ConcurrentHashMap<String, DriveFile>()

        /** Where the phone is: 150 m from where the cars are parked (the vehicle stand-in's position). */
        const val PHONE_LATITUDE = 45.6512
        const val PHONE_LONGITUDE = 11.1012
    }
}

/** One run of the app in Robolectric, driven as a person would drive it. */
class AppHost(private val compose: ComposeTestRule) : AutoCloseable {
    private var controller: ActivityController<MainActivity>? = null
    /** The app's services that run (started and not yet stopped), by class name. */
    private val services = mutableMapOf<String, ServiceController<Service>>()

    val activity: MainActivity get() = checkNotNull(controller).get()

    /**
     * Google sign-in and Drive (a sign-in service, not rebuilt): the app's Drive in this run. Signed
     * out on a fresh install; the app's sign-in shows Google's consent, which the person accepts.
     * Her files are Google's, kept across installs ([StandIns.driveFiles]).
     */
    val drive = GoogleDriveStandIn({
        PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(GOOGLE_CONSENT), PendingIntent.FLAG_IMMUTABLE).intentSender
    }, StandIns.driveFiles)

    /** The system requests last answered, so that each is answered once. */
    private var answeredPermissions: ShadowActivity.PermissionsRequest? = null
    private var answeredConsent: ShadowActivity.IntentSenderRequest? = null

    /** Starts MainActivity as Android would for a launcher tap, a deep link or a push notification. */
    fun launch(link: String? = null, extras: Map<String, String> = emptyMap()): AppHost {
        val app = RuntimeEnvironment.getApplication()
        // What Firebase's init provider does on a device (aapt merges no library manifest); the app
        // carries no google-services values, so the options are this machine's.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").build())
        }
        // Koin's compose context (getKoin(), which the status report reads) keeps the Koin it first met for the
        // process, where a device's process has one: it is handed this run's.
        val koinLocal = Class.forName("org.koin.compose.KoinApplicationKt").getMethod("getLocalKoinApplication").invoke(null)
        val koinDefault = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(koinLocal)
        koinDefault.javaClass.getDeclaredMethod("getCurrent").apply { isAccessible = true }.invoke(koinDefault).let { it.javaClass.getMethod("resetValue").invoke(it) }
        // Google's Places service, which the app reaches through its Koin (it ships no key for the real one).
        PlacesStandIn.current?.let { places -> GlobalContext.get().loadModules(listOf(module { single<PlacesClient> { places.client } })) }
        // A device has an ANDROID_ID (the app registers it for pushes) and a name (it authenticates the
        // vehicle connectors with it); Robolectric sets neither.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0e7f00c0ffee")
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Robolectric")
        // A network with internet, on which the stand-ins answer; Robolectric's has no capabilities.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // Android's keystore, which Robolectric lacks: empty, as on a fresh install.
        InMemoryAndroidKeyStore.install()
        // Android runs the app in the process named after its package, which Robolectric leaves
        // unnamed; WorkManager runs work only in the app's default process.
        app.applicationInfo.processName = app.packageName
        // The phone has a position (its GPS fix), its own photo and document, and Google sign-in.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = StandIns.PHONE_LATITUDE
            longitude = StandIns.PHONE_LONGITUDE
            accuracy = 5f
            time = System.currentTimeMillis()
        })
        Robolectric.setupContentProvider(PhoneFiles::class.java, PhoneFiles.AUTHORITY)
        loadKoinModules(module { single<GoogleDriveInitializer> { drive } })
        controller = Robolectric.buildActivity(MainActivity::class.java, intent(link, extras)).setup()
        settle()
        return this
    }

    /**
     * Logs in with the seeded user to the home page; on a fresh install it asks in turn for
     * notifications, location and biometrics, each a moment after the last, and the person skips each.
     */
    fun logIn() {
        tap("login")
        type("username", StandIns.USER)
        type("password", StandIns.PASSWORD)
        tap("sign_in")
        repeat(3) {
            compose.waitUntil(15_000) { "ONBOARDING_PERMISSIONS_SKIP_BUTTON" in texts() }
            tap("onboarding_permissions_skip_button")
        }
    }

    /**
     * Taps the thing on screen whose text or content description is [text] (any case), brought
     * into view first; "text#n" taps the n-th such thing (from 1), as the screen lists them. The
     * tap lands on the text itself, as a finger's would (a card's title, not the card's middle).
     */
    fun tap(text: String) {
        val n = text.substringAfterLast('#', "").toIntOrNull()
        val label = if (n == null) text else text.substringBeforeLast('#')
        val matcher = hasText(label, ignoreCase = true) or hasContentDescription(label, ignoreCase = true)
        val node = compose.onAllNodes(matcher)[(n ?: 1) - 1]
        runCatching { node.performScrollTo() }
        // A control that a picture this host doesn't load has pushed out of its sheet has no size
        // to touch: its click action is used.
        val id = node.fetchSemanticsNode().id
        val tapped = SemanticsMatcher("the tapped node") { it.id == id }
        val own = compose.onAllNodes(matcher and (tapped or hasAnyAncestor(tapped)), useUnmergedTree = true)[0]
        when {
            node.fetchSemanticsNode().size.height == 0 -> node.performSemanticsAction(SemanticsActions.OnClick)
            own.fetchSemanticsNode().size.height > 0 -> own.performClick()
            else -> node.performClick()
        }
        settle()
    }

    /** Taps the bottom bar's tab [n] from the left (1: beyond, 2: home, 3: profile): icons without text or description. */
    fun tapTab(n: Int) {
        val clickable = compose.onAllNodes(hasClickAction())
        val nodes = clickable.fetchSemanticsNodes()
        // The bar is the screen's lowest row (the content ends above it): its tabs end at its
        // bottom, the brand's within its padding.
        val barBottom = nodes.maxOf { it.boundsInWindow.bottom }
        val density = activity.resources.displayMetrics.density
        val tabs = nodes.indices.filter { nodes[it].boundsInWindow.bottom > barBottom - 24 * density }.sortedBy { nodes[it].boundsInWindow.left }
        clickable[tabs[n - 1]].performClick()
        settle()
    }

    /**
     * Taps the [n]-th control (from 1, top to bottom, then left to right) that shows neither text
     * nor content description: icons such as the home's bell. Only controls on screen count (one
     * scrolled out of view has zero bounds at the window's corner, where a tap lands on nothing).
     */
    fun tapIcon(n: Int) {
        val clickable = compose.onAllNodes(hasClickAction())
        val nodes = clickable.fetchSemanticsNodes()
        val icons = nodes.indices.filter { nodes[it].config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && nodes[it].config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() && nodes[it].boundsInWindow != Rect.Zero }
            .sortedWith(compareBy({ nodes[it].boundsInWindow.top }, { nodes[it].boundsInWindow.left }))
        clickable[icons[n - 1]].performClick()
        settle()
    }

    /** Swipes across the middle of the top window toward [direction] ("up", "down", "left", "right"): pull to refresh, pagers. */
    fun swipe(direction: String) {
        val roots = compose.onAllNodes(isRoot())
        roots[roots.fetchSemanticsNodes().size - 1].performTouchInput {
            when (direction) {
                "down" -> swipeDown(startY = height * 0.3f, endY = height * 0.9f)
                "up" -> swipeUp(startY = height * 0.8f, endY = height * 0.2f)
                "left" -> swipeLeft()
                "right" -> swipeRight()
                else -> error("unknown direction \"$direction\" (up, down, left, right)")
            }
        }
        settle()
    }

    /**
     * Types [value] into the field labelled [label], replacing what it held; "#n" names the n-th
     * field of the top window (a sheet's code cells have no label).
     */
    fun type(label: String, value: String) {
        val field = if (label.startsWith("#")) {
            val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes()
            compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(SemanticsMatcher("top window") { it.id == roots.last().id }))[label.drop(1).toInt() - 1]
        } else {
            compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true, ignoreCase = true))[0]
        }
        field.performTextReplacement(value)
        settle()
    }

    /** Presses back: on the top window, a sheet or dialog while one shows, else the activity. */
    fun back() {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Taps the action [title] (any case) of the notification that shows it, e.g. a recording's Stop. */
    fun tapNotification(title: String) {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        notifications.flatMap { it.actions.orEmpty().toList() }.first { it.title.toString().equals(title, ignoreCase = true) }.actionIntent.send()
        settle()
    }

    /** Hands the running activity a new intent, as Android does for a link or a push tapped while it runs. */
    fun newIntent(link: String? = null, extras: Map<String, String> = emptyMap()) {
        checkNotNull(controller).newIntent(intent(link, extras))
        settle()
    }

    /** The texts the screen shows, over every window (dialogs, sheets). */
    fun texts(): List<String> =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false).flatMap { it.texts() }

    /** The content descriptions the screen shows (icons), over every window. */
    fun descriptions(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)).fetchSemanticsNodes(atLeastOneRootRequired = false)
            .flatMap { it.config[SemanticsProperties.ContentDescription] }

    /** Saves what the top window shows as a PNG. */
    fun screenshot(file: File) {
        file.parentFile.mkdirs()
        val roots = compose.onAllNodes(isRoot())
        val top = roots[roots.fetchSemanticsNodes().size - 1]
        // The activity's own window is copied as captureToImage copies it; for a screen with a
        // surface (the video player) captureToImage asks UiAutomation, whose Robolectric shadow calls
        // List.getFirst(), a Java 21 method this JVM lacks.
        val bitmap = if ((top.fetchSemanticsNode().root as? ViewRootForTest)?.view?.rootView == activity.window.decorView) {
            windowImage(activity.window)
        } else {
            top.captureToImage().asAndroidBitmap()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun windowImage(window: Window): Bitmap {
        val decor = window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        var result: Int? = null
        PixelCopy.request(window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "the window's copy failed ($result)" }
        return bitmap
    }

    /** Lets the app run (main looper, its network calls, Compose) until the screen stops changing. */
    fun settle(maxMillis: Long = 15_000) {
        val end = System.currentTimeMillis() + maxMillis
        var last: List<String>? = null
        var stableSince = System.currentTimeMillis()
        var clock = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            // The phone's clocks run as this machine's: the main looper's (its delayed messages,
            // SystemClock) and Compose's (delays in the app's effects, such as a sheet's).
            val elapsed = System.currentTimeMillis() - clock
            clock += elapsed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed))
            compose.mainClock.advanceTimeBy(elapsed)
            compose.waitForIdle()
            answerSystemScreens()
            runStarted()
            val now = runCatching { texts() }.getOrDefault(emptyList())
            if (now != last || busy()) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 1_500) {
                return
            }
            Thread.sleep(50)
        }
    }

    /**
     * Ends the run: the activity, the analytics still being sent, the app's preferences (its
     * DataStore is one per process and would hand the next run this run's session, where Robolectric
     * gives each run a fresh install), Koin (one start per app), the keystore and WorkManager's
     * process-wide instance, which the app initializes once per process (a device starts each run
     * in a new process; here the JVM stays).
     */
    override fun close() {
        services.values.forEach { it.destroy() }
        controller?.pause()?.stop()?.destroy()
        awaitAnalyticsDispatches()
        runBlocking { GlobalContext.get().get<PreferencesManager>().clear() }
        stopKoin()
        InMemoryAndroidKeyStore.uninstall()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * What the system shows over the app, answered as the person does: a permission dialog is
     * allowed; Google's consent (the one intent sender the app starts) is accepted with the
     * person's account; a photo picker or the camera gives the phone's photo, a document picker
     * its document.
     */
    private fun answerSystemScreens() {
        val shadow = shadowOf(activity)
        shadow.lastRequestedPermission?.takeIf { it !== answeredPermissions }?.let { request ->
            answeredPermissions = request
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        shadow.lastIntentSenderRequest?.takeIf { it !== answeredConsent }?.let { request ->
            answeredConsent = request
            activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, StandIns.EMAIL))
        }
        val started = shadow.peekNextStartedActivityForResult()?.intent ?: return
        val document = started.action == Intent.ACTION_OPEN_DOCUMENT && (started.getStringArrayExtra(Intent.EXTRA_MIME_TYPES).orEmpty().toList() + started.type.orEmpty()).any { "pdf" in it }
        val file = PhoneFiles.uri(if (document) PhoneFiles.DOCUMENT else PhoneFiles.PHOTO)
        val answer = when (started.action) {
            Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_PICK_IMAGES ->
                Activity.RESULT_OK to Intent().setData(file).apply { clipData = ClipData.newRawUri(null, file) }
            MediaStore.ACTION_IMAGE_CAPTURE -> runCatching {
                val app = RuntimeEnvironment.getApplication()
                val output = checkNotNull(started.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java))
                app.contentResolver.openOutputStream(output)!!.use { out -> app.contentResolver.openInputStream(file)!!.use { it.copyTo(out) } }
                Activity.RESULT_OK to null
            }.getOrDefault(Activity.RESULT_CANCELED to null)
            else -> return
        }
        shadow.receiveResult(started, answer.first, answer.second)
        shadow.nextStartedActivityForResult
    }

    /**
     * Android's part for what the app starts: a started service is created once and runs each
     * command sent to it until it stops itself; MainActivity started from it (a saved memory to
     * edit) reaches the running activity as a new intent.
     */
    private fun runStarted() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            service.withIntent(intent).startCommand(0, 1)
            if (shadowOf(service.get()).isStoppedBySelf) services.remove(name)!!.destroy()
        }
        shadowOf(app).peekNextStartedActivity()?.takeIf { it.component?.className == MainActivity::class.java.name }
            ?.let { checkNotNull(controller).newIntent(shadowOf(app).nextStartedActivity) }
    }

    private fun intent(link: String?, extras: Map<String, String>) =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply {
            if (link != null) {
                action = Intent.ACTION_VIEW
                data = Uri.parse(link)
            } else {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            extras.forEach { (key, value) -> putExtra(key, value) }
        }

    private companion object {
        /** The action of Google's consent screen, as the Drive stand-in's sign-in starts it. */
        const val GOOGLE_CONSENT = "start.host.GOOGLE_CONSENT"
    }

    /** Whether a progress indicator shows (the app waits for something). */
    private fun busy(): Boolean = runCatching {
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes(atLeastOneRootRequired = false)
            .any { it.config[SemanticsProperties.ProgressBarRangeInfo] == ProgressBarRangeInfo.Indeterminate }
    }.getOrDefault(false)

    private fun SemanticsNode.texts(): List<String> = buildList {
        config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
        config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotEmpty()) add(it.text) }
        children.forEach { addAll(it.texts()) }
    }
}
