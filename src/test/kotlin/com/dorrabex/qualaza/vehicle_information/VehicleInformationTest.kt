package com.dorrabex.qualaza.vehicle_information

import backend.standin.VehicleOption
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.ConfigurationSection
import com.dorrabex.qualaza.home_page.domain.models.LinkSection
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import com.dorrabex.qualaza.vehicle_information.presentation.product_information.ProductInformationViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationEvents
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.YourConfigurationViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The car information section of the selected car (vehicleInfo/vehicleInfoScreen): the car card
 * with its catalogue entry, your configuration and the product information, through the part's
 * Koin module, view models, repositories and data sources, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleInformationTest {

    private val app = VehicleInfoApp()

    @After
    fun tearDown() = app.close()

    private fun catalogue(title: String, carLine: String, configuratorLink: String) = buildJsonObject {
        put("id", "cat-$title")
        put("modelType", CarModel.URUS.value)
        put("carLine", carLine)
        put("title", title)
        put("power", 666)
        put("powerUnitOfMeasure", "CV")
        putJsonArray("sections") {
            add(buildJsonObject { put("type", "link"); put("id", 1); put("link", configuratorLink) })
            add(buildJsonObject { put("type", "configuration"); put("id", 2); put("link", "https://configurator.lamborghini/urus?model=se&userId=7") })
            add(buildJsonObject { put("type", "link"); put("id", 3); put("link", "https://www.lamborghini.com/news") })
        }
    }

    @Test
    fun theCarCardShowsTheSelectedCarWithItsCatalogueEntryAndImage() {
        // The configurator links are expected to take this user id.
        app.userStore.user.value = User(appUserId = "U-42")
        app.standIn.vehicleInfo.addCatalogue(CarModel.URUS.value, "2023", catalogue("Urus S", "urus", "https://configurator.lamborghini/urus"))
        app.standIn.vehicleInfo.addCatalogue(CarModel.URUS.value, "2024", catalogue("Urus SE", "urus-se", "https://configurator.lamborghini/urus?model=se"))
        app.standIn.dashboards.images[VIN] = listOf(buildJsonObject { put("type", "EXT 3/4 FRONT"); put("url", "https://img/front.png") })
        // modelYear 2024 must select the Urus SE entry over the 2023 Urus S one.
        app.selectCar(VIN, CarModel.URUS.value, "2024")

        val viewModel = app.koin.get<VehicleInformationViewModel>()
        // Waits until isAccessory turns true and the image reaches the state; awaitMain returns
        // false after 5 s.
        assertTrue(app.awaitMain { viewModel.vehicleInfoState.value.isAccessory == true && viewModel.vehicleInfoState.value.vehicleInfoImage != null })

        val state = viewModel.vehicleInfoState.value
        assertEquals(VIN, state.myDashboardData?.vin)
        assertEquals("https://img/front.png", state.vehicleInfoImage)
        // The catalogue is cached by another coroutine of the view model than the one that sets the state.
        val repository = app.koin.get<CarCatalogueRepository>()
        // Each poll reads the cache's current value with first() in a blocking call, while the
        // main looper runs the view model's work between polls.
        app.awaitMain { runBlocking { repository.carCatalogue.first() } != null }
        val cached = runBlocking { repository.carCatalogue.first() }
        assertEquals("Urus SE", cached?.title)
        // Expected rewriting: the first configurator link gains userId=U-42, the second keeps its
        // userId=7, and both end with mode=unica. The news link is left as it is.
        assertEquals(
            listOf(
                "https://configurator.lamborghini/urus?model=se&userId=U-42&mode=unica",
                "https://configurator.lamborghini/urus?model=se&userId=7&mode=unica",
                "https://www.lamborghini.com/news",
            ),
            cached?.sections?.map { (it as? LinkSection)?.link ?: (it as ConfigurationSection).link },
        )
    }

    @Test
    fun withoutAYearTheNewestCatalogueIsUsedAndAFailedFetchKeepsAccessoriesHidden() = runBlocking {
        app.userStore.user.value = User(appUserId = "U-42")
        app.standIn.vehicleInfo.addCatalogue(CarModel.URUS.value, "2023", catalogue("Urus S", "urus", "https://x"))
        app.standIn.vehicleInfo.addCatalogue(CarModel.URUS.value, "2024", catalogue("Urus SE", "urus-se", "https://x"))
        val repository = app.koin.get<CarCatalogueRepository>()

        // A null year picks the newest entry, 2024's Urus SE, over the 2023 one.
        val newest = repository.fetchCarCatalogueForModelTypeAndYear(CarModel.URUS.value, null, false)
        assertEquals("Urus SE", (newest as Result.Success).data.title)
        // One car family per seeded entry, taken from its car line: here urus, then urus-se.
        assertEquals(listOf("urus", "urus-se"), (repository.fetchCarFamilies() as Result.Success).data.items.map { it.carFamily })
        // Not cached when the caller opts out.
        assertNull(repository.carCatalogue.first())

        // No Huracan catalogue is seeded, so the view model finds none: isAccessory turns false
        // and the cache stays empty.
        app.selectCar(VIN, CarModel.HURACAN.value, "2022")
        val viewModel = app.koin.get<VehicleInformationViewModel>()
        assertTrue(app.awaitMain { viewModel.vehicleInfoState.value.isAccessory == false })
        assertNull(repository.carCatalogue.first())
    }

    @Test
    fun yourConfigurationShowsTheCarsOptionsAndDownloadsItsBrochure() {
        app.standIn.vehicleInfo.files["brochure.pdf"] = "%PDF-1.4 brochure"
        app.standIn.vehicleInfo.addVehicle(VIN, "ORD-1", mapOf("brochureUrl" to "${app.standIn.url}/media/brochure.pdf"))
            .options.addAll(listOf(VehicleOption("interiors", "Seats", "ST7", "Sport seats"), VehicleOption("others", "Kit", "K1", "Car cover")))
        // The extra carFamilyImageUrl on the dashboard car is what the state is expected to show
        // as logoUrl.
        app.selectCar(VIN, CarModel.URUS.value, "2024", buildJsonObject { put("carFamilyImageUrl", "https://img/urus-logo.png") })

        val viewModel = app.koin.get<YourConfigurationViewModel>()
        assertTrue(app.awaitMain { viewModel.yourConfigurationState.value.vehicleConfiguration != null && !viewModel.yourConfigurationState.value.isLoading })
        val state = viewModel.yourConfigurationState.value
        assertEquals("https://img/urus-logo.png", state.logoUrl)
        assertEquals(CarModel.URUS, state.carModel)
        assertEquals(listOf("Sport seats"), state.vehicleConfiguration?.optionals?.interiors?.flatMap { it.items.orEmpty() }?.map { it.label })
        // Interiors are the first category with options, so they open expanded.
        assertEquals(listOf(false, true, false), listOf(state.isExteriorsExpanded, state.isInteriorsExpanded, state.isOthersExpanded))
        // Others starts collapsed, so one toggle opens it.
        viewModel.onToggleOthersExpandedVisibility()
        assertTrue(viewModel.yourConfigurationState.value.isOthersExpanded)

        viewModel.downloadBrochure()
        // The file name joins brochure_ with the order number ORD-1. awaitMain polls because the
        // download runs off the test thread.
        val downloaded = File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "brochure_ORD-1.pdf")
        assertTrue(app.awaitMain { downloaded.exists() })
        assertEquals("%PDF-1.4 brochure", downloaded.readText())
    }

    @Test
    fun aCarWithoutAConfigurationShowsTheRetrievalErrorAndStopsLoading() {
        app.selectCar(VIN, CarModel.URUS.value, "2024")

        val viewModel = app.koin.get<YourConfigurationViewModel>()
        // Collection starts before waiting, as events only records what the flow gives from then
        // on.
        val events = app.events(viewModel.events)
        assertTrue(app.awaitMain { events.isNotEmpty() })
        assertEquals(VehicleInformationEvents.VehicleInfoRetrievalError, events.first())
        assertFalse(viewModel.yourConfigurationState.value.isLoading)
    }

    @Test
    fun productInformationShowsTheSelectedCarsTimelineAndImages() {
        app.standIn.dashboards.images[VIN] = listOf(buildJsonObject { put("type", "EXT SIDE"); put("url", "https://img/side.png") })
        app.selectCar(VIN, CarModel.URUS.value, "2024", buildJsonObject {
            putJsonObject("idpTimeline") {
                putJsonArray("items") {
                    add(buildJsonObject { put("id", "t1"); put("title", "Order confirmed"); put("type", "standard") })
                    add(buildJsonObject { put("id", "t2"); put("title", "Your car gallery"); put("type", "thron") })
                }
            }
        })

        val viewModel = app.koin.get<ProductInformationViewModel>()
        assertTrue(app.awaitMain { !viewModel.state.value.isLoading && viewModel.state.value.vehicleImages != null })
        assertEquals(VIN, viewModel.state.value.myDashboard.vin)
        assertEquals(listOf("Order confirmed", "Your car gallery"), viewModel.state.value.myDashboard.idpTimeline?.map { it.title })
        // The EXT SIDE image type is expected to land in externSide.
        assertEquals("https://img/side.png", viewModel.state.value.vehicleImages?.externSide)
    }

    private companion object {
        const val VIN = "ZPBUA1ZL9LLA00001"
    }
}
