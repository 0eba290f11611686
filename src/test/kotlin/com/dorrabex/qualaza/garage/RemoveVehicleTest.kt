/*
 * Drives RemoveVehicleViewModel against the local backend. setUp seeds two dealers, two owned cars
 * and one saved one, signs in, starts the rig with the view model as a Koin factory, and waits for
 * both owned cars to load. Each test picks a car, reason and dealer, sends through send(), and
 * checks the removal request the backend recorded. The first test reloads to see the removal case.
 * The second covers the toggle, an empty send and a refused one.
 */
package com.dorrabex.qualaza.garage

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.data.di.RemoveVehicleViewModelFactory
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.utils.removeVehicleReasons
import com.dorrabex.qualaza.garage.presentation.events.RemoveVehicleEvents
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import java.util.GregorianCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Removing a car from the garage with its survey (RemoveVehicleViewModel, built by its factory as
 * garageModule does): the owned cars listed, one chosen, the reason it leaves (sold to a dealer,
 * or a reason of the user's own) and the end of ownership sent to the gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveVehicleTest {

    private val rig = GarageRig()
    private lateinit var viewModel: RemoveVehicleViewModel

    @Before
    fun setUp() {
        rig.dealer("IT001_Sales", "Lamborghini Milano")
        rig.dealer("IT002_Sales", "Lamborghini Roma")
        rig.car("anna", "owned", "own-1", "ZHWEA1ZB0RLA00001")
        rig.car("anna", "owned", "own-2", "ZPTIT8OF2LNR95304", modelType = "900")
        rig.car("anna", "saved", "cfg-1", null)
        rig.signIn("anna")
        rig.start(module { factory { RemoveVehicleViewModelFactory()(this, it) as RemoveVehicleViewModel } })
        viewModel = rig.koin.get()
        // Only the owned list counts: the saved cfg-1 is not among the ownerships, so the size
        // reaches 2, not 3.
        rig.awaitMain { viewModel.removeVehicleState.value.ownerships?.size == 2 }
    }

    @After
    fun tearDown() = rig.close()

    /**
     * single throws unless exactly one dealer has this id.
     */
    private fun dealer(id: String): DealerDetails = runBlocking {
        withContext(Dispatchers.IO) { (rig.koin.get<DealerRepository>().getAllDealers() as Result.Success).data.single { it.id == id } }
    }

    /**
     * lazy, so collecting starts at the first send(); events emitted before that are not recorded.
     */
    private val events by lazy { rig.eventsOf(viewModel.removeVehicleEvents) }

    private fun send(): RemoveVehicleEvents {
        val before = events.size
        viewModel.removeGarageVehicle()
        // Waits for a new event and for loading to end, then returns the newest event; with no
        // event, awaitMain times out after 10 s.
        rig.awaitMain { events.size > before && !viewModel.removeVehicleState.value.isSendRequestLoading }
        return events.last()
    }

    @Test
    fun theChosenCarLeavesSoldToTheChosenDealer() {
        val ownerships = viewModel.removeVehicleState.value.ownerships!!
        assertEquals(listOf("ZHWEA1ZB0RLA00001", "ZPTIT8OF2LNR95304"), ownerships.map { it.vin })
        viewModel.selectVehicle(ownerships[1])
        // Reason 0 is not the own-reason case, so the request carries removeVehicleReasons[0] as
        // sellTo and the chosen dealer's id as soldToDealer.
        viewModel.selectReason(0, isOtherCase = false)
        viewModel.onDealerSelected(dealer("IT002_Sales"))
        // Calendar months start at 0: month 2 is March, hence 2025-03-01 below.
        viewModel.updateEndOwnershipDate(GregorianCalendar(2025, 2, 1).time)

        assertEquals(RemoveVehicleEvents.RequestSentSuccessful, send())
        val request = rig.standIn.garage.removalRequests.single()
        assertEquals("ZPTIT8OF2LNR95304", request.getValue("vin").jsonPrimitive.content)
        assertEquals("2025-03-01", request.getValue("ownershipEndDate").jsonPrimitive.content)
        assertEquals(removeVehicleReasons[0], request.getValue("sellTo").jsonPrimitive.content)
        assertEquals("IT002_Sales", request.getValue("soldToDealer").jsonPrimitive.content)

        // The car now carries its removal case.
        viewModel.loadVehicles()
        // Index 1 is own-2, the car just removed; its case id must equal the caseId the backend
        // put in the request.
        rig.awaitMain { viewModel.removeVehicleState.value.ownerships?.get(1)?.hasRemoveVehicleCase == true }
        assertEquals(request.getValue("caseId").jsonPrimitive.content, viewModel.removeVehicleState.value.ownerships!![1].removeVehicleCaseId)
    }

    @Test
    fun anOwnReasonGoesWithoutTheDealerAndACarNoLongerInTheGarageFails() {
        val first = viewModel.removeVehicleState.value.ownerships!![0]
        viewModel.selectVehicle(first)
        // The dealer chosen here is dropped, since with the own reason below soldToDealer is sent
        // as JsonNull.
        viewModel.onDealerSelected(dealer("IT001_Sales"))
        viewModel.selectReason(removeVehicleReasons.lastIndex, isOtherCase = true)
        viewModel.updateOtherReasonSpecification("Moved abroad")

        assertEquals(RemoveVehicleEvents.RequestSentSuccessful, send())
        val request = rig.standIn.garage.removalRequests.single()
        assertEquals("Moved abroad", request.getValue("sellTo").jsonPrimitive.content)
        assertEquals(JsonNull, request["soldToDealer"])

        // Choosing the same car again clears the choice; nothing is sent without a car.
        viewModel.selectVehicle(first)
        assertEquals(null, viewModel.removeVehicleState.value.selectedVehicle)
        viewModel.removeGarageVehicle()
        // The wait ends once loading is false, and the count of removal requests stays 1.
        rig.awaitMain { !viewModel.removeVehicleState.value.isSendRequestLoading }
        assertEquals(1, rig.standIn.garage.removalRequests.size)

        // The second car left the garage elsewhere: the gateway refuses it.
        rig.standIn.garage.garageOf("anna").getValue("owned").removeAt(1)
        // The ownerships were not reloaded, so the view model still offers own-2 and sends it.
        viewModel.selectVehicle(viewModel.removeVehicleState.value.ownerships!![1])
        assertEquals(RemoveVehicleEvents.RequestSentFailed, send())
    }
}
