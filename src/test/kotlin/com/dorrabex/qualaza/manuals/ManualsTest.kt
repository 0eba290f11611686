package com.dorrabex.qualaza.manuals

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.TextSection
import com.dorrabex.qualaza.manuals.data.mappers.CardElement
import com.dorrabex.qualaza.manuals.data.mappers.VMAlertType
import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import com.dorrabex.qualaza.manuals.presentation.guides_and_manuals.GuidesAndManualsViewModel
import com.dorrabex.qualaza.manuals.presentation.manual_detail.ManualDetailViewModel
import com.dorrabex.qualaza.manuals.presentation.manuals_search.ManualsSearchViewModel
import com.dorrabex.qualaza.manuals.presentation.photo360.Photo360ViewModel
import com.dorrabex.qualaza.manuals.presentation.smart_guide_detail.SmartGuideDetailViewModel
import com.dorrabex.qualaza.vehicle_information.VehicleInfoApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The car's guides and manuals (the controls tab's section, manuals/manualDetailScreen/{id}, the
 * smart guides, the 360 photo and the search) through the manuals Koin module, its view models,
 * repository, data source and Room cache, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ManualsTest {

    /**
     * A plain field rather than a rule, so tearDown must close it.
     */
    private val app = VehicleInfoApp()

    @Before
    fun setUp() {
        // Everything is seeded before selectCar, so loads triggered by the selection find the
        // manual and both guides.
        app.standIn.vehicleInfo.manuals[VIN] = virtualManual()
        app.standIn.vehicleInfo.addSmartGuide(VIN, "Connectivity", guide("g1", "Connectivity", "Pair your phone"))
        app.standIn.vehicleInfo.addSmartGuide(VIN, "VTS", guide("g2", "VTS", "Track your car"))
        app.selectCar(VIN, CarModel.URUS.value, "2024")
    }

    @After
    fun tearDown() = app.close()

    /**
     * Unlike a node with a fixed shape, the type may be null, giving a typeless wrapper. No
     * children array is written unless block calls children.
     */
    private fun node(type: String?, id: String? = null, block: JsonObjectBuilder.() -> Unit = {}) = buildJsonObject {
        type?.let { put("type", it) }
        id?.let { put("id", it) }
        block()
    }

    /**
     * Writes the "node" array into whichever object is being built, in argument order.
     */
    private fun JsonObjectBuilder.children(vararg nodes: JsonObject) = putJsonArray("node") { nodes.forEach { add(it) } }

    /**
     * The image node is the first child, ahead of any content.
     */
    private fun card(id: String, description: String, image: String, vararg content: JsonObject) = node("card", id) {
        put("description", description)
        children(node("image") { put("imageSrc", image) }, *content)
    }

    /**
     * The list and alert contents sit inside typeless wrapper nodes. The alert holds a title and
     * then a body.
     */
    private fun virtualManual() = buildJsonObject {
        put("vin", VIN)
        children(node("general") {
            children(
                node("category", "driving") {
                    put("description", "Driving")
                    children(
                        card(
                            "m1", "Start the engine", "https://img/start.png",
                            node("list") { children(node(null) { children(node("bodytext") { put("dataText", "Press START with the brake held") }) }) },
                            node("alert") { children(node(null) { children(node("title") { put("dataText", "Warning: hot surfaces") }, node("bodytext") { put("dataText", "Let the engine cool") }) }) },
                        ),
                        card("m2", "Launch control", "https://img/launch.png"),
                    )
                },
                node("category", "comfort") {
                    put("description", "Comfort")
                    children(card("m3", "Seat heating", "https://img/seat.png"))
                },
                node("360") {
                    // 360-image p1 is 4096 by 2048 with one hotspot at pixel (1024, 512) that
                    // links to card m1.
                    children(node("360-image", "p1") {
                        put("imageSrc", "https://img/cabin360.jpg")
                        put("imageWidth", 4096)
                        put("imageHeight", 2048)
                        children(node("coordinates") {
                            children(node("coordinate") {
                                put("idLink", "m1")
                                put("imageX", 1024)
                                put("imageY", 512)
                                // Given upper-case here; the test expects the spot's type as
                                // "card".
                                put("dataType", "CARD")
                                put("description", "Engine start")
                            })
                        })
                    })
                },
            )
        })
    }

    /**
     * Each guide has a single text section, id 1, whose description is the title followed by " in
     * three steps".
     */
    private fun guide(id: String, section: String, title: String) = buildJsonObject {
        put("id", id)
        put("section", section)
        put("title", title)
        putJsonArray("sections") { add(buildJsonObject { put("type", "text"); put("id", 1); put("description", "$title in three steps") }) }
    }

    /**
     * awaitMain's result is asserted, so a load that never ends or brings no guides fails here.
     */
    private fun loadedSection(): GuidesAndManualsViewModel = app.koin.get<GuidesAndManualsViewModel>().also { viewModel ->
        assertTrue(app.awaitMain { !viewModel.state.value.isLoading && viewModel.state.value.smartGuides.isNotEmpty() })
    }

    @Test
    fun theCarsManualIsShownByCategoryWithItsCardsGuidesAnd360Photo() {
        val section = loadedSection()
        // Tags are the category descriptions, in tree order.
        assertEquals(listOf("Driving", "Comfort"), section.state.value.virtualManuals?.tags)
        assertEquals(listOf("m1", "m2", "m3"), section.state.value.filteredVirtualManualsCards.map { it.id })
        assertEquals(listOf("Pair your phone", "Track your car"), section.state.value.smartGuides.map { it.title })
        // Filtering by the description "Comfort" leaves only m3. Clearing the filter restores all
        // three cards.
        section.filterManualsByCategories(listOf("Comfort"))
        assertEquals(listOf("Seat heating"), section.state.value.filteredVirtualManualsCards.map { it.description })
        section.clearCategoryFilter()
        assertEquals(3, section.state.value.filteredVirtualManualsCards.size)

        val detail = app.koin.get<ManualDetailViewModel>()
        // The card is loaded asynchronously, so state is read only after manuals becomes non-null.
        detail.getCurrentCard("m1")
        assertTrue(app.awaitMain { detail.state.value.manuals != null })
        val card = detail.state.value.manuals!!
        // filter is the description of the card's category, and filterImg is the card's own image.
        assertEquals("Driving" to "https://img/start.png", card.filter to card.filterImg)
        assertEquals(listOf("Press START with the brake held"), card.elements.filterIsInstance<CardElement.ListElement>().map { it.text })
        val alerts = card.elements.filterIsInstance<CardElement.AlertGroup>().single().alerts
        // Alert items keep tree order, title before body.
        assertEquals(listOf(VMAlertType.TITLE to "Warning: hot surfaces", VMAlertType.BODY to "Let the engine cool"), alerts.map { it.type to it.text })
        // Cached smart guides come first, then the other manuals, three at most.
        assertEquals(
            listOf(GuidePreview.Smart("Connectivity", "Pair your phone", null), GuidePreview.Smart("VTS", "Track your car", null), GuidePreview.Manual("m2", "Launch control", "Driving", "https://img/launch.png")),
            detail.state.value.otherGuides,
        )

        val photo = app.koin.get<Photo360ViewModel>()
        photo.getVirtualManualById("p1")
        assertTrue(app.awaitMain { photo.state.value.panorama360 != null })
        val spot = photo.state.value.panorama360!!.coordinates.single()
        // Pixels are scaled by the image size: 1024 / 4096 = 0.25 and 512 / 2048 = 0.25.
        assertEquals(listOf(0.25, 0.25), listOf(spot.pointX, spot.pointY))
        assertEquals("m1" to "card", spot.idLink to spot.type)
    }

    @Test
    fun aSmartGuideShowsItsSectionsAndTheOtherGuides() {
        loadedSection()
        val detail = app.koin.get<SmartGuideDetailViewModel>()
        // The guide is looked up by its section name, not its id.
        detail.loadGuide("VTS")
        assertTrue(app.awaitMain { detail.state.value.otherGuides.isNotEmpty() })

        assertEquals("Track your car", detail.state.value.smartGuide?.title)
        assertEquals("Track your car in three steps", (detail.state.value.smartGuide?.sections?.single() as TextSection).description)
        // The guide being shown is left out. The other smart guide comes first, then manuals m1
        // and m2, and m3 does not fit within three. Smart entries are compared by section and
        // manual entries by id.
        assertEquals(listOf("Connectivity", "m1", "m2"), detail.state.value.otherGuides.map { (it as? GuidePreview.Smart)?.section ?: (it as GuidePreview.Manual).id })
    }

    @Test
    fun searchNeedsThreeLettersMatchesDescriptionsAndKeepsTheCarsLatestSearchesFirst() {
        loadedSection()
        val search = app.koin.get<ManualsSearchViewModel>()
        assertTrue(app.awaitMain { search.state.value.allManuals.size == 3 })

        // Two letters are below the three needed, so no results are produced.
        search.search("en")
        assertTrue(search.state.value.filteredManuals.isEmpty())
        // Matching ignores case: "ENGINE" finds m1 through its description "Start the engine".
        search.search("ENGINE")
        assertEquals(listOf("m1"), search.state.value.filteredManuals.map { it.id })

        // Each query is saved and then awaited at the head of the list. Saving "engine" a second
        // time moves it back to the front without a duplicate, which leaves ["engine", "seat"].
        listOf("engine", "seat", "engine").forEach { query ->
            search.search(query)
            search.addToLatestSearches()
            assertTrue(app.awaitMain { search.state.value.latestSearches.firstOrNull() == query })
        }
        assertEquals(listOf("engine", "seat"), search.state.value.latestSearches)
    }

    @Test
    fun aFailedGuideDiscardsTheGuidesAndAFailedManualFetchKeepsTheCachedManual() = runBlocking {
        loadedSection()
        val repository = app.koin.get<ManualsRepository>()
        // A guide with a section kind the app does not know cannot be read, so its request fails.
        app.standIn.vehicleInfo.addSmartGuide(VIN, "Beta", buildJsonObject {
            put("id", "g3")
            put("section", "Beta")
            putJsonArray("sections") { add(buildJsonObject { put("type", "hologram"); put("id", 1) }) }
        })
        app.standIn.vehicleInfo.manuals.remove(VIN)

        val again = app.koin.get<GuidesAndManualsViewModel>()
        assertTrue(app.awaitMain { "GET /api/unica/my/vehicles/$VIN/smart-guides/Beta" in app.standIn.received && !again.state.value.isLoading })
        // Then runs the main loop for another 300 ms, so late state updates land before the lists
        // are checked.
        val settled = System.currentTimeMillis() + 300
        app.awaitMain { System.currentTimeMillis() > settled }
        assertTrue(again.state.value.smartGuides.isEmpty())
        assertTrue(again.state.value.filteredVirtualManualsCards.isEmpty())
        assertTrue(repository.fetchManualsData(VIN) is Result.Error)
        // The failed fetch above leaves the cached manual in place, with all three cards.
        assertEquals(listOf("m1", "m2", "m3"), repository.getManuals().first().cards.map { it.id })
    }

    private companion object {
        const val VIN = "ZPBUA1ZL9LLA00001"
    }
}
