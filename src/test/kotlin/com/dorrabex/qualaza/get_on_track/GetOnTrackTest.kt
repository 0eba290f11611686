/*
 * Runs the get-on-track repository, view models and list screen that getOnTrackModule builds,
 * together with the app's HTTP, data-store and translation modules, against a BackendStandIn
 * server. setUp seeds that server with four circuits, one user session and two cars. Koin supplies
 * the real repository and HTTP client. The access token, connectivity, user and cache interfaces
 * are java.lang.reflect.Proxy objects made by answering, which handle only the methods these tests
 * reach. setUp must run first: it points the backend property at the server and then starts Koin,
 * and tearDown undoes both in reverse order. View model tests poll the main looper through
 * awaitMain, while repository tests call suspend methods in runBlocking and read results through
 * data and status.
 */
package com.dorrabex.qualaza.get_on_track

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.get_on_track.presentation.GetOnTrackScreenActions
import com.dorrabex.qualaza.get_on_track.presentation.GetOnTrackScreenRoot
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import backend.standin.BackendStandIn
import backend.standin.Circuit
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.data.di.getOnTrackModule
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.get_on_track.presentation.GetOnTrackViewModel
import com.dorrabex.qualaza.get_on_track.presentation.track_details.TrackDetailsViewModel
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Get on track against the backend stand-in, through the part's repository and remote data source
 * with the app's HTTP client: the tracks near the car in GetOnTrackViewModel (nearest first, search
 * and favourites), the car's drivers, and the user's reservations on a track (create, list, change,
 * delete), with the refusals these meet.
 */
@RunWith(RobolectricTestRunner::class)
class GetOnTrackTest {

    /**
     * Needed by the screen test, which renders GetOnTrackScreenRoot and waits on its semantics
     * nodes.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Started when the test instance is built; JUnit builds one instance per test method, so every
     * test gets its own server, which tearDown closes.
     */
    private val standIn = BackendStandIn().start()
    /**
     * Handed to Koin as its CoroutineScope single; SupervisorJob keeps one failing child from
     * cancelling the others, and tearDown cancels the whole scope before Koin stops.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Two cars, so the driver test can check that drivers added under one VIN do not appear under
     * the other.
     */
    private val vin = "ZHWUT5ZF0PLA00001"
    private val otherVin = "ZHWUT5ZF0PLA00002"
    /**
     * Read on every call by the AccessTokenRepository proxy, so reassigning it switches the
     * signed-in user mid-test, and null sends requests with no token, which gives the 401 case.
     */
    private var accessToken: String? = null
    private lateinit var koin: Koin
    private lateinit var repository: GetOnTrackRepository

