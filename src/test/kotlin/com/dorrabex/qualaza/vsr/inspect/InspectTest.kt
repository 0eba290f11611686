package com.dorrabex.qualaza.vsr.inspect

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.controls.ConnectedCarRig
import com.dorrabex.qualaza.core.data.di.textHelperModule
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivity
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivityType
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import com.dorrabex.qualaza.vsr.inspect.data.di.vsrModule
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectScreenActions
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectScreenRoot
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import org.robolectric.Shadows.shadowOf

/**
 * The vehicle status report screen's view model (vsrModule) on the connected car of the vehicle
 * stand-in: what the car reports, and the after-sales offers it lists for booking a service. The
 * dashboard and the opportunities come from their repositories' interfaces here (their parts'
 * data sources are not joined in these tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
class InspectTest {

    /**
     * createComposeRule hosts the content set in the test itself.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Holds one after-sales offer and one sales offer, so the filtering test can see that only
     * "service" is kept.
     */
    private val opportunities = listOf(
        Opportunity(opportunityId = "service", businessLine = "AFTER SALES", itemName = "Annual service"),
        Opportunity(opportunityId = "urus", businessLine = "SALES", itemName = "New car"),
    )

    /**
     * This is a var because the proxy reads it each time getMyDashboardData is called. A copy
     * assigned before the view model starts, as in the screen test, is therefore what the view
     * model receives.
     */
    private var dashboard = MyDashboard(vin = ConnectedCarRig.VIN, modelTypeName = "Urus SE")

    /**
     * JUnit makes a new instance per test, so each test gets its own rig and Koin, which tearDown
     * closes.
     */
    private val rig = ConnectedCarRig(vsrModule, textHelperModule, module {
        single { LastUpdateMessageUtils(get()) }
        single<DashboardRepository> {
            // Both dashboard methods return flows: the current dashboard, and an empty images flow
            // that completes at once.
            answering { name ->
                when (name) {
                    "getMyDashboardData" -> flowOf(dashboard)
                    "getVehicleImages" -> emptyFlow<Nothing>()
                    else -> error("not used here: $name")
                }
            }
        }
        single<OpportunitiesRepository> {
            // fetchOpportunities is a suspend function, but the proxy returns its value directly.
            // Kotlin treats any return other than COROUTINE_SUSPENDED as the function's result, so
            // Result.Success(Unit) reaches the caller as is.
            answering { name ->
                when (name) {
                    "getOpportunities" -> flowOf(opportunities)
                    "fetchOpportunities" -> Result.Success(Unit)
                    else -> error("not used here: $name")
                }
            }
        }
        // The report's texts name no one: the signed-in user's data is not read.
        single<UserRepository> { answering { name -> error("not used here: $name") } }
        // The address lookup succeeds with a fixed address, which the screen test waits for.
        // Asking for the current position fails with a permission error.
        single<GeolocationDataSource> {
            answering { name ->
                when (name) {
                    "getAddressFromPosition" -> Result.Success(GeolocationAddress(completeFormattedAddress = "Via Roma 1, Verona"))
                    "getCurrentPosition" -> Result.Error(DataError.GeolocationError.PermissionDenied)
                    else -> error("not used here: $name")
                }
            }
        }
        // What the analytics events carry: no dashboard or user cached.
        single<MyDashboardLocalDatasource> { answering { flowOf(null) } }
        // Every method of this data source returns a flow of one null, whatever was asked.
        single<UserLocalDataSource> { answering { flowOf(null) } }
        // Three of the view model's constructor dependencies are proxies that throw on any call.
        // The other two come from this Koin graph.
        single { GenericOpportunityViewModel(answering { error("not used here: $it") }, get(), answering { error("not used here: $it") }, answering { error("not used here: $it") }, get()) }
    })

    /**
     * Runs for each test instance. The guard initialises the default FirebaseApp only when none
     * exists, because initialising it twice throws.
     */
    init {
        // The screen's analytics events go to Firebase, which the app's own start configures; a local app here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    @After
    fun tearDown() = rig.close()

    /**
     * The reified T supplies the interface to proxy. The handler receives only the method's name,
     * so arguments are ignored. The answer must fit the method's return type, for example a Flow
     * for methods that return flows.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theReportShowsWhatTheCarSends() {
        // The car's values are set before connect, so the first report carries 15300 km, 35 % fuel
        // and the car unlocked.
        rig.car.mileageKm = 15300
        rig.car.fuelPercent = 35
        rig.car.locked = false
        rig.connect()
        val inspect = rig.koin.get<InspectViewModel>()
        // The report follows the car while someone watches it, as the screen does.
        rig.scope.launch(Dispatchers.Main) { inspect.vsrServiceState.collect {} }

        // Mileage comes from the car and the model name from the dashboard, so both are awaited
        // before anything is read.
        rig.awaitMain { inspect.vsrServiceState.value.mileage != null && inspect.inspectScreenState.value.modelTypeName != null }

        val report = inspect.vsrServiceState.value
        // 15300 km arrives as the Double 15300.0, and 35 % as the fraction 0.35.
        assertEquals(15300.0, report.mileage)
        assertEquals(0.35f, report.fuelPercentage, 0.001f)
        assertEquals("Urus SE", inspect.inspectScreenState.value.modelTypeName)
    }

    @Test
    fun theScreenShowsTheReportTheAppointmentsAndLeadsToThem() {
        // Two recall activities and one maintenance activity, set before connect so the dashboard
        // flow emits them.
        dashboard = dashboard.copy(lastTimelineActivities = listOf(
            TimeLineActivity(id = "airbag", type = TimeLineActivityType.CampaignRecallTodo),
            TimeLineActivity(id = "brakes", type = TimeLineActivityType.CampaignRecallAlert),
            TimeLineActivity(id = "service", type = TimeLineActivityType.PeriodicalMaintenanceToDo),
        ))
        val car = rig.connect()
        // Waits for pairing before the view model is created and the screen is composed.
        rig.awaitMain { car.isPaired }
        val inspect = rig.koin.get<InspectViewModel>()
        val went = mutableListOf<InspectScreenActions.Navigation>()
        compose.setContent { InspectScreenRoot(rig.koin.get(), inspect, onNavigation = { went += it }) }
        // Robolectric's main looper runs posted work only when idled. Each poll therefore idles
        // it, so that view-model work and composition can progress.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("Via Roma 1, Verona").fetchSemanticsNodes().isNotEmpty()
        }
        // Two recalls to do: the status counts them, each has its card leading to the car's history.
        compose.onNodeWithText("2 warnings").assertExists()
        // Both recall cards show the same title key, which is asserted twice.
        assertEquals(2, compose.onAllNodesWithText("TITLE_CAMPAIGNRECALLTODO").fetchSemanticsNodes().size)
        // Clicks the first of the "VIEW_CAR_HISTORY" buttons through its semantics action, after
        // scrolling to it.
        compose.onAllNodesWithText("VIEW_CAR_HISTORY")[0].performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // The after-sales appointment opens its details; the car finder card shows where the car is.
        compose.onNodeWithText("SHOW_APPOINTMENT").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("BOOK_APPOINTMENT").performScrollTo().performClick()

        // The actions are recorded in the order of the three taps, and the appointment action
        // carries the id "service".
        assertEquals(
            listOf(
                InspectScreenActions.Navigation.GoToCarHistory,
                InspectScreenActions.Navigation.GoToAppointmentDetails("service"),
                InspectScreenActions.Navigation.GoToBookAnAppointmentScreen,
            ),
            went,
        )
    }

    @Test
    fun onlyAfterSalesOffersAreListedForBooking() {
        rig.connect()
        val inspect = rig.koin.get<InspectViewModel>()

        // Waits until the after-sales opportunities have finished loading.
        rig.awaitMain { !inspect.inspectScreenState.value.isAfterSalesLoading }

        // The SALES offer "urus" is dropped and only the AFTER SALES one remains.
        assertEquals(listOf("service"), inspect.inspectScreenState.value.afterSalesOpportunities.map { it.opportunityId })
    }
}
