/*
 * Tests the car history timeline through carHistoryModule under Robolectric. It uses real
 * networking, an in-memory Room database and the real dashboard repository, with reflective
 * proxies for the user and other parts' repositories. The constructor starts Koin, sets up a
 * Firebase app if none exists, and seeds the local backend with a dashboard car, one image and
 * four timeline entries dated relative to today. openHistory caches the dashboard and images
 * before creating the view model, then idles the main looper until loading ends. The tests cover
 * tab grouping, a recall alert turning into a to-do, posting a service, an unreadable timeline,
 * and booking from both the history and active-campaigns screens.
 */
package com.dorrabex.qualaza.vsr.car_history

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.textHelperModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorrabex.qualaza.vsr.car_history.data.di.carHistoryModule
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNodeType
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository
import com.dorrabex.qualaza.vsr.car_history.presentation.ActiveCampaignsNavigationParams
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryScreenActions
import com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns.CarHistoryActiveCampaignsScreenActions
import com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns.CarHistoryActiveCampaignsScreenRoot
import com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns.CarHistoryActiveCampaignsViewModel
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryScreenRoot
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryTab
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryViewModel
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The car history timeline (carHistoryModule: view model, repository, gateway and Room data
 * sources) of the car the user's dashboard shows, against the backend stand-in's timeline.
 */
@RunWith(RobolectricTestRunner::class)
class CarHistoryTest {

    /**
     * Only the two screen tests set content.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * A new server for each test instance, closed in tearDown.
     */
    private val standIn = BackendStandIn().start()
    /**
     * No dispatcher is given, so coroutines launched here run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Main-thread queries are allowed because the view models' flows read the database while the
     * test idles the main looper.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Entries are dated relative to this, so the tabs and due states hold on any run date.
     */
    private val today = LocalDate.now()
    /**
     * Assigned once in init, which runs for each test before the test method.
     */
    private val koin: Koin