    /**
     * Builds a JDK dynamic proxy for interface T whose every call goes to answer with the method
     * name and arguments; Proxy passes null args for no-argument methods, hence the empty array.
     * Answering error(name) makes an unexpected call throw with that method's name.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Before
    fun setUp() {
        // Analytics events go to Firebase, which the app's own start configures; a local app here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            // The getApps check avoids initializing the default Firebase app a second time in the
            // same process, which Firebase refuses.
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Set before startKoin, so that anything reading LOCAL_BACKEND_PROPERTY while the HTTP
        // module's objects are built already sees this server's URL.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // The last two numbers are the length and the turns: Imola's 4909.0 comes back from the
        // repository as 4.909, and its 22 turns as 22, in the tests below.
        standIn.trackDays.tracks += Circuit("imola", "Autodromo di Imola", "imola", "Italy", 44.344, 11.716, 4909.0, 22)
        standIn.trackDays.tracks += Circuit("mugello", "Mugello Circuit", "scarperia", "Italy", 43.998, 11.372, 5245.0, 15)
        standIn.trackDays.tracks += Circuit("monza", "Autodromo di Monza", "monza", "Italy", 45.618, 9.281, 5793.0, 11)
        standIn.trackDays.tracks += Circuit("spa", "Spa-Francorchamps", "stavelot", "Belgium", 50.437, 5.971, 7004.0, 19)
        // A session for the first user; its token is what the AccessTokenRepository proxy returns
        // until a test reassigns accessToken.
        accessToken = standIn.sessions.issue("anna").token
        standIn.drivingLogs.addCar(vin, "huracan"); standIn.drivingLogs.addCar(otherVin, "urus")
        // Tokens are taken once here, per VIN. Clearing the server's own sdpTokens later leaves
        // this map intact, so the app still sends a token, which the server then refuses.
        val sdpTokens = mapOf(vin to standIn.media.sdpToken(vin), otherVin to standIn.media.sdpToken(otherVin))
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, getOnTrackModule, module {
                single { scope }
                single<AccessTokenRepository> { answering { name, _ -> if (name == "getAccessToken") accessToken else null } }
                // The second argument of getTokenForConnector is looked up in sdpTokens, so the
                // token returned depends on the VIN passed there; unknown keys give null.
                single<ConnectivityRepository> { answering { name, args -> if (name == "getTokenForConnector") sdpTokens[args[1]] else null } }
                // getCurrentLocale answers null, and any other UserRepository call throws.
                single<UserRepository> { answering { name, _ -> if (name == "getCurrentLocale") null else error(name) } }
                // Analytics reads the cached user and dashboard: none here.
                single<UserLocalDataSource> { answering { _, _ -> flowOf(null) } }
                single<MyDashboardLocalDatasource> { answering { _, _ -> flowOf(null) } }
            })
        }.koin
        // The real repository from getOnTrackModule, using the app's HTTP client against the
        // server.
        repository = koin.get()
    }

    @After
    fun tearDown() {
        // Cancelled first, so no coroutine keeps calling into Koin objects or the server while
        // they are torn down.
        scope.cancel()
        // Clears stored preferences, such as the favourite the first test adds, while Koin can
        // still provide PreferencesManager.
        runBlocking { koin.get<PreferencesManager>().clear() }
        // Waits for queued analytics dispatches before Koin is stopped.
        awaitAnalyticsDispatches()
        stopKoin()
        standIn.close()
        // Cleared so the next test's setUp sets the URL of its own server.
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Polls done for up to 10 000 ms and idles Robolectric's main looper between checks, so that
     * view model work posted there runs. done is checked once more after the loop, so a late
     * success still passes and a timeout fails with "timed out".
     */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * The dashboard proxy gives the first car's VIN. The position proxy gives the given position,
     * or a PermissionDenied error when it is null. The length unit is imperial.
     */
    private fun tracksViewModel(position: LatLng?) = GetOnTrackViewModel(
        repository,
        answering<DashboardRepository> { name, _ -> if (name == "getMyDashboardData") flowOf(MyDashboard(vin = vin)) else error(name) },
        answering<GeolocationDataSource> { name, _ ->
            if (name == "getCurrentPosition") position?.let { Result.Success(it) } ?: Result.Error(DataError.GeolocationError.PermissionDenied)
            else error(name)
        },
        answering<UserPreferencesRepository> { name, _ -> if (name == "getLengthMeasurementSystemPreference") MeasurementSystem.IMPERIAL else error(name) },
    )

    /**
     * Casts to Success; an Error result throws ClassCastException, which fails the test at that
     * point.
     */
    private fun <T> Result<T, DataError>.data() = (this as Result.Success<T>).data

    /**
     * The HTTP status of an ApiError; any other result or error kind throws at a cast.
     */
    private fun Result<*, DataError>.status() = ((this as Result.Error).error as DataError.Network.ApiError).errorResponse.status

    @Test
    fun theTracksNearTheCarComeNearestFirstAndAreSearchedAndFilteredByFavourites() {
        // Marks monza as a favourite before the view model loads, so only the third entry of the
        // sorted list comes out flagged.
        runBlocking { koin.get<PreferencesManager>().addToStringSet("get_on_track_favorite_", "monza", false) }
        val tracks = tracksViewModel(LatLng(44.659, 11.127)) // Sant'Agata Bolognese
        tracks.refresh()
        // refresh loads asynchronously; waits until loading has ended with a non-empty list.
        awaitMain { tracks.uiState.value.run { !isLoading && this.tracks.isNotEmpty() } }
        val state = tracks.uiState.value
        // From (44.659, 11.127), Imola lies about 58 km away, Mugello about 76, Monza about 180
        // and Spa much farther, hence this order.
        assertEquals(listOf("imola", "mugello", "monza", "spa"), state.tracks.map { it.id })
        assertEquals(MeasurementSystem.IMPERIAL, state.measurementSystem)
        assertEquals(LatLng(44.659, 11.127), state.userPosition)
        assertEquals(4.909, state.tracks[0].length, 0.001)
        // The distance to Imola stays in km in the state even with the imperial preference; only
        // the screen shows miles.
        assertEquals(58.4, state.tracks[0].distances, 0.1)
        assertEquals(listOf(false, false, true, false), state.tracks.map { it.isFavorite })

        // The search matches names regardless of case: "autodromo" hits both "Autodromo di"
        // tracks.
        tracks.onSearchValueChange("autodromo")
        assertEquals(listOf("imola", "monza"), tracks.uiState.value.filteredTracks.map { it.id })
        // The favourite filter narrows the search result to monza.
        tracks.onFavoriteFilterSelected(true)
        assertEquals(listOf("monza"), tracks.uiState.value.filteredTracks.map { it.id })
        // Search and filter combine: no favourite matches "mugello", and dropping the filter
        // brings that track back.
        tracks.onSearchValueChange("mugello")
        assertEquals(emptyList<String>(), tracks.uiState.value.filteredTracks.map { it.id })
        tracks.onFavoriteFilterSelected(false)
        assertEquals(listOf("mugello"), tracks.uiState.value.filteredTracks.map { it.id })
    }

