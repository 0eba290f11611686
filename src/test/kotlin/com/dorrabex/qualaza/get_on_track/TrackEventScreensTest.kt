/*
 * Drives CreateTrackEventViewModel and EditTrackEventViewModel, and their screens, against the
 * server held by DrivingExperienceRig. The view models are taken from Koin with parametersOf, so
 * getOnTrackModule builds them. The init block seeds two circuits, one car with its SDP token and
 * a signed-in session. It also gives the rig getOnTrackModule, telemetriesModule and proxies for
 * the dashboard and the cached user and dashboard. Each test sets choices on a view model, saves
 * through the screen's button or directly, and waits with until for showFeedback. It then reads
 * the result back through the repository.
 */
package com.dorrabex.qualaza.get_on_track

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.standin.Circuit
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.data.di.getOnTrackModule
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.get_on_track.presentation.create_track_event.CreateTrackEventScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.create_track_event.CreateTrackEventViewModel
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventViewModel
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.telemetries.data.di.telemetriesModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A track reservation created and then changed through the create and edit track event screens, as
 * getOnTrackModule builds their view models, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TrackEventScreensTest {

    @get:Rule
    val compose = createComposeRule()

    private val vin = "ZHWUT5ZF0PLA00001"

    /** The cached dashboard the view models read the car's VIN from. */
    private var dashboard: Flow<MyDashboard?> = flowOf(MyDashboard(vin = vin))

    /**
     * Like the proxy builder in GetOnTrackTest, but answer receives only the method name.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val rig: DrivingExperienceRig
    private val repository: GetOnTrackRepository

    /**
     * Runs at construction, once per test instance and before any test method; tearDown closes the
     * rig.
     */
    init {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        rig = DrivingExperienceRig(getOnTrackModule, telemetriesModule, module {
            // Returns the dashboard var's value at call time, so reassigning it before a view
            // model is created changes what that view model reads.
            single { answering<DashboardRepository> { if (it == "getMyDashboardData") dashboard else error(it) } }
            single { answering<UserLocalDataSource> { flowOf(null) } }
            single { answering<MyDashboardLocalDatasource> { flowOf(null) } }
        })
        rig.standIn.trackDays.tracks += Circuit("imola", "Autodromo di Imola", "imola", "Italy", 44.344, 11.716, 4909.0, 22)
        rig.standIn.trackDays.tracks += Circuit("mugello", "Mugello Circuit", "scarperia", "Italy", 43.998, 11.372, 5245.0, 15)
        rig.standIn.drivingLogs.addCar(vin, "huracan")
        // Registers the car's SDP token with the rig under its VIN.
        rig.sdpTokens[vin] = rig.standIn.media.sdpToken(vin)
        rig.accessToken = rig.standIn.sessions.issue("anna").token
        repository = rig.koin.get()
    }

    @After
    fun tearDown() {
        // Waits for queued analytics dispatches before the rig closes.
        awaitAnalyticsDispatches()
        rig.close()
    }

    /**
     * Up to 1000 rounds of idling the main looper and checking, 10 ms apart, which is about 10 s
     * in all; throws if the condition never holds.
     */
    private fun until(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        error("condition not met")
    }

    @Test
    fun aReservationIsCreatedOnTheTrackWithTheChosenDriverAndDate() {
        // parametersOf passes the track id into the view model's Koin definition.
        val viewModel = rig.koin.get<CreateTrackEventViewModel> { parametersOf("mugello") }
        compose.setContent { CreateTrackEventScreenRoot(viewModel) {} }
        until { viewModel.uiState.value.trackDetail != null }
        viewModel.onDriverSelected("Marco")
        // Dates are chosen as day/month/year strings, so 10/03/2027 is stored as a March 2027
        // date.
        viewModel.onDateSelected("10/03/2027")
        viewModel.onToggleRecordTelemetry(true)
        // The button is found by its translated label, ignoring case.
        compose.onNodeWithText(TranslationProvider.translateString("track_event_button_title"), ignoreCase = true).performClick()
        until { viewModel.uiState.value.showFeedback }
        val made = runBlocking { repository.getTrackEvents("mugello", vin, "") } as Result.Success
        assertEquals(listOf(Driver("Marco")), made.data.map { it.driver })
        // Only the year, month and first digit of the day are checked, so the exact stored day and
        // time are not pinned.
        assertTrue(made.data.single().reservationDate.startsWith("2027-03-1"))
        assertTrue(made.data.single().telemetryRecord)
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("MUGELLO CIRCUIT", ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aReservationsDriverIsChangedAndSaved() {
        // The reservation is made through the repository and then edited on screen.
        runBlocking { repository.createTrackEvent(Driver("Anna"), "2027-04-01T09:00:00Z", "imola", false, vin) }
        val id = (runBlocking { repository.getTrackEvents("imola", vin, "") } as Result.Success).data.single().id
        val viewModel = rig.koin.get<EditTrackEventViewModel> { parametersOf("imola", id) }
        compose.setContent { EditTrackEventScreenRoot(viewModel) {} }
        until { viewModel.uiState.value.trackEvent != null }
        viewModel.onDriverSelected("Luca")
        viewModel.onDateSelected("02/05/2027")
        compose.onNodeWithText(TranslationProvider.translateString("reservation_edit_save"), ignoreCase = true).performClick()
        until { viewModel.uiState.value.showFeedback }
        val changed = (runBlocking { repository.getTrackEvent(id) } as Result.Success).data
        assertEquals(Driver("Luca"), changed.driver)
        // 02/05/2027 is read as 2 May.
        assertTrue(changed.reservationDate.startsWith("2027-05-0"))
    }

    @Test
    fun aClearedDateIsNoLongerChosen() {
        runBlocking { repository.createTrackEvent(Driver("Anna"), "2027-04-01T09:00:00Z", "imola", false, vin) }
        val id = (runBlocking { repository.getTrackEvents("imola", vin, "") } as Result.Success).data.single().id
        val edit = rig.koin.get<EditTrackEventViewModel> { parametersOf("imola", id) }
        val create = rig.koin.get<CreateTrackEventViewModel> { parametersOf("mugello") }
        // Both view models are used without screens; only their loading must finish first.
        until { edit.uiState.value.trackEvent != null && create.uiState.value.trackDetail != null }
        edit.onDateSelected("02/05/2027")
        edit.onDateSelected(null)
        create.onDateSelected("10/03/2027")
        create.onDateSelected(null)
        // Choosing null after a date leaves no date selected in either form.
        assertEquals(listOf(null, null), listOf(edit.uiState.value.selectedDate, create.uiState.value.selectedDate))
    }

    @Test
    fun aReservationMadeBeforeTheDashboardHasLoadedIsForTheCar() {
        val loaded = CompletableDeferred<Unit>()
        // The dashboard flow holds back until loaded completes, so the VIN is not known when the
        // view model starts.
        dashboard = flow { loaded.await(); emit(MyDashboard(vin = vin)) }
        val viewModel = rig.koin.get<CreateTrackEventViewModel> { parametersOf("mugello") }
        viewModel.onDriverSelected("Giulia")
        viewModel.onDateSelected("10/03/2027")
        // The reservation is asked for before the VIN arrives.
        viewModel.onCreateTrackEvent()
        loaded.complete(Unit)
        until { viewModel.uiState.value.showFeedback }
        val made = runBlocking { repository.getTrackEvents("mugello", vin, "") } as Result.Success
        // Once the dashboard emits, the reservation is still made for the car's VIN.
        assertEquals(listOf(Driver("Giulia")), made.data.map { it.driver })
    }
}
