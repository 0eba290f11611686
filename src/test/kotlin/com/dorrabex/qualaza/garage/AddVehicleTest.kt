package com.dorrabex.qualaza.garage

import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.data.di.AddVehicleViewModelFactory
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dorrabex.qualaza.garage.presentation.AddVehicleScreenRoot
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.events.AddVehicleEvents
import com.dorrabex.qualaza.garage.presentation.events.VinValidationEvents
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import java.util.Base64
import java.util.GregorianCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Adding a car by its VIN (the add-vehicle screens' AddVehicleViewModel, built by its factory as
 * garageModule does): the VIN typed or read by the camera, the ownership document picked, the
 * request sent to the gateway stand-in, after which the garage lists the car as owned.
 */
@RunWith(RobolectricTestRunner::class)
class AddVehicleTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Labels the screen test finds: the Continue button and the VIN field.
     */
    private val rig = GarageRig(mapOf("add_vehicle_continue" to "Continue", "add_vehicle_vin_field_label" to "VIN"))
    private lateinit var viewModel: AddVehicleViewModel

    @Before
    fun setUp() {
        rig.car("anna", "owned", "own-1", "ZHWEA1ZB0RLA00001")
        rig.car("anna", "saved", "cfg-1", null, modelType = "900")
        // marco already owns this VIN; the third test tries to add it for anna and expects a
        // refusal.
        rig.car("marco", "owned", "own-2", "ZPBUA1ZL0RLA00002")
        rig.signIn("anna")
        // Registered as a factory, so each get builds a new view model from the factory with the
        // current Koin scope and parameters.
        rig.start(module { factory { AddVehicleViewModelFactory()(this, it) as AddVehicleViewModel } })
        viewModel = rig.koin.get()
    }

    @After
    fun tearDown() = rig.close()

    /** Answers the document picker (the app's EventsHandler does this) with one PDF. */
    private fun pickDocument(bytes: ByteArray): String {
        // The RichFile carries the base64 text, and the returned string is what the gateway
        // request must hold as ownershipDocument.
        val base64 = Base64.getEncoder().encodeToString(bytes)
        // Launched before selectOwnershipDocument so the SelectFiles event is waited for before it
        // is emitted. It is cancelled afterwards in case no event came.
        val picker = rig.scope.launch(Dispatchers.Main) {
            val request = EventBus.events.first { it is Event.SelectFiles } as Event.SelectFiles
            request.onFilesSelected?.invoke(listOf(RichFile(RuntimeEnvironment.getApplication(), base64)))
        }
        viewModel.selectOwnershipDocument()
        rig.awaitMain { viewModel.addVehicleState.value.ownershipDocument != null }
        picker.cancel()
        return base64
    }

    @Test
    fun aTypedVinWithItsDocumentJoinsTheOwnedCars() {
        // Thirteen characters are flagged invalid, while the full seventeen-character VIN is not.
        viewModel.onVinChanged("ZHWEA1ZB0RLA0")
        assertTrue(viewModel.addVehicleState.value.isVinInvalid)
        viewModel.onVinChanged("ZHQFA3HF4JLM98826")
        assertFalse(viewModel.addVehicleState.value.isVinInvalid)
        // GregorianCalendar counts months from 0, so 4 is May and the request date reads
        // 2024-05-17.
        viewModel.updateOwnershipStartDate(GregorianCalendar(2024, 4, 17).time)
        val document = pickDocument("%PDF-1.4 registration".toByteArray())

        val events = rig.eventsOf(viewModel.addVehicleEvents)
        viewModel.addOwnership()
        rig.awaitMain { events.isNotEmpty() }
        assertEquals(listOf(AddVehicleEvents.OnAddVehicleSuccess), events)
        assertFalse(viewModel.addVehicleState.value.isLoading)

        // single() also checks that exactly one request was recorded.
        val request = rig.standIn.garage.ownershipRequests.single()
        assertEquals("ZHQFA3HF4JLM98826", request.getValue("vin").jsonPrimitive.content)
        assertEquals("2024-05-17", request.getValue("ownershipStartDate").jsonPrimitive.content)
        assertEquals(document, request.getValue("ownershipDocument").jsonPrimitive.content)

        // The repository call runs on Dispatchers.IO under runBlocking, off the main thread.
        val garage = runBlocking { withContext(Dispatchers.IO) { rig.koin.get<GarageRepository>().getAllVehicles() } }
        val owned = (garage as Result.Success).data.owned
        // The new car follows the one anna already owned. marco's car and anna's saved
        // configuration are not in this list.
        assertEquals(listOf("ZHWEA1ZB0RLA00001", "ZHQFA3HF4JLM98826"), owned.map { it.vin })
        assertEquals(request.getValue("caseId").jsonPrimitive.content, owned[1].addVehicleCaseId)
        assertEquals(1, garage.data.saved.size)
    }

    @Test
    fun theScreenLetsOnlyAWholeVinContinue() {
        var navigation: AddVehicleScreenActions.Navigation? = null
        compose.setContent { AddVehicleScreenRoot(viewModel) { navigation = it } }
        // Sixteen characters keep Continue disabled; the full seventeen enable it.
        compose.onNode(hasSetTextAction()).performTextReplacement("ZHWEA1ZB0RLA0077")
        compose.onNodeWithText("Continue", ignoreCase = true).assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("ZHQFA3HF4JLM98826")
        compose.onNodeWithText("Continue", ignoreCase = true).assertIsEnabled().performClick()
        // runOnIdle waits for the click's effects before checking the navigation callback and the
        // VIN kept in state.
        compose.runOnIdle {
            assertEquals(AddVehicleScreenActions.Navigation.GoToNextPage, navigation)
            assertEquals("ZHQFA3HF4JLM98826", viewModel.addVehicleState.value.vin)
        }
    }

    @Test
    fun aScanThatIsNoVinClearsTheVinAndNothingIncompleteOrOwnedIsAdded() {
        val validations = rig.eventsOf(viewModel.vinValidationEventsChannel)
        val events = rig.eventsOf(viewModel.addVehicleEvents)
        // A scanned VIN is taken as is. The scan that is no VIN below emits OnVinInvalid and
        // resets vin to null.
        viewModel.onVinScanned("ZPBUA1ZL0RLA00002")
        assertEquals("ZPBUA1ZL0RLA00002", viewModel.addVehicleState.value.vin)
        viewModel.onVinScanned("LAMBORGHINI")
        rig.awaitMain { validations.isNotEmpty() }
        assertEquals(listOf(VinValidationEvents.OnVinInvalid), validations)
        assertNull(viewModel.addVehicleState.value.vin)

        // No document yet: the failure comes without a request.
        viewModel.onVinScanned("ZPBUA1ZL0RLA00002")
        viewModel.updateOwnershipStartDate(GregorianCalendar(2023, 0, 9).time)
        viewModel.addOwnership()
        // Without a document the add fails at once, with one failure event and no recorded
        // request.
        rig.awaitMain { events.size == 1 }
        assertTrue(rig.standIn.garage.ownershipRequests.isEmpty())

        // With the document, the gateway refuses a car that is in another garage.
        pickDocument(byteArrayOf(1, 2, 3))
        // The second failure comes with a document attached, and still nothing is recorded for
        // marco's VIN.
        viewModel.addOwnership()
        rig.awaitMain { events.size == 2 }
        assertEquals(listOf(AddVehicleEvents.OnAddVehicleFailure, AddVehicleEvents.OnAddVehicleFailure), events)
        assertTrue(rig.standIn.garage.ownershipRequests.isEmpty())
    }
}
