/*
 * Tests the video editor's view model through its real Koin module against the local backend. Each
 * test seeds one car, its offered widgets and a base layout for two services. It then drives edit
 * mode, widget placement, layout changes, clip swaps and saving, and reads back what the backend
 * stored under a vin|service or vin|service|session key. The dashboard and connectivity
 * dependencies are reflective proxies that answer only the calls the editor makes and throw on any
 * other. The view model posts its work to the main looper, so every wait goes through awaitMain,
 * which idles that looper. The last test checks WidgetDefinitionFactory's placement rules on their
 * own.
 */
package com.dorrabex.qualaza.video_editor

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.standin.BackendStandIn
import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.qualaza.video_editor.data.di.videoEditorModule
import com.dorrabex.qualaza.video_editor.domain.WidgetDefinitionFactory
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorActions
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorEvent
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorScreenRoot
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Editing a driving video's overlay layout through the part's Koin module: VideoEditorViewModel,
 * VideoEditorRepositoryImpl and VideoEditorDataSourceImpl against the SDP routes of the backend
 * stand-in (default layout, offered widgets, saved layouts).
 */
@RunWith(RobolectricTestRunner::class)
class VideoEditorTest {

    /**
     * Only the screen test sets content; the others drive the view model directly.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and tearDown
     * closes it.
     */
    private val standIn = BackendStandIn().start()
    /**
     * Koin hands this scope to the module's classes, and event collection runs in it; cancelling
     * it in tearDown stops both.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val vin = "ZHWUT5ZF0PLA00001"
    private lateinit var koin: Koin
    private lateinit var viewModel: VideoEditorViewModel
    /**
     * Copy-on-write because the main-thread collector appends events while the test thread reads
     * them.
     */
    private val events = CopyOnWriteArrayList<VideoEditorEvent>()

