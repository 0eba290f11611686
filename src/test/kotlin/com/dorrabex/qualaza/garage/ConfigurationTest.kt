/*
 * Checks the garage's configuration flows over HTTP against the backend GarageRig starts. setUp
 * seeds two importable codes, three dealers, the user's favourites and one owned car, signs in,
 * and registers both view models as Koin factories. One test goes from a scanned code to a saved
 * vehicle, then through an unknown code. The other goes from a saved vehicle to a dealer
 * notification, then through a refused send. Results are read back through GarageRepository and
 * the backend's recorded maps.
 */
package com.dorrabex.qualaza.garage

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.data.di.ImportConfigurationViewModelFactory
import com.dorrabex.qualaza.garage.data.di.SendToDealerViewModelFactory
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.events.ImportConfigurationEvents
import com.dorrabex.qualaza.garage.presentation.events.SendRequestToDealerEvents
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.SendToDealerViewModel
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * A configuration in the garage: imported by the configurator's code (typed or read from its QR
 * code) through ImportConfigurationViewModel, and sent to a dealer through SendToDealerViewModel,
 * both built by their factories as garageModule does, over the gateway and configurator stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own backend, coroutine
     * scope and database.
     */
    private val rig = GarageRig()

    @Before
    fun setUp() {
        // Only the codes keyed here can be imported; the keys are uppercase, and the test scans a
        // lowercase code that must match this one.
        rig.standIn.garage.configurations["AB12CD34"] = buildJsonObject {
            put("modelType", "810"); put("modelTypeName", "Revuelto"); put("carImageUrl", "https://img.example/revuelto.png")
        }
        rig.standIn.garage.configurations["ZX98YW76"] = buildJsonObject { put("modelType", "900"); put("modelTypeName", "Urus SE") }
        rig.dealer("IT001_Sales", "Lamborghini Milano")
        rig.dealer("IT002_Sales", "Lamborghini Roma")
        rig.dealer("IT003_Service", "Lamborghini Roma Service")
        // The user's favourite dealers: a service one and a sales one.
        rig.standIn.dashboards.myDealers["anna"] = mutableMapOf("IT003_Service" to true, "IT002_Sales" to true)
        // The saved list starts empty, so saved() holds only what the tests import or add.
        rig.car("anna", "owned", "own-1", "ZHWEA1ZB0RLA00001")
        rig.signIn("anna")
        // Must be set before a view model asks UserRepository for the user, since the proxy in
        // GarageRig answers getUserData with user!!.
        rig.user = User(appUserId = "anna", firstName = "Anna")
        rig.start(module {
            // factory, not single: each get builds a new view model, and the cast registers it
            // under its concrete type so koin.get<ImportConfigurationViewModel>() finds it.
            factory { ImportConfigurationViewModelFactory()(this, it) as ImportConfigurationViewModel }
            factory { SendToDealerViewModelFactory()(this, it) as SendToDealerViewModel }
        })
    }

    @After
    fun tearDown() = rig.close()

    /**
     * Reads the saved list through the repository on the IO dispatcher, blocking the test; a
     * failed Result fails the cast and with it the test.
     */
    private fun saved(): List<GarageVehicle> = runBlocking {
        withContext(Dispatchers.IO) { (rig.koin.get<GarageRepository>().getAllVehicles() as Result.Success).data.saved }
    }

    @Test
    fun aScannedCodeSavesItsConfigurationAndAnUnknownCodeIsReported() {
        val viewModel = rig.koin.get<ImportConfigurationViewModel>()
        val events = rig.eventsOf(viewModel.events)
        // The view model uppercases the scanned code, as the next assertion shows, which lets it
        // match the key seeded in setUp.
        viewModel.onScanSuccessful("ab12cd34")
        assertEquals("AB12CD34", viewModel.state.value.configurationCode)
        assertTrue(viewModel.state.value.isButtonEnabled)

        viewModel.addConfigurationFromCode()
        // The import finishes on the main looper, so awaitMain idles it until the success event
        // has been collected.
        rig.awaitMain { events.size == 1 }
        assertEquals(ImportConfigurationEvents.OnSuccessImporting("https://img.example/revuelto.png"), events[0])
        assertEquals(listOf("810" to "AB12CD34"), saved().map { it.modelType to it.ccCode })

        // QQ00QQ00 has no seeded configuration, so the import fails; the button comes back enabled
        // and not loading, and nothing more is saved.
        viewModel.updateConfigurationCode("QQ00QQ00")
        viewModel.addConfigurationFromCode()
        rig.awaitMain { events.size == 2 }
        assertEquals(ImportConfigurationEvents.OnErrorImporting, events[1])
        assertTrue(viewModel.state.value.isButtonEnabled)
        assertFalse(viewModel.state.value.isButtonLoading)
        assertEquals(1, saved().size)
    }

    @Test
    fun aSavedConfigurationGoesToTheFavouriteSalesDealerWithTheUsersMessage() {
        // Two saved cars in order, cfg-1 with modelType 900 and cfg-2 with the default 810;
        // saved()[1] picks cfg-2, as the notification's configurationId confirms.
        rig.car("anna", "saved", "cfg-1", null, modelType = "900")
        rig.car("anna", "saved", "cfg-2", null)
        val viewModel = rig.koin.get<SendToDealerViewModel>()
        val events = rig.eventsOf(viewModel.event)
        viewModel.addGarageVehicle(saved()[1])
        // The view model picks the dealer itself; of the favourites IT003_Service and IT002_Sales
        // it chooses IT002_Sales.
        rig.awaitMain { viewModel.state.value.selectedDealer != null }
        assertEquals("IT002_Sales", viewModel.state.value.selectedDealer?.id)

        viewModel.onTextAdded("Can I see it in the showroom?")
        viewModel.onSalesPersonSelected(SalesPerson("sp-7", "Giulia"))
        viewModel.onContactMethodSelected(ContactMethodData(ContactMethodType.PHONE, "+39 02 1234"))
        viewModel.sendRequestToDealer()
        rig.awaitMain { events.size == 1 }
        assertEquals(SendRequestToDealerEvents.OnRequestSentSuccessful, events[0])
        // single() also checks that exactly one notification was recorded.
        val notification = rig.standIn.garage.dealerNotifications.single()
        assertEquals(
            listOf("cfg-2", "IT002_Sales", "Can I see it in the showroom?", "sp-7", "phone"),
            listOf("configurationId", "dealerId", "message", "salesPersonId", "preferredContactChannel").map { notification.getValue(it).jsonPrimitive.content },
        )

        // The configuration was deleted meanwhile: the gateway refuses, the button comes back.
        rig.standIn.garage.garageOf("anna").getValue("saved").removeAt(1)
        // cfg-2, at index 1, is gone from the backend but still held by the view model, so this
        // send ends in OnRequestSentFailed.
        viewModel.sendRequestToDealer()
        rig.awaitMain { events.size == 2 }
        assertEquals(SendRequestToDealerEvents.OnRequestSentFailed, events[1])
        assertTrue(viewModel.state.value.isSendButtonEnabled)
    }
}