    @Test
    fun withoutAPositionOrAnSdpTokenTheListStaysEmptyAndStopsLoading() {
        // No position: the tracks come unsorted by distance (all at 0 km), still every one.
        val anywhere = tracksViewModel(null)
        anywhere.refresh()
        awaitMain { anywhere.uiState.value.run { !isLoading && tracks.isNotEmpty() } }
        assertEquals(null, anywhere.uiState.value.userPosition)
        // All four tracks come back even though the position lookup failed.
        assertEquals(4, anywhere.uiState.value.tracks.size)
        // The SDP refuses the car's token: the list stays empty and loading ends.
        standIn.media.sdpTokens.clear()
        // A pull-to-refresh load; waits until both loading flags are down.
        anywhere.refresh(isRefreshing = true)
        awaitMain { anywhere.uiState.value.run { !isLoading && !isRefreshing } }
        // The earlier list is replaced by an empty one, not kept.
        assertEquals(emptyList<String>(), anywhere.uiState.value.tracks.map { it.id })
    }

    @Test
    fun theDetailsOfAnUnknownTrackStopLoading() {
        // A track id the server does not have.
        val details = TrackDetailsViewModel(
            "nurburgring", repository, koin.get(),
            answering<DashboardRepository> { name, _ -> if (name == "getMyDashboardData") flowOf(MyDashboard(vin = vin)) else error(name) },
            answering { name, _ -> error(name) },
            answering<ConnectivityRepository> { name, _ -> if (name == "getConnectedVehicleStateFlow") MutableStateFlow(null) else error(name) },
            answering<UserPreferencesRepository> { name, _ -> if (name == "getLengthMeasurementSystemPreference") MeasurementSystem.IMPERIAL else error(name) },
        )
        details.updateContent()
        // Loading must end even though the details request fails.
        awaitMain { !details.uiState.value.isLoading }
        assertEquals(null, details.uiState.value.trackDetail)
    }

    @Test
    fun theCarsDriversAreAddedListedAndRemoved() = runBlocking {
        // A car starts with no drivers.
        assertEquals(emptyList<Driver>(), repository.getDrivers(vin).data())
        assertTrue(repository.addDriver(vin, "Anna") is Result.Success)
        assertTrue(repository.addDriver(vin, "Marco") is Result.Success)
        assertTrue(repository.addDriver(otherVin, "Luca") is Result.Success)
        // Drivers are listed in the order they were added, and only the car's own.
        assertEquals(listOf(Driver("Anna"), Driver("Marco")), repository.getDrivers(vin).data())
        // A driver kept twice is refused, and removing one that is not kept too.
        assertEquals(409, repository.addDriver(vin, "anna").status())
        assertTrue(repository.deleteDriver(vin, "Anna") is Result.Success)
        // The second removal finds nothing and gets 404.
        assertEquals(404, repository.deleteDriver(vin, "Anna").status())
        assertEquals(listOf(Driver("Marco")), repository.getDrivers(vin).data())
        assertEquals(listOf(Driver("Luca")), repository.getDrivers(otherVin).data())
    }

    @Test
    fun aReservationIsCreatedListedFromADateChangedAndDeleted() = runBlocking {
        // Arguments are driver, date, track id, telemetry flag and VIN.
        assertTrue(repository.createTrackEvent(Driver("Anna"), "2027-03-10T09:00:00Z", "imola", true, vin) is Result.Success)
        assertTrue(repository.createTrackEvent(Driver("Marco"), "2027-05-02T09:00:00Z", "imola", false, vin) is Result.Success)
        assertTrue(repository.createTrackEvent(Driver("Anna"), "2027-04-01T09:00:00Z", "mugello", false, vin) is Result.Success)
        // The third argument is the start date: from 1 March both Imola reservations come back in
        // date order, and the Mugello one is left out by track.
        val fromMarch = repository.getTrackEvents("imola", vin, "2027-03-01T00:00:00Z").data()
        assertEquals(listOf("Anna", "Marco"), fromMarch.map { it.driver.name })
        assertEquals(listOf(true, false), fromMarch.map { it.telemetryRecord })
        // From 1 April only the 2 May reservation remains.
        assertEquals(listOf("2027-05-02T09:00:00Z"), repository.getTrackEvents("imola", vin, "2027-04-01T00:00:00Z").data().map { it.reservationDate })

        val first = fromMarch.first()
        // Replaces driver, date and telemetry flag of the reservation with this id.
        assertTrue(repository.updateTrackEvent(first.id, Driver("Luca"), "2027-03-11T09:00:00Z", "imola", false, vin) is Result.Success)
        val changed = repository.getTrackEvent(first.id).data()
        assertEquals(Driver("Luca"), changed.driver)
        assertEquals("2027-03-11T09:00:00Z", changed.reservationDate)
        assertFalse(changed.telemetryRecord)

        assertTrue(repository.deleteTrackEvent(first.id) is Result.Success)
        // After deletion, the same id gives 404.
        assertEquals(404, repository.getTrackEvent(first.id).status())
        assertEquals(listOf("Marco"), repository.getTrackEvents("imola", vin, "2027-01-01T00:00:00Z").data().map { it.driver.name })
    }

