package com.dorrabex.qualaza.vsr.inspect

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.controls.ConnectedCarRig
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.vsr.inspect.data.di.vsrModule
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The vehicle status report screen's view model (vsrModule) on the connected car of the vehicle
 * stand-in: what the car reports, and the after-sales offers it lists for booking a service. The
 * dashboard and the opportunities come from their repositories' interfaces here (their parts'
 * data sources are not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
class InspectTest {

    private val opportunities = listOf(
        Opportunity(opportunityId = "service", businessLine = "AFTER SALES", itemName = "Annual service"),
        Opportunity(opportunityId = "urus", businessLine = "SALES", itemName = "New car"),
    )

    private val rig = ConnectedCarRig(vsrModule, module {
        single { LastUpdateMessageUtils(get()) }
        single<DashboardRepository> {
            answering { name ->
                when (name) {
                    "getMyDashboardData" -> flowOf(MyDashboard(vin = ConnectedCarRig.VIN, modelTypeName = "Urus SE"))
                    "getVehicleImages" -> emptyFlow<Nothing>()
                    else -> error("not used here: $name")
                }
            }
        }
        single<OpportunitiesRepository> {
            answering { name ->
                when (name) {
                    "getOpportunities" -> flowOf(opportunities)
                    "fetchOpportunities" -> Result.Success(Unit)
                    else -> error("not used here: $name")
                }
            }
        }
        single<GeolocationDataSource> { answering { name -> error("not used here: $name") } }
    })

    @After
    fun tearDown() = rig.close()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theReportShowsWhatTheCarSends() {
        rig.car.mileageKm = 15300
        rig.car.fuelPercent = 35
        rig.car.locked = false
        rig.connect()
        val inspect = rig.koin.get<InspectViewModel>()
        // The report follows the car while someone watches it, as the screen does.
        rig.scope.launch(Dispatchers.Main) { inspect.vsrServiceState.collect {} }

        rig.awaitMain { inspect.vsrServiceState.value.mileage != null && inspect.inspectScreenState.value.modelTypeName != null }

        val report = inspect.vsrServiceState.value
        assertEquals(15300.0, report.mileage)
        assertEquals(0.35f, report.fuelPercentage, 0.001f)
        assertEquals("Urus SE", inspect.inspectScreenState.value.modelTypeName)
    }

    @Test
    fun onlyAfterSalesOffersAreListedForBooking() {
        rig.connect()
        val inspect = rig.koin.get<InspectViewModel>()

        rig.awaitMain { !inspect.inspectScreenState.value.isAfterSalesLoading }

        assertEquals(listOf("service"), inspect.inspectScreenState.value.afterSalesOpportunities.map { it.opportunityId })
    }
}