    /** Neighbouring parts as the editor reads them: the dashboard's car and the car's SDP token. */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Before
    fun setUp() {
        // Points networking at the local backend's URL, and is set before Koin creates the modules
        // that read it.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Registers the VIN on the backend under the same model key that the widget and layout
        // maps below use.
        standIn.media.addCar(vin, "anna", "own-1", "revuelto")
        // Both services get the same three widgets and the same base layout, which has two videos
        // and gMeter at bottomCentre. Either service therefore loads the same defaults.
        listOf("dashcam", "memories").forEach { service ->
            standIn.media.widgets["$service|revuelto"] = listOf("gMeter", "odometer", "mapInfo")
            standIn.media.baseLayouts[service] = Json.parseToJsonElement(
                """{"orientation":"portrait","layout":{"video":[{"position":"top","camera":"cabin"},{"position":"bottom","camera":"street"}],
                   "widgets":{"bottomCentre":"gMeter"}}}"""
            ).jsonObject
        }
        // Any call other than getMyDashboardData throws, so an unexpected use of the dashboard
        // fails the test.
        val dashboard = answering<DashboardRepository> { name, _ ->
            if (name == "getMyDashboardData") flowOf(MyDashboard(vin = vin)) else error(name)
        }
        // Tokens are cached by the second argument, so repeated requests for the same key reuse
        // one token from the backend.
        val sdpTokens = mutableMapOf<String, String>()
        val connectivity = answering<ConnectivityRepository> { name, args ->
            if (name == "getTokenForConnector") sdpTokens.getOrPut(args[1] as String) { standIn.media.sdpToken(args[1] as String) } else error(name)
        }
        // The real HTTP, data store, translation and editor modules, plus a test module that
        // supplies the scope and the two proxies.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, videoEditorModule, module {
                single { scope }
                single { dashboard }
                single { connectivity }
            })
        }.koin
        // Resolved only after startKoin, since its dependencies come from the modules above.
        viewModel = koin.get()
    }

    /** The editor's one-shot events, as the screen collects them (each goes to one collector). */
    private fun collectEvents() {
        // Runs on Main, so events arrive while awaitMain idles the looper. Each test starts it
        // before loading, so no event is missed.
        scope.launch(Dispatchers.Main) { viewModel.channelEvents.collect { events += it } }
    }

    @After
    fun tearDown() {
        // The scope is cancelled first to stop collection. Preferences are cleared while Koin can
        // still resolve them, and stopKoin lets the next test start Koin again.
        scope.cancel()
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /** Runs what the view model posted to the main thread, until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to 10 seconds. Each pass idles the main looper so posted work runs, then
        // sleeps 10 ms so IO work can progress. The final assert fails with "timed out" if done
        // never holds.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * Read fresh on every access, so each check sees the latest state.
     */
    private val state get() = viewModel.state.value

    private fun loadDefaults(sessionId: Int? = null, service: TripExperienceLavuServiceType = TripExperienceLavuServiceType.DASHCAM) {
        viewModel.getVideoEditorDefaults(service, sessionId)
        // Three widgets is the count seeded for the car, so this waits for the widget list as well
        // as the VIN.
        awaitMain { !state.isLoading && state.vin == vin && state.widgetList.size == 3 }
    }

    private fun saveAndAwait() {
        // Leaving edit mode is what saves, so this waits for both flags to clear.
        viewModel.toggleEditMode()
        awaitMain { !state.isInEditMode && !state.isSaving }
    }

    @Test
    fun theOwnerEditsTheDefaultLayoutAndTheEditorLoadsItBack() {
        collectEvents()
        loadDefaults()
        assertEquals(LayoutType.V2_STACK, state.layoutType)
        assertEquals(WidgetTypes.G_METER, state.widgetDefinition.getPlacements()[WidgetsPosition.BOTTOM_CENTER])
        // The widgets come back in a different order from the seeded one (gMeter, odometer,
        // mapInfo).
        assertEquals(listOf(WidgetTypes.G_METER, WidgetTypes.MAP_INFO, WidgetTypes.ODOMETER), state.widgetList)
        // Three clips are listed although the base layout names two cameras: pilot sits between
        // cabin and street.
        assertEquals(listOf("cabin", "pilot", "street"), state.clipItems.map { it.id })

        viewModel.toggleEditMode()
        assertTrue(state.isInEditMode)
        viewModel.setLayout(LayoutType.V3_STACK)
        viewModel.addWidget(WidgetTypes.MAP_INFO, WidgetsPosition.MIDDLE_CENTER)
        viewModel.addWidget(WidgetTypes.ODOMETER, WidgetsPosition.BOTTOM_CENTER)
        // Swapping positions 0 and 2 turns cabin, pilot, street into street, pilot, cabin, which
        // the saved video array must match.
        viewModel.swapClip(0, 2)
        saveAndAwait()

        assertTrue(VideoEditorEvent.OnSaved in events)
        // With no session id, the layout is stored under the vin|service key.
        val saved = standIn.media.savedLayouts.getValue("$vin|dashcam")
        assertEquals("portrait", saved["orientation"]!!.jsonPrimitive.content)
        val layout = saved["layout"]!!.jsonObject
        assertEquals(listOf("street", "pilot", "cabin"), layout["video"]!!.jsonArray.map { it.jsonObject["camera"]!!.jsonPrimitive.content })
        assertEquals("mapInfo", layout["widgets"]!!.jsonObject["middleCentre"]!!.jsonPrimitive.content)
        assertEquals("odometer", layout["widgets"]!!.jsonObject["bottomCentre"]!!.jsonPrimitive.content)

        loadDefaults()
        // loadDefaults waits only for the VIN and the widgets, so the reloaded layout type gets
        // its own wait.
        awaitMain { state.layoutType == LayoutType.V3_STACK }
        assertEquals(WidgetTypes.MAP_INFO, state.widgetDefinition.getPlacements()[WidgetsPosition.MIDDLE_CENTER])
        assertEquals(listOf("street", "pilot", "cabin"), state.clipItems.map { it.id })
    }

    @Test
    fun aLayoutForOneVideoLeavesTheDefaultAndAWidgetTheCarLacksIsRefused() {
        collectEvents()
        // With a session id, the editor opens straight into edit mode and isFromDefault is false.
        loadDefaults(sessionId = 7)
        assertFalse(state.isFromDefault)
        assertTrue(state.isInEditMode)
        viewModel.addWidget(WidgetTypes.ODOMETER, WidgetsPosition.MIDDLE_CENTER)
        saveAndAwait()
        // The session's layout is stored under a key with the session id appended, and the default
        // key stays empty.
        val single = standIn.media.savedLayouts.getValue("$vin|dashcam|7")
        assertEquals("7", single["sessionId"]!!.jsonPrimitive.content)
        assertNull(standIn.media.savedLayouts["$vin|dashcam"])

        events.clear()
        loadDefaults()
        viewModel.toggleEditMode()
        // TYRE_PRESSURE is not among the car's three widgets, so the toggle that follows produces
        // no OnSaved event and stores nothing.
        viewModel.addWidget(WidgetTypes.TYRE_PRESSURE, WidgetsPosition.MIDDLE_CENTER)
        viewModel.toggleEditMode()
        awaitMain { !state.isSaving }
        assertFalse(VideoEditorEvent.OnSaved in events)
        assertNull(standIn.media.savedLayouts["$vin|dashcam"])
    }

    @Test
    fun aSaveThatFailsIsToldAndTheEditorStaysInEditMode() {
        collectEvents()
        loadDefaults()
        viewModel.toggleEditMode()
        viewModel.addWidget(WidgetTypes.ODOMETER, WidgetsPosition.MIDDLE_CENTER)
        // The network is gone when the owner saves.
        standIn.close()
        // Started before the save, so the bottom sheet posted on failure cannot be missed.
        val sheet = scope.async { EventBus.events.first { it is Event.BottomSheet } }
        viewModel.toggleEditMode()
        awaitMain { !state.isSaving }
        // A failed save leaves the editor in edit mode.
        assertTrue(state.isInEditMode)
        assertFalse(VideoEditorEvent.OnSaved in events)
        // The error sheet is sent after a short delay on the main looper, so its clock is moved on.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); sheet.isCompleted }
    }

    @Test
    fun theEditorScreenSavesTheEditedLayoutAndGoesBack() {
        // A memories video: the dashcam and telemetry editors also report to analytics, which is not set up here.
        loadDefaults(service = TripExperienceLavuServiceType.MEMORIES)
        val navigation = mutableListOf<VideoEditorActions.Navigation>()
        // Navigation actions from the screen are recorded instead of being performed.
        compose.setContent { VideoEditorScreenRoot(viewModel) { navigation += it } }
        compose.onNodeWithText("Edit").performClick()
        compose.waitForIdle()
        assertTrue(state.isInEditMode)
        compose.onNodeWithText("Edit_default_layout_widget_btn_title").assertIsDisplayed()
        viewModel.addWidget(WidgetTypes.ODOMETER, WidgetsPosition.MIDDLE_CENTER)
        compose.onNodeWithText("Save").performClick()
        // The save runs on other threads, so the looper is idled until the screen emits its
        // navigation.
        awaitMain { navigation.isNotEmpty() }
        compose.waitForIdle()
        assertEquals(listOf(VideoEditorActions.Navigation.GoBack), navigation)
        val widgets = standIn.media.savedLayouts.getValue("$vin|memories")["layout"]!!.jsonObject["widgets"]!!.jsonObject
        assertEquals("odometer", widgets["middleCentre"]!!.jsonPrimitive.content)
        // The base layout's gMeter stays at bottomCentre next to the added odometer.
        assertEquals("gMeter", widgets["bottomCentre"]!!.jsonPrimitive.content)
    }

    @Test
    fun largeWidgetsTakeOnlyAFreeCentreAnchorOfTheLayout() {
        val vertical = WidgetDefinitionFactory(LayoutType.V3_STACK)
        // TOP_LEFT is refused for the large gMeter, and a refusal returns the very same instance.
        assertSame(vertical, vertical.addWidget(WidgetTypes.G_METER, WidgetsPosition.TOP_LEFT))
        val placed = vertical.addWidget(WidgetTypes.G_METER, WidgetsPosition.MIDDLE_CENTER)
        // MIDDLE_CENTER is now taken, so the odometer there is refused and placed comes back
        // unchanged.
        assertSame(placed, placed.addWidget(WidgetTypes.ODOMETER, WidgetsPosition.MIDDLE_CENTER))
        val full = placed.addWidget(WidgetTypes.ODOMETER, WidgetsPosition.BOTTOM_CENTER)
        // With the middle and bottom centre anchors filled, no large position is left; removing
        // the gMeter frees one again.
        assertFalse(full.isLargePositionAvailable())
        assertTrue(full.removeWidget(WidgetTypes.G_METER).isLargePositionAvailable())

        val horizontal = WidgetDefinitionFactory(LayoutType.H1_LEFT_2_RIGHT_COLUMN)
        // In this horizontal layout MIDDLE_CENTER refuses the gMeter, while BOTTOM_CENTER accepts
        // it.
        assertSame(horizontal, horizontal.addWidget(WidgetTypes.G_METER, WidgetsPosition.MIDDLE_CENTER))
        assertEquals(WidgetTypes.G_METER, horizontal.addWidget(WidgetTypes.G_METER, WidgetsPosition.BOTTOM_CENTER).getPlacements()[WidgetsPosition.BOTTOM_CENTER])
    }
}
