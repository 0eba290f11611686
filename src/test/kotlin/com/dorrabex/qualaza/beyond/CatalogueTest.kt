/*
 * Exercises the model catalogue and the accessories request through the repository and through
 * view models built by hand over a fresh BeyondRig per test. Catalogue entries and outgoing
 * requests both live in rig.standIn.content, so a test seeds the catalogue, acts, and then reads
 * the opportunities it recorded. Collaborators a path must not touch come from answering with a
 * lambda that errors with the called name, so any stray call fails the test. Results arrive as
 * one-off events (eventChannel, EventBus), so each test starts collecting with rig.scope.async
 * before acting and waits with rig.awaitMain before asserting.
 */
package com.dorrabex.qualaza.beyond

import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesEvents
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection.Accessory
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The model catalogue's car lines, and requesting accessories from a dealer. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    /**
     * A fresh rig per test, closed in tearDown, so catalogue entries and recorded requests never
     * carry over between tests.
     */
    private val rig = BeyondRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun theCatalogueShowsOneCardACarLine() = runBlocking {
        // Two entries share the revuelto line. The index makes each image and modelType distinct,
        // so the test can tell which duplicate survives.
        listOf("revuelto" to "Revuelto", "revuelto" to "Revuelto", "urus" to "Urus").forEachIndexed { index, (line, title) ->
            rig.standIn.content.catalogue += buildJsonObject {
                put("carLine", line); put("carLineTitle", title); put("image", "https://img/$line/$index.png"); put("modelType", "$line-$index")
            }
        }
        // Three entries give two lines: the second revuelto entry is dropped, and its line keeps
        // the first entry's image, index 0.
        val lines = (rig.repository.getCarLines() as Result.Success).data.items
        assertEquals(listOf("revuelto" to "Revuelto", "urus" to "Urus"), lines.map { it.carLine to it.title })
        assertEquals("https://img/revuelto/0.png", lines.first().image)
    }

    @Test
    fun aModelWhoseCatalogueLookupFailsOpensNoConfiguratorAndShowsTheErrorSheet() = runBlocking {
        // Every call on this repository answers NoInternet, whatever the method or arguments.
        val offline = answering<CarCatalogueRepository> { _, _ -> Result.Error(DataError.Network.NoInternet) }
        val models = AllModelsListViewModel(rig.repository, offline)
        val item = CarCatalogueItem("revuelto", "Revuelto", "Revuelto", "revuelto-2024", "2024", "2023", "", "", "Revuelto", "", true, "LB744")
        // Subscribes before getConfigurationUrl runs, so a bottom sheet posted during the call is
        // not missed.
        val sheet = rig.scope.async { EventBus.events.first { it is Event.BottomSheet } }
        // A failed lookup yields no URL rather than throwing.
        assertNull(models.getConfigurationUrl(item))
        rig.awaitMain { sheet.isCompleted }
    }

    @Test
    fun eachChosenAccessoryIsOneRequestAndAnEmptyChoiceFails() = runBlocking {
        // Both repositories error on any call, so the request has to go through rig.repository
        // alone.
        val accessories = RequestAccessoriesViewModel(rig.repository, answering { name, _ -> error(name) }, answering<GarageRepository> { name, _ -> error(name) }, rig.koin.get())
        accessories.updateCarValue("Revuelto", "ZHWUT5ZF0PLA00042")
        accessories.onDealerSelected(DealerDetails(id = "D2_Sales", name = "Lamborghini Roma"))
        accessories.onContactMethodSelected(ContactMethodData(ContactMethodType.PHONE, "+39 333"))
        accessories.onAccessoriesSelected(listOf(Accessory("Carbon mirrors", "exterior"), Accessory("Sport seats", "interior")))

        // The first event is awaited from before the request is made, as it may be sent while
        // onRequestAccessories runs.
        val sent = rig.scope.async { accessories.eventChannel.first() }
        accessories.onRequestAccessories()
        rig.awaitMain { sent.isCompleted }
        assertEquals(RequestAccessoriesEvents.OnRequestSuccessful, sent.await())
        // There is one opportunity per chosen accessory, in choice order. Each carries the same
        // dealer id and VIN.
        val requests = rig.standIn.content.opportunities.map { it.second }
        assertEquals(listOf("Carbon mirrors", "Sport seats"), requests.map { it["itemName"]!!.jsonPrimitive.content })
        assertEquals(setOf("D2_Sales/ZHWUT5ZF0PLA00042"), requests.map { "${it["dealerId"]!!.jsonPrimitive.content}/${it["vin"]!!.jsonPrimitive.content}" }.toSet())

        // With no accessories chosen, the request fails and nothing is sent: the count stays at
        // the two from before.
        accessories.onAccessoriesSelected(emptyList())
        val failed = rig.scope.async { accessories.eventChannel.first() }
        accessories.onRequestAccessories()
        rig.awaitMain { failed.isCompleted }
        assertEquals(RequestAccessoriesEvents.OnRequestFailed, failed.await())
        assertEquals(2, rig.standIn.content.opportunities.size)
    }

    @Test
    fun anotherDealerDropsTheChosenSalesperson() {
        val accessories = RequestAccessoriesViewModel(rig.repository, answering { name, _ -> error(name) }, answering<GarageRepository> { name, _ -> error(name) }, rig.koin.get())
        accessories.onDealerSelected(DealerDetails(id = "D1_Sales", name = "Lamborghini Milano"))
        accessories.onSalesPersonSelected(SalesPerson("S-17", "Marco"))
        // Picking a second dealer clears the salesperson chosen for the first one.
        accessories.onDealerSelected(DealerDetails(id = "D2_Sales", name = "Lamborghini Roma"))
        assertEquals("D2_Sales" to null, accessories.uiState.value.let { it.selectedDealer?.id to it.selectedSalesPerson })
    }
}
