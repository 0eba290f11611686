/*
 * Runs the on-order dashboard against a local backend (BackendStandIn), with Koin wiring the real
 * HTTP, data-store and translation modules, the dashboard repository and the view models. setUp
 * seeds labels, one car for marco with order ORD-77 and a three-item timeline, and a session token
 * for marco that AccessTokenRepository serves; it then starts Koin and waits until the labels
 * load. The test reads the timeline through DashboardRepository, composes OnOrderDashboard with
 * it, clicks each card, and checks the recorded navigations and the CMS view model's state.
 * tearDown undoes setUp's global state: preferences, scope, Koin, database, backend and system
 * property.
 */
package com.dorrabex.qualaza.home_page

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order.OnOrderDashboard
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order.OnOrderDashboardViewModel
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The order timeline of a car on order (the home page's on-order dashboard): OnOrderDashboard
 * draws each IdpTimelineItem, fetched through the dashboard repository from the gateway stand-in,
 * as a card (toLamboCardInfo). A card with sections opens its CMS content, a gallery card the
 * media gallery, and a card with neither does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class OnOrderDashboardTest {

    /**
     * Compose test rule that hosts setContent and provides the node finders, clicks and waits the
     * test uses.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Started at construction. JUnit 4 builds a new instance for each test, so each test gets its
     * own backend, coroutine scope and database, and tearDown releases all of them.
     */
    private val standIn = BackendStandIn().start()
    /**
     * Registered in Koin as the app's CoroutineScope. SupervisorJob keeps one failing child from
     * cancelling the others, and tearDown cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Starts empty and backs MyDashboardLocalDatasourceImpl; its contents are gone once tearDown
     * closes it.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // FirebaseApp.initializeApp throws if the default app already exists in this process, so
        // it is called only when none is registered.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Set before startKoin and cleared in tearDown, so the URL does not outlast this test.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.labels["en"] = mapOf("car" to "Car", "beyond_discover_more" to "Discover more")
        // ORD-77 is the key shared by the timelines map, the getTimelineData call and the
        // MyDashboard the screen receives.
        standIn.dashboards.addCar("marco", buildJsonObject { put("orderNumber", "ORD-77"); put("modelType", "TEMERARIO") })
        standIn.dashboards.timelines["ORD-77"] = listOf(
            buildJsonObject { put("id", "1"); put("title", "Order confirmed"); put("type", "standard") },
            buildJsonObject {
                // Items 1 and 2 are both of type standard; only this one carries sections, and it
                // is the one expected to open CMS content.
                put("id", "2"); put("title", "In production"); put("type", "standard")
                // One text section, so after the click the CMS view model holds exactly one
                // content entry.
                putJsonArray("sections") { add(buildJsonObject { put("type", "text"); put("id", 7); put("title", "Paint shop") }) }
            },
            buildJsonObject { put("id", "3"); put("title", "First photos"); put("type", "thron") },
        )
        // A real session for marco. The anonymous repository below returns this token from every
        // getAccessToken call, and its setters discard what they are given.
        val token = standIn.sessions.issue("marco").token
        // startKoin sets the global Koin context and throws if one is already running, so stopKoin
        // in tearDown must run before the next test's setUp.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = token
                        override suspend fun setAccessToken(token: String) = Unit
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao) }
                // Both get() calls are resolved from the modules registered here, including the
                // HTTP client from httpModule.
                single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                // viewModelOf resolves each constructor parameter from Koin, so every dependency
                // these view models take must be registered in this module list.
                viewModelOf(::OnOrderDashboardViewModel)
                viewModelOf(::GenericCmsViewModel)
                // The video player is only handed a URL here: no dashcam calls.
                viewModelOf(::VideoPlayerViewModel)
                // Every call on this proxy returns null.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DashcamRemoteDataSource::class.java)) { _, _, _ -> null } as DashcamRemoteDataSource }
                single { MediaDownloaderUtils(get<Context>()) }
                // Every call returns flowOf(null), a flow that emits one null and completes.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
            })
        }.koin
        // Polls every 20 ms until the seeded "car" label reads "Car", so labels such as "Discover
        // more" are loaded before the screen composes. After 10 seconds withTimeout throws and the
        // test fails.
        runBlocking { withTimeout(10_000) { while (TranslationProvider.translateString("car") != "Car") delay(20) } }
    }

    @After
    fun tearDown() {
        // Resolving PreferencesManager needs Koin running, so this runs before stopKoin.
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        // Runs after the scope is cancelled and while Koin is still up.
        awaitAnalyticsDispatches()
        stopKoin()
        // The database is closed only after Koin has stopped.
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun eachTimelineCardOpensWhatItHolds() {
        // If the repository returns Result.Error, this cast throws ClassCastException and the test
        // fails before anything is composed.
        val timeline = runBlocking { (koin.get<DashboardRepository>().getTimelineData("ORD-77", "marco") as Result.Success).data }
        // Records the navigations in the order the clicks produce them.
        val navigations = mutableListOf<HomePageActions.Navigation>()
        // The same GenericCmsViewModel instance is handed to the screen and inspected after the
        // clicks.
        val cms = koin.get<GenericCmsViewModel>()
        compose.setContent {
            OnOrderDashboard(
                onNavigation = { navigations += it },
                genericCmsViewModel = cms,
                uiState = HomePageScreenState(myDashboard = MyDashboard(orderNumber = "ORD-77", idpTimeline = timeline))
            )
        }
        // Cards show their titles uppercased, so the seeded "In production" appears as "IN
        // PRODUCTION". Once it shows, the timeline has been drawn.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("IN PRODUCTION")).fetchSemanticsNodes().isNotEmpty() }
        // Only the card with sections offers more.
        assertEquals(1, compose.onAllNodes(hasText("Discover more", ignoreCase = true)).fetchSemanticsNodes().size)

        // Item 1 has neither sections nor the thron type, so its click must record nothing.
        compose.onNodeWithText("ORDER CONFIRMED").performClick()
        compose.waitForIdle()
        assertEquals(emptyList<HomePageActions.Navigation>(), navigations)

        // Item 2 (with sections) must yield GoToCmsContent and item 3 (type thron)
        // GoToMediaGallery, in that order.
        compose.onNodeWithText("IN PRODUCTION").performClick()
        compose.onNodeWithText("FIRST PHOTOS").performClick()
        compose.waitForIdle()
        assertEquals(listOf(HomePageActions.Navigation.GoToCmsContent, HomePageActions.Navigation.GoToMediaGallery), navigations)
        // The clicked card is loaded into the CMS view model as well: its title and its single
        // section.
        assertEquals("In production", cms.state.value.title)
        assertEquals(1, cms.state.value.cmsContent?.size)
    }
}
