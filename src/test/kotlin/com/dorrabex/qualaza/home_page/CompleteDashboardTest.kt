/*
 * Renders CompleteDashboard in a scrolling column, fed a hand-built HomePageScreenState and the
 * VSR service state collected live from a ConnectedCarRig, then checks the texts it shows and the
 * actions its cards emit. The rig takes the app's Koin modules plus one override module. In that
 * module, repositories the dashboard path never calls are reflective proxies that throw on any
 * call, and the cached-user and cached-dashboard sources answer a flow of null. setUp creates a
 * FirebaseApp once per process so analytics can run. tearDown awaits analytics dispatches before
 * closing the rig. Navigation and interaction callbacks are recorded in lists and compared in
 * click order at the end.
 */
package com.dorrabex.qualaza.home_page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.controls.ConnectedCarRig
import com.dorrabex.qualaza.core.data.di.appModule
import com.dorrabex.qualaza.core.data.di.cryptographyModule
import com.dorrabex.qualaza.core.data.di.migrationModule
import com.dorrabex.qualaza.core.data.di.textHelperModule
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivity
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivityType
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.CompleteDashboard
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.stats.domain.repository.StatsRepository
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The selected car's dashboard on the home screen (CompleteDashboard) for the connected car of the
 * vehicle stand-in: the inspect card follows the car's status report service, the timeline's open
 * recall shows as the one warning, and the cards lead where they say.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteDashboardTest {

    @get:Rule
    val compose = createComposeRule()

    // The app's own modules for what the dashboard reads (MainActivityViewModel, the text helper);
    // the repositories that only the activity's other jobs use answer nothing.
    private val rig = ConnectedCarRig(appModule, migrationModule, cryptographyModule, textHelperModule, module {
        // Each of these four bindings resolves to a proxy from unused(). Any call the dashboard
        // makes into them fails the test with the method's name instead of quietly returning a
        // default.
        single<GeolocationDataSource> { unused() }
        single<GarageRepository> { unused() }
        single<DashboardRepository> { unused() }
        single<StatsRepository> { unused() }
        // DateUtils (an object) keeps the first UserRepository it is given for the JVM's later tests: no locale here.
        single<UserRepository> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            if (method.name == "getCurrentLocale") null else error("not used here: ${method.name}") } as UserRepository }
        // What the analytics events read of the signed-in user and the dashboard: nothing cached.
        single<MyDashboardLocalDatasource> { nothingCached() }
        single<UserLocalDataSource> { nothingCached() }
    })

    @Before
    fun setUp() {
        // The getApps check makes setup repeatable within one JVM, because initializeApp for the
        // default app throws if that app already exists. Only the builder's required fields are
        // set.
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    @After
    fun tearDown() {
        // Analytics work started by the clicks is awaited first. rig.close() comes after it, so
        // that work finishes before the rig releases what it set up.
        awaitAnalyticsDispatches()
        rig.close()
    }

    /**
     * The handler returns flowOf(null) from every method whatever its declared return type. It
     * only fits interfaces whose called methods return a Flow of a nullable value. A method with
     * another return type would fail with a ClassCastException at the caller.
     */
    private inline fun <reified T> nothingCached(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> flowOf(null) } as T

    /**
     * error() throws an unchecked IllegalStateException, which the proxy passes through unchanged.
     * Object methods such as toString, hashCode and equals also reach this handler, so even
     * printing the instance fails.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("not used here: ${method.name}")
        } as T

    /**
     * Expected strings go through the same TranslationProvider lookup as the screen, so the
     * assertions follow whatever translations are loaded instead of fixed English.
     */
    private fun text(key: String) = TranslationProvider.translateString(key)

    @Test
    fun theDashboardShowsTheCarsStatusAndLeadsToItsCards() {
        // The car must be connected before the VSR flow is derived from the repository's
        // connected-vehicle state.
        rig.connect()
        // The flow starts in rig.scope with an empty VsrServiceState as its initial value. It
        // changes only when the car's report arrives, which is why the checks below wait rather
        // than assert at once.
        val vsr = rig.repository.connectedVehicleStateFlow.getServiceState(rig.scope, ConnectedServiceType.VSR, VsrServiceState())
        // Two timeline entries are given, a recall still to do and a warranty entry. The expected
        // "1 warning" shows that only the recall counts toward the warning.
        val state = HomePageScreenState(
            isCurrentVehiclePaired = true,
            myDashboard = MyDashboard(
                vin = ConnectedCarRig.VIN,
                type = DashboardType.DEFAULT,
                licensePlate = "AB123CD",
                lastTimelineActivities = listOf(
                    TimeLineActivity(id = "r1", type = TimeLineActivityType.CampaignRecallTodo, date = "2025-03-01"),
                    TimeLineActivity(id = "w1", type = TimeLineActivityType.Warranty, date = "2024-01-10"),
                ),
            ),
        )
        // Every navigation and interaction the dashboard emits is recorded in the order it
        // happens. The exact-list asserts at the end therefore also catch extra or reordered
        // emissions.
        val navigations = mutableListOf<HomePageActions.Navigation>()
        val interactions = mutableListOf<HomePageActions.Interaction>()
        compose.setContent {
            // collectAsState recomposes the dashboard when the rig's VSR report replaces the
            // initial state. This is what moves the inspect card to its connected subtitle.
            val vsrState by vsr.collectAsState()
            // The home screen shows the dashboard in its scrolling column.
            Column(Modifier.verticalScroll(rememberScrollState())) { CompleteDashboard(
                uiState = state,
                internetStatusState = true,
                rtsServiceState = RtsServiceState(),
                vsrServiceState = vsrState,
                honkAndFlashServiceState = HonkAndFlashServiceState(),
                remotePreTripClimaServiceState = RemotePreTripClimaServiceState(temperatureMeasurementSystem = MeasurementSystem.INTERNATIONAL),
                lockUnlockServiceState = LockUnlockServiceState(),
                carFinderServiceState = CarFinderServiceState(),
                remoteHeatingServiceState = RemoteHeatingServiceState(),
                vtsServiceState = VtsServiceState(),
                onInteraction = { interactions += it },
                onNavigation = { navigations += it },
            ) }
        }
        // The stand-in's car reports its status: the inspect card shows the car as connected, with
        // the timeline's warning, and the range card its range (64 % of a 600 km tank).
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text("inspect_dashboard_subtitle_connected"))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1 ${text("warning")}").assertExists()
        // 0.64 × 600 = 384, the range the card should print with no decimals.
        compose.onNodeWithText("384").assertExists()
        // The VIN comes from the MyDashboard in the screen state, not from the rig's report.
        compose.onNodeWithText(ConnectedCarRig.VIN).assertExists()

        // The one open recall is the one warning; its notification leads to the inspection.
        compose.onAllNodesWithText(text("inspect").uppercase())[0].performScrollTo().performClick()
        // Tapping the licence plate emits an interaction that opens the edit-plate modal, not a
        // navigation.
        compose.onNodeWithText("AB123CD").performScrollTo().performClick()
        // The edit button is upper-cased on screen, so its translated label is upper-cased to
        // match.
        compose.onNodeWithText(text("edit_dashboard_button").uppercase()).performScrollTo().performClick()

        // The inspect tap comes first and the edit tap second. The plate tap sits between them and
        // must add nothing to this list.
        assertEquals(listOf(HomePageActions.Navigation.GoToVSRScreen, HomePageActions.Navigation.GoToEditDashboard), navigations)
        // The plate tap is the only interaction. The inspect and edit taps must emit none.
        assertEquals(listOf<HomePageActions.Interaction>(HomePageActions.Interaction.OnShowEditLicensePlateModal), interactions)
    }
}
