/*
 * Tests the app's home-screen widgets through Robolectric's AppWidgetManager shadow. place binds a
 * widget id to a receiver and broadcasts an update, chooseCar runs CarWidgetConfigurationActivity
 * and clicks a car, and waitFor advances the main looper until a condition holds. Each test
 * launches and logs in through AppHost first, then reads the widget's Glance preferences with
 * state(id) to check what its worker wrote. One StandIns instance serves every test in the class,
 * so per-test backend state such as the selected car is cleared before each test. Every test uses
 * its own widget ids.
 */
package com.dorrabex.qualaza.widgets

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.receivers.NewsWidgetBigReceiver
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.receivers.NewsWidgetSmallReceiver
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.receivers.NewsWidgetXLReceiver
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys
import com.dorrabex.qualaza.car_finder.presentation.widgets.receivers.CarFinderWidgetBigReceiver
import com.dorrabex.qualaza.car_finder.presentation.widgets.receivers.CarFinderWidgetSmallReceiver
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.receivers.TripStatisticsWidgetBigReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.receivers.VehicleStatusWidgetBigReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.receivers.VehicleStatusWidgetSmallReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetStateKeys
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.receivers.VehicleImageWidgetSmallReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The home-screen widgets of the running app, placed by the launcher: a car widget's car chosen in
 * CarWidgetConfigurationActivity, each kind's content filled by its worker (built by WorkManager
 * through the app's Koin) from the stand-ins, and a tap on one opening MainActivity. The
 * launcher's part is played by the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VehicleImageWidgetTest {
    /**
     * An empty compose rule: the activities launched later set their own content, and the rule
     * only finds and clicks their nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Created per test instance and closed after every test.
     */
    private val host = AppHost(compose)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = host.close()

    // Each test begins on her first car: the backend keeps the car another test chose in the garage.
    @Before
    fun firstCar() = standIns.backend.dashboards.selected.clear()

    /** Waits for [done] while the phone's clock runs (WorkManager schedules by it). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // A 60-second wall-clock budget. When it runs out, check throws IllegalStateException
        // naming what was awaited.
        val until = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            // Moves the main looper's clock forward by 200 ms so that delayed tasks come due.
            // Without this step the shadow clock stays still and those tasks never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // A real sleep, so that work on other threads, such as HTTP calls, can progress
            // between looper steps.
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first search. Returns this view if it has a click listener, otherwise the first
     * clickable descendant in child order, or null if there is none.
     */
    private fun View.clickable(): View? =
        if (hasOnClickListeners()) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).clickable() } }

    /** The launcher places a widget of [receiver]: it binds [id] to it and sends it an update. */
    private fun place(receiver: Class<*>, id: Int) {
        val provider = ComponentName(app, receiver)
        // Registers the provider with the shadow so that the id can be bound to it.
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        widgets.bindAppWidgetId(id, provider)
        // An explicit update intent to this receiver carrying the single bound id, as a launcher
        // sends after placing a widget.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Runs the receiver and whatever it posts to the main thread before place returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** ... and opens its configuration, where the user picks her car [name]; it then ends. */
    private fun chooseCar(id: Int, name: String): Activity {
        // setup() moves the activity through create, start and resume. The extra tells it which
        // widget id to configure.
        val configuration = Robolectric.buildActivity(CarWidgetConfigurationActivity::class.java,
            Intent(app, CarWidgetConfigurationActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        // atLeastOneRootRequired = false lets the wait poll before the activity's compose root
        // exists instead of throwing.
        waitFor("the owned car") { compose.onAllNodes(hasText(name)).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty() }
        val cars = compose.onAllNodes(hasText(name))
        // When several nodes carry the name, the last one is clicked. With a single match the
        // index is 0.
        cars[cars.fetchSemanticsNodes().size - 1].performClick()
        // isFinishing turns true once the activity has called finish after the pick.
        waitFor("the configuration's end") { configuration.get().isFinishing }
        // Returns the finished activity so that its result can be read. It first goes through
        // pause, stop and destroy so that it does not stay alive into the next step.
        return configuration.get().also { configuration.pause().stop().destroy() }
    }

    /**
     * Reads the Glance preferences that the widget's worker stored. getGlanceIdBy maps the
     * platform widget id to Glance's id.
     */
    private fun state(id: Int) = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(id)) }

    /**
     * A getter, so each use takes the shadow of the AppWidgetManager instance current at that
     * moment.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun aPlacedWidgetGetsItsCarChosenIsFilledByItsWorkerAndATapOpensTheApp() {
        // The widget checks the session, and shouldShowLoginLayout is expected to be false below.
        host.launch().logIn()
        val id = 7
        place(VehicleImageWidgetSmallReceiver::class.java, id)
        val configuration = chooseCar(id, "Revuelto")
        // RESULT_OK together with the same id in the result intent is how a launcher learns that
        // the configuration was accepted.
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).resultCode)
        assertEquals(id, shadowOf(configuration).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        val work = WorkManager.getInstance(app)
        waitFor("the widget's worker") {
            // Any SUCCEEDED run of the unique work ends the wait. Runs that failed or are still
            // pending do not.
            work.getWorkInfosForUniqueWork("vehicle_image_widgets_update").get().any { it.state == WorkInfo.State.SUCCEEDED }
        }
        val state = state(id)
        // Choosing Revuelto must leave StandIns.VIN as the widget's chosen car.
        assertEquals(StandIns.VIN, state[VehicleImageWidgetStateKeys.chosenVin])
        assertEquals(false, state[VehicleImageWidgetStateKeys.shouldShowLoginLayout])

        // The widget's views can be applied after its state is written, so this waits for a
        // clickable view instead of reading it at once.
        waitFor("the widget's view") { widgets.getViewFor(id)?.clickable() != null }
        widgets.getViewFor(id)!!.clickable()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the activity that the click started from the shadow application's queue of started
        // activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun theNewsWidgetsOfEachSizeShowTheLatestNews() {
        host.launch().logIn()
        place(NewsWidgetSmallReceiver::class.java, 11)
        place(NewsWidgetBigReceiver::class.java, 12)
        place(NewsWidgetXLReceiver::class.java, 13)
        // All three sizes use the same keys, and each must reach the newest title.
        for (id in 11..13) waitFor("news widget $id") { state(id)[NewsWidgetStateKeys.title0] == "A new colour for the season" }
        // Only the XL widget, id 13, is checked for the second item's title.
        assertEquals("The track season opens", state(13)[NewsWidgetStateKeys.title1])
        assertEquals(false, state(11)[NewsWidgetStateKeys.shouldShowLoginLayout])
    }

    @Test
    fun theTripStatisticsWidgetShowsTheChosenCarsTrips() {
        host.launch().logIn()
        // The SDP car, shown once on the home (its terms accepted there).
        host.tap("Home Icon")
        host.tap("2025")
        host.swipe("down")
        place(TripStatisticsWidgetBigReceiver::class.java, 31)
        chooseCar(31, "Temerario")
        // Waits for areDataAvailable to become true, then checks that the stored trip list is not
        // empty.
        waitFor("the trip statistics widget's data") { state(31)[TripStatisticsWidgetStateKeys.areDataAvailable] == true }
        assertTrue(state(31)[TripStatisticsWidgetStateKeys.tripEntries]!!.isNotEmpty())
    }

    @Test
    fun theVehicleStatusWidgetsShowTheChosenCarsRange() {
        host.launch().logIn()
        // The home's refresh connects the car (its terms accepted there).
        host.swipe("down")
        // 64 % of the tank of a car that drives 600 km on a full one.
        for ((id, receiver) in listOf(41 to VehicleStatusWidgetSmallReceiver::class.java, 42 to VehicleStatusWidgetBigReceiver::class.java)) {
            place(receiver, id)
            chooseCar(id, "Revuelto")
            // The range is read only once lastUpdate is set, which shows that the worker has
            // written this widget.
            waitFor("vehicle status widget $id") { state(id)[VehicleStatusWidgetStateKeys.lastUpdate] != null }
            // 0.64 × 600 km = 384, stored as a string.
            assertEquals("384", state(id)[VehicleStatusWidgetStateKeys.totalRange])
        }
    }

    @Test
    fun theCarFinderWidgetsShowWhereTheChosenCarIsParked() {
        host.launch().logIn()
        // The home's refresh connects the car (its terms accepted there).
        host.swipe("down")
        for ((id, receiver) in listOf(51 to CarFinderWidgetSmallReceiver::class.java, 52 to CarFinderWidgetBigReceiver::class.java)) {
            place(receiver, id)
            chooseCar(id, "Revuelto")
            // Each size is placed, configured and awaited before the next, so widget 52 is
            // configured only after widget 51 reports a car position.
            waitFor("car finder widget $id's car position") { state(id)[CarFinderWidgetStateKeys.isCarPositionAvailable] == true }
        }
    }

    companion object {
        /**
         * One instance shared by the whole class. Reading it before startStandIns throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // Runs once before any test. State that tests change on it is reset in firstCar.
            standIns = StandIns()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.close()
    }
}
