package com.dorrabex.qualaza.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.controls.data.di.controlsModule
import com.dorrabex.qualaza.controls.presentation.BatteryDetailsScreenRoot
import com.dorrabex.qualaza.controls.presentation.RemoteBatteryScreenRoot
import com.dorrabex.qualaza.controls.presentation.remote_clima.remote_clima.RemoteClimaScreenRoot
import com.dorrabex.qualaza.controls.presentation.remote_clima.routine.RoutineScreenRoot
import com.dorrabex.qualaza.controls.presentation.view_models.RechargeBatteryViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.RoutinesViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The battery, charging routine, clima routine and routines screens as the program shows them, with
 * the view models controlsModule builds, on the connected car of the vehicle stand-in (its charger,
 * status report and departure timers: timers 1 and 2 are the charging routines, 3 and 4 the clima
 * routines).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class RoutinesScreensTest {

    @get:Rule
    val compose = createComposeRule()

    private val rig = ConnectedCarRig(controlsModule, module {
        // Dates show in the user's locale; this user has none set, so the device's is used.
        single<UserRepository> { answering { name -> if (name == "getCurrentLocale") null else error("not used here: $name") } }
        // Analytics reads the cached user and dashboard: none here.
        single<UserLocalDataSource> { answering { flowOf(null) } }
        single<MyDashboardLocalDatasource> { answering { flowOf(null) } }
    })

    init {
        // Analytics events go to Firebase, which the app's own start configures; a local app here.
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun tearDown() = rig.close()

    private fun timer(id: Int) = rig.car.departureTimers.timers.getValue(id)

    private fun departure(id: Int) = Date.from(Instant.parse(timer(id).getString("departureDateTime")))

    private fun program(vararg ids: Int) = ids.forEach { timer(it).put("timerProgrammedStatus", "programmed") }

    private fun programmed(id: Int) = timer(id).getString("timerProgrammedStatus") == "programmed"

    private fun text(key: String) = TranslationProvider.translateString(key)

    private fun routines(): RoutinesViewModel = rig.koin.get<RoutinesViewModel>().also { rig.connect() }

    /** Waits until a sheet or screen shows [text] (a sheet arrives on the event bus after a short delay). */
    private fun shown(text: String) = await { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the car and the screen to settle (the screen's own coroutines run on the compose
     * clock, moved on with the main looper's), then lets the screen draw the last state.
     */
    private fun await(done: () -> Boolean) {
        rig.awaitMain { compose.mainClock.advanceTimeBy(50); done() }
        compose.waitForIdle()
    }

    /** Bottom sheets sent on the design system's EventBus, drawn over the screen (the app's EventsHandler does this). */
    @Composable
    private fun SheetsOnTop() {
        var sheets by remember { mutableStateOf(listOf<Event.BottomSheet>()) }
        LaunchedEffect(Unit) { EventBus.events.collect { if (it is Event.BottomSheet) sheets = sheets + it } }
        sheets.forEach { sheet ->
            Column { sheet.content(this) { _, action -> sheets = sheets - sheet; action?.invoke() } }
        }
    }

    @Test
    fun theBatteryScreenShowsTheChargeAndThePlannedRoutineAndStartsCharging() {
        rig.car.stateOfChargePercent = 40
        program(1)
        val battery = rig.koin.get<RechargeBatteryViewModel>()
        rig.connect()
        compose.setContent {
            BatteryDetailsScreenRoot(viewModel = battery, onGoBackClick = {}, onRoutinesClick = {}, onGoToContactCenter = {})
        }
        await {
            battery.remoteBatteryServiceState.value.status == ConnectedServiceStatus.ACTIVE &&
                battery.vsrState.value.electricPercentage == 0.4f &&
                battery.routinesServiceState.value.atLeastOneBatteryRoutineIsActive
        }

        compose.onNodeWithText("40%").assertExists()
        compose.onNodeWithText("${DateUtils.format(departure(1), DatePattern.HH_mm)} - ${text("planned")}").assertExists()

        compose.onNodeWithText(text("remote_charging_view_module_button_title").uppercase()).performScrollTo().performClick()
        await { battery.remoteBatteryServiceState.value.isCharging }
        assertEquals("charging", rig.car.charging)
    }

    @Test
    fun aChargingRoutineSavedFromItsSheetIsProgrammedOnTheCar() {
        val routines = routines()
        compose.setContent {
            Box {
                RemoteBatteryScreenRoot(routinesViewModel = routines, onGoBackClick = {}, onGoToContactCenter = {})
                SheetsOnTop()
            }
        }
        await { routines.routinesServiceState.value.battery.firstRoutine?.isPending == false }
        val leaving = timer(1).getString("departureDateTime")

        // The first routine's box opens its timer settings; saving them programs timer 1.
        compose.onNodeWithText("${text("leave_at")} ${DateUtils.format(departure(1), DatePattern.HH_mm)}").performClick()
        shown(text("save_timer").uppercase())
        compose.onNodeWithText(text("save_timer").uppercase()).performClick()
        await { routines.routinesServiceState.value.battery.firstRoutine?.isActive == true }

        assertEquals(true, programmed(1))
        assertEquals(leaving, timer(1).getString("departureDateTime"))
        // No preferred charging time was chosen, so profile 1 no longer charges at the night rate.
        assertFalse(rig.car.departureTimers.profiles.getValue(1).getBoolean("operationCharging"))
        assertFalse(programmed(2))
    }

    @Test
    fun theClimaScreenProgramsTheFirstRoutineThenDefrostsWithIt() {
        val routines = routines()
        compose.setContent {
            RemoteClimaScreenRoot(routinesViewModel = routines, onGoToContactCenter = {}, onBack = {})
        }
        await { !routines.routinesServiceState.value.atLeastOneClimaRoutineIsPending }

        // Toggles in order: defrost, first routine, second routine.
        compose.onAllNodesWithContentDescription("hex thumb")[1].performClick()
        await { routines.routinesServiceState.value.clima.firstRoutine?.isActive == true }
        assertEquals(true, programmed(3))
        assertFalse(programmed(4))
        assertFalse(rig.car.departureTimers.mirrorHeating)

        compose.onAllNodesWithContentDescription("hex thumb")[0].performClick()
        await { routines.routinesServiceState.value.clima.defrostEnabled }
        assertEquals(true, rig.car.departureTimers.mirrorHeating)
        assertEquals(true, programmed(3))
    }

    @Test
    fun theRoutinesScreenShowsTheProgrammedRoutinesAndOpensTheClimaOnes() {
        program(2, 3)
        val routines = routines()
        val opened = mutableListOf<String>()
        compose.setContent {
            RoutineScreenRoot(
                routinesViewModel = routines,
                onGoBack = {},
                onRemoteClimaClick = { opened += "clima" },
                onRemoteChargingClick = { opened += "charging" },
            )
        }
        await { routines.routinesServiceState.value.getPriorityClimaRoutine() != null }

        // The second charging routine is the one programmed, so its time is the planned one.
        compose.onNodeWithText("${DateUtils.format(departure(2), DatePattern.HH_mm)} - ${text("planned")}").assertExists()
        compose.onNodeWithText(DateUtils.format(departure(3), DatePattern.HH_mm)).assertExists()

        compose.onNodeWithText(text("remote_clima_title").uppercase()).performClick()
        assertEquals(listOf("clima"), opened)
    }
}