    @Test
    fun aReservationWithoutADriverOrOnAnUnknownTrackOrWithoutASessionIsRefused() = runBlocking {
        // An empty driver name gives 400.
        assertEquals(400, repository.createTrackEvent(Driver(""), "2027-03-10T09:00:00Z", "imola", true, vin).status())
        // An unknown track gives 404.
        assertEquals(404, repository.createTrackEvent(Driver("Anna"), "2027-03-10T09:00:00Z", "nurburgring", true, vin).status())
        // Another user's reservation is not found for this one.
        repository.createTrackEvent(Driver("Anna"), "2027-03-10T09:00:00Z", "imola", true, vin)
        // An empty start date lists all of this user's reservations on the track.
        val id = repository.getTrackEvents("imola", vin, "").data().single().id
        accessToken = standIn.sessions.issue("marco").token
        // Reservations belong to the session's user: the second user gets 404 by id and an empty
        // list.
        assertEquals(404, repository.getTrackEvent(id).status())
        assertEquals(emptyList<String>(), repository.getTrackEvents("imola", vin, "").data().map { it.id })
        // Signed out: the gateway refuses, and the reservation stays.
        accessToken = null
        // With no token the delete is refused with 401, and after signing back in the reservation
        // is still there.
        assertEquals(401, repository.deleteTrackEvent(id).status())
        accessToken = standIn.sessions.issue("anna").token
        assertEquals("imola", repository.getTrackEvent(id).data().trackId)
    }

    @Test
    fun theCircuitContentsAreReadAndAnEmptyOneGivesAnEmptyList() = runBlocking {
        // Contents are seeded by collection name; the second advice has no circuitAdviceType and
        // is still read.
        standIn.trackDays.contents["circuit-advices"] = listOf(
            buildJsonObject { put("id", "a1"); put("title", "Braking points"); put("circuitAdviceType", "CIRCUIT") },
            buildJsonObject { put("id", "a2"); put("title", "Racing line") },
        )
        standIn.trackDays.contents["squadra-corse-tips"] = listOf(buildJsonObject { put("id", "t1"); put("title", "Tyre pressure") })
        assertEquals(listOf("Braking points", "Racing line"), repository.getCircuitAdvices().data().map { it.title })
        assertEquals(listOf("t1"), repository.getSquadraCorseTips().data().map { it.id })
        // No vehicle setup was seeded, which gives an empty list, not an error.
        assertEquals(emptyList<String>(), repository.getVehicleSetup().data().map { it.id })
        // The details of one track, and an unknown one.
        val imola = repository.getTrackDetails(vin, "imola").data()
        assertEquals(22, imola.turns)
        assertEquals(4.909, imola.length, 0.001)
        assertEquals(404, repository.getTrackDetails(vin, "nurburgring").status())
    }

    @Test
    fun theScreenListsTheTracksAndATapOpensTheTracksDetails() {
        var opened: GetOnTrackScreenActions.Navigation? = null
        val tracks = tracksViewModel(LatLng(44.659, 11.127))
        compose.setContent { GetOnTrackScreenRoot(viewModel = tracks, onNavigation = { opened = it }) }
        // The condition idles the main looper itself, because the view model's results are posted
        // there.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); tracks.uiState.value.tracks.size == 4 }
        // Track names are shown upper-cased.
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("MUGELLO CIRCUIT")).fetchSemanticsNodes().isNotEmpty() }
        // Miles, as the user's unit: 58.4 km to Imola.
        compose.onNodeWithText("36.3", substring = true).assertExists()
        compose.onNodeWithText("AUTODROMO DI IMOLA").performClick()
        // Tapping a row reports OnGoToTrackDetails with the track's id through onNavigation.
        assertEquals(GetOnTrackScreenActions.Navigation.OnGoToTrackDetails("imola"), opened)
    }
}
