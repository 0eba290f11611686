package com.dorrabex.qualaza.manuals

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import com.dorrabex.qualaza.manuals.presentation.manual_detail.ManualDetailActions
import com.dorrabex.qualaza.manuals.presentation.manual_detail.ManualDetailScreenRoot
import com.dorrabex.qualaza.vehicle_information.VehicleInfoApp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A manual's page (manuals/manualDetailScreen/{id}) on the part's view model and cached manual. */
@RunWith(RobolectricTestRunner::class)
class ManualDetailScreenTest {

    /**
     * The lower order makes this rule wrap the compose rule: the app is set up before composition
     * starts and torn down after it ends.
     */
    @get:Rule(order = 0)
    val app = VehicleInfoApp()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Builds a node object with type, an optional id, string fields and a "node" children array
     * that is written even when empty. For example, node("image", fields = mapOf("imageSrc" to
     * "x")) gives {"type":"image","imageSrc":"x","node":[]}. Because fields follows the vararg, it
     * can only be passed by name.
     */
    private fun node(type: String, id: String? = null, vararg children: JsonObject, fields: Map<String, String> = emptyMap()) = buildJsonObject {
        put("type", type)
        id?.let { put("id", it) }
        fields.forEach { (name, value) -> put(name, value) }
        putJsonArray("node") { children.forEach { add(it) } }
    }

    @Test
    fun theManualsPageShowsItsContentAndOpensAnotherGuide() {
        fun card(id: String, description: String, vararg content: JsonObject) =
            node("card", id, node("image", fields = mapOf("imageSrc" to "https://img/$id.png")), *content, fields = mapOf("description" to description))
        // The tree is general, then category "driving" (description "Driving"), then cards m1 and
        // m2. It must be stored before the fetch below, which reads it for this VIN.
        app.standIn.vehicleInfo.manuals[VIN] = buildJsonObject {
            putJsonArray("node") {
                add(node("general", null, node("category", "driving",
                    card("m1", "Start the engine",
                        node("list", null, node("item", null, node("bodytext", fields = mapOf("dataText" to "Press START with the brake held")))),
                        node("alert", null, node("group", null, node("title", fields = mapOf("dataText" to "Warning: hot surfaces"))))),
                    card("m2", "Launch control"),
                    fields = mapOf("description" to "Driving"))))
            }
        }
        app.selectCar(VIN, CarModel.URUS.value, "2024")
        // A failed fetch would leave no cached manual for the screen, so the test stops here
        // rather than timing out later.
        assertTrue(runBlocking { app.koin.get<ManualsRepository>().fetchManualsData(VIN) } is Result.Success)
        val navigation = mutableListOf<ManualDetailActions.OnNavigation>()

        compose.setContent {
            ManualDetailScreenRoot(id = "m1", videoPlayerViewModel = app.koin.get(), onNavigation = { navigation += it })
        }
        // The screen shows the card description "Start the engine" upper-cased, so this waits up
        // to 5 seconds for that text to appear before asserting anything.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("START THE ENGINE")).fetchSemanticsNodes().isNotEmpty() }

        // The list's body text is expected unchanged, while the alert's title below is expected
        // upper-cased.
        compose.onNodeWithText("Press START with the brake held").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("WARNING: HOT SURFACES").performScrollTo().assertIsDisplayed()
        // m2 is shown as another guide on m1's page. Its label is matched without case, then
        // scrolled into view before the tap.
        compose.onNodeWithText("Launch control", ignoreCase = true).performScrollTo().performClick()
        // Exactly one navigation is expected, and it is to m2.
        assertEquals(listOf(ManualDetailActions.OnNavigation.OnGuide("m2")), navigation)
    }

    private companion object {
        const val VIN = "ZPBUA1ZL9LLA00001"
    }
}