    init {
        // The screens' analytics events go to Firebase, which the app's own start configures; a local app here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            // Guarded by the getApps check, because initializing a second default app in the same
            // process throws.
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // The backend issues a session for the user, and the repository below returns it on every
        // call, so every request is made as that user.
        val token = standIn.sessions.issue("anna").token
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, textHelperModule, carHistoryModule, module {
                single { scope }
                single { db }
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = token
                        override suspend fun setAccessToken(token: String) = Unit
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                // DateUtils reads the user's locale; null is the device's.
                single<UserRepository> {
                    // Any call other than getCurrentLocale fails the check, so a new use shows up
                    // as a test failure.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
                        check(method.name == "getCurrentLocale") { "not used here: ${method.name}" }
                        null
                    } as UserRepository
                }
                // Real local datasource and dashboard repository over the in-memory DAOs, so
                // openHistory can cache the car that the view model then reads.
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao) }
                single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                // Every method, whatever its name, answers flowOf(null).
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
            })
        }.koin
        // The car shown on the user's dashboard; its modelTypeName is the carName the state shows.
        standIn.dashboards.addCar("anna", buildJsonObject {
            put("vin", VIN)
            put("type", "default")
            put("modelType", "900")
            put("modelTypeName", "Urus SE")
            put("colorHex", "FF1E3A5F")
            putJsonObject("connectivity") { put("isConnectible", true) }
        })
        standIn.dashboards.images[VIN] = listOf(buildJsonObject { put("type", "ext side"); put("url", "https://img/side.png") })
        // The timeline belongs to the session user, which
        // aTimelineThatCannotBeReadShowsTheErrorState later changes.
        standIn.carHistories.addCar(VIN, "anna")
        // next-service is due in 20 days, so it is filed under FUTURE.
        standIn.carHistories.add(VIN, "next-service", "PeriodicalMaintenanceToDo", date = today.minusMonths(11), nextDate = today.plusDays(20))
        // The recall alert is dated today, so it is filed under NOW.
        standIn.carHistories.add(VIN, "recall", "CampaignRecallAlert", date = today, campaignName = "Airbag")
        // Dated this year and done at 8000, so it appears among NOW's done items rather than on a
        // year tab.
        standIn.carHistories.add(VIN, "last-service", "PeriodicalMaintenance", date = today.withDayOfYear(1), mileage = 8000)
        // Two years back, so it gets a tab of its own.
        standIn.carHistories.add(VIN, "warranty", "Warranty", date = today.minusYears(2))
    }

    @After
    fun tearDown() {
        // Preferences are cleared while Koin can still resolve them. The scope is cancelled and
        // Koin stopped before the server closes.
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        stopKoin()
        // The database stays open: the view models' flows (the dashboard joined with the cached
        // picklists) may still read it from the main looper when the next test idles it.
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        // Fails with the requests the backend received once 10 seconds pass. Each pass moves the
        // main looper clock on 50 ms, so delayed posts run too.
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out; the stand-in received ${standIn.received}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The history screen's view model once the selected car's dashboard and images are cached and its timeline read. */
    private fun openHistory(): CarHistoryViewModel {
        // The dashboard and images must be cached before the view model is created, since it reads
        // the selected car from the cache.
        runBlocking {
            koin.get<DashboardRepository>().fetchMyDashboardData()
            koin.get<DashboardRepository>().fetchVehicleImages(VIN)
        }
        // Waits on this instance's loading flag, which only the main looper's work clears.
        return koin.get<CarHistoryViewModel>().also { model -> awaitMain { !model.uiState.value.isLoading } }
    }

    @Test
    fun theTimelineOpensOnWhatIsDueAndEachYearHasItsTab() {
        val history = openHistory()
        val state = history.uiState.value

        // The VIN comes from the cached dashboard car.
        assertEquals(VIN, history.getVin())
        assertEquals("Urus SE", state.carName)
        // Three tabs: FUTURE for the upcoming service, NOW for this year's entries, and a year tab
        // for the warranty; the current year has no tab of its own.
        assertEquals(listOf(CarHistoryTab.FUTURE, CarHistoryTab.NOW, CarHistoryTab.YEAR("${today.year - 2}")), state.tabs)
        // The timeline opens on FUTURE, which holds only the upcoming service.
        assertEquals(CarHistoryTab.FUTURE, state.selectedTab)
        assertEquals(listOf("next-service"), state.todo.map { it.id })

        history.onTabSelected(CarHistoryTab.NOW)
        // The CampaignRecallAlert entry becomes a RecallCampaignAlert to-do.
        assertEquals(listOf(TimelineNodeType.RecallCampaignAlert), history.uiState.value.todo.map { it.type })
        assertEquals(listOf("last-service"), history.uiState.value.done.map { it.id })
        // Mileage is carried as a string.
        assertEquals("8000", history.uiState.value.done.single().mileage)
    }

    @Test
    fun aRecallAlertReadBecomesARecallToDo() {
        val history = openHistory()
        history.onTabSelected(CarHistoryTab.NOW)

        // Handling the alert reloads the timeline, so loading is awaited again.
        runBlocking { history.onHandleRecallCampaignAlert("recall") }
        awaitMain { !history.uiState.value.isLoading }

        // The tab chosen before the reload is kept.
        assertEquals(CarHistoryTab.NOW, history.uiState.value.selectedTab)
        assertEquals(listOf(TimelineNodeType.RecallCampaignToDo), history.uiState.value.todo.map { it.type })
    }

    @Test
    fun aServiceDoneElsewhereMovesTheMaintenanceToDone() = runBlocking {
        val repository = koin.get<CarHistoryRepository>()

        // Posts that next-service was done today at 12000 km, with no dealer.
        val posted = repository.postCarHistoryTimeline(VIN, "next-service", today.toString(), false, null, 12000, "km")
        val timeline = (repository.fetchCarHistory(VIN) as Result.Success).data

        assertTrue(posted is Result.Success)
        // Searched across every tab's done list; single also fails if the entry shows up twice.
        val done = timeline.timelines.values.flatMap { it.done }.single { it.id == "next-service" }
        assertEquals(TimelineNodeType.MaintenanceDone, done.type)
        assertEquals("12000", done.mileage)
        assertEquals(null, done.dealer)
        // The fetched history is kept for the screens that read it from the cache.
        assertEquals(timeline, (repository.getCarHistory(VIN) as Result.Success).data)
    }

    @Test
    fun aTimelineThatCannotBeReadShowsTheErrorState() {
        // Giving the VIN another owner makes the session user's timeline request fail.
        standIn.carHistories.owners[VIN] = "marco"

        val history = openHistory()

        assertTrue(history.uiState.value.isInErrorState)
        // On error the to-do list is empty.
        assertEquals(emptyList<Any>(), history.uiState.value.todo)
    }

    /** The booking form's view model (beyond's), its other parts' repositories answering as for a user with no cars or dealers saved. */
    private fun bookingForm() = GenericOpportunityViewModel(
        answering<BeyondRepository> { error("not used here: $it") },
        koin.get(),
        answering<GarageRepository> { if (it == "getAllVehicles") Result.Error(DataError.Network.RequestTimeout) else error("not used here: $it") },
        answering<DealerRepository> { if (it.startsWith("getCachedFavorite")) null else error("not used here: $it") },
        answering<OpportunitiesRepository> {
            // fetchOpportunities succeeds with no data, getAftersalesServices emits an empty list,
            // and any other call throws.
            when (it) {
                "fetchOpportunities" -> Result.Success(Unit)
                "getAftersalesServices" -> flowOf(emptyList<Nothing>())
                else -> error("not used here: $it")
            }
        },
    )

    /**
     * Proxies answer by method name alone; each lambda above throws for the names it does not
     * expect.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theScreenShowsTheYearsCardsAndBooksARecallFromItsCard() {
        // A recall to-do dated today gives the NOW tab a bookable card.
        standIn.carHistories.add(VIN, "recall-todo", "CampaignRecallTodo", date = today, campaignName = "Brakes")
        val history = openHistory()
        val booking = bookingForm()
        val went = mutableListOf<CarHistoryScreenActions.Navigation>()
        // Both view models are passed in, so the screen works on the instances the assertions
        // read.
        compose.setContent { CarHistoryScreenRoot(booking, history, onNavigation = { went += it }) }

        // The screen opens on FUTURE, so NOW is selected to reach the recall cards.
        compose.onNodeWithText("Now").performClick()
        // The cards appear only after main-looper work runs, so each poll idles it first.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("TITLE_CAMPAIGNRECALLTODO").fetchSemanticsNodes().isNotEmpty()
        }
        // What is due: the alert and the recall to book, counted beside the heading; what is done below.
        compose.onNodeWithText("TITLE_CAMPAIGNRECALLALERT").assertExists()
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("TITLE_PERIODICALMAINTENANCE").assertExists()

        // Invokes the node's click action directly through semantics instead of injecting a touch.
        compose.onNodeWithText("TL_BOOK_APPOINTMENT").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("SERVICE_AND_RECALL").performClick()

        val form = booking.uiState.value
        // Booking from the card fills the form with the inspection appointment texts.
        assertEquals(listOf("track_event_booking", "inspect_appointment_title", "inspect_appointment_desc"), listOf(form.headerTitle, form.title, form.subtitle))
        // From the history screen, the booking is attributed to the car timeline.
        assertEquals(BusinessLine.AFTER_SALES to Source.CAR_TIMELINE, form.businessLine to form.source)
        // First contact and help from the booking choice, then the active campaigns for this VIN
        // on the NOW tab.
        assertEquals(
            listOf(
                CarHistoryScreenActions.Navigation.OnOpenContactAndHelp,
                CarHistoryScreenActions.Navigation.OnViewActiveCampaigns(ActiveCampaignsNavigationParams(VIN, "Now")),
            ),
            went,
        )
    }

    @Test
    fun theActiveCampaignsListWhatIsDueInTheChosenYearAndBookOne() {
        standIn.carHistories.add(VIN, "recall-todo", "CampaignRecallTodo", date = today, campaignName = "Brakes")
        // Caches the car and its timeline; the campaigns view model reads them from there.
        openHistory()
        // Built by hand with a SavedStateHandle holding the navigation parameters as JSON under
        // "map".
        val campaigns = CarHistoryActiveCampaignsViewModel(
            SavedStateHandle(mapOf("map" to Json.encodeToString(ActiveCampaignsNavigationParams(VIN, "Now")))),
            koin.get(),
        )
        val booking = bookingForm()
        val went = mutableListOf<CarHistoryActiveCampaignsScreenActions.Navigation>()
        compose.setContent { CarHistoryActiveCampaignsScreenRoot(booking, campaigns, onNavigation = { went += it }) }
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("TITLE_CAMPAIGNRECALLTODO").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("TITLE_CAMPAIGNRECALLALERT").assertExists()
        // The maintenance to-do is due in the future, so it is not listed for NOW.
        compose.onNodeWithText("TITLE_PERIODICALMAINTENANCETODO").assertDoesNotExist()

        compose.onNodeWithText("TL_BOOK_APPOINTMENT").performSemanticsAction(SemanticsActions.OnClick)

        val form = booking.uiState.value
        assertEquals(listOf("track_event_booking", "inspect_appointment_title", "inspect_appointment_desc"), listOf(form.headerTitle, form.title, form.subtitle))
        // From this screen, the same booking is attributed to my appointments instead of the car
        // timeline.
        assertEquals(BusinessLine.AFTER_SALES to Source.MY_APPOINTMENTS, form.businessLine to form.source)
        // Only contact and help is emitted; this screen does not navigate to the active campaigns.
        assertEquals(listOf(CarHistoryActiveCampaignsScreenActions.Navigation.OnOpenContactAndHelp), went)
    }

    private companion object {
        const val VIN = "ZHWUT5ZF0PLA00042"
    }
}
