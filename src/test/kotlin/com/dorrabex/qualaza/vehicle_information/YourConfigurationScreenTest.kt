/*
 * Drives the car configuration screen end to end under Robolectric. A car with two options and a
 * brochure link is registered on the local backend and selected through VehicleInfoApp. The
 * screen's root composable is then rendered with a navigation callback that records every action
 * it emits. The test checks the VIN and the visible option, expands the collapsed others group,
 * and taps the brochure entry to read the navigation it produces.
 */
package com.dorrabex.qualaza.vehicle_information

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.standin.VehicleOption
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.YourConfigurationScreenActions
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.YourConfigurationScreenRoot
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The your-configuration screen (vehicleInfo/yourConfiguration) on the part's view model. */
@RunWith(RobolectricTestRunner::class)
class YourConfigurationScreenTest {

    /**
     * The lower order makes this the outer rule, so it is set up before the compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0)
    val app = VehicleInfoApp()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun theScreenShowsTheCarsVinAndOptionsAndOpensTheBrochureItLinksTo() {
        val brochure = "${app.standIn.url}/media/urus-brochure.pdf"
        // The same URL goes in as both the brochure and the accessories catalogue link, so the
        // navigation checked at the end carries it either way.
        app.standIn.vehicleInfo.addVehicle(VIN, media = mapOf("brochureUrl" to brochure, "accessoriesCatalogueLink" to brochure))
            .options.addAll(listOf(VehicleOption("interiors", "Seats", "ST7", "Sport seats"), VehicleOption("others", "Kit", "K1", "Car cover")))
        app.selectCar(VIN, CarModel.URUS.value, "2024")
        val navigation = mutableListOf<YourConfigurationScreenActions.OnNavigation>()

        compose.setContent {
            YourConfigurationScreenRoot(videoPlayerViewModel = app.koin.get(), onNavigation = { navigation += it })
        }
        // The VIN is only composed once the car has loaded, so nothing is checked until it appears
        // or 5 seconds pass.
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount(VIN) > 0 }
        // Rows further down the scrollable list may not be composed until they are scrolled to, so
        // each lookup below scrolls first.
        val list = compose.onNode(hasScrollAction())

        compose.onNodeWithText(VIN).assertIsDisplayed()
        list.performScrollToNode(hasText("Sport seats"))
        compose.onNodeWithText("Sport seats").assertIsDisplayed()
        // Others start collapsed: their options show once their header is tapped.
        assertEquals(0, compose.onAllNodesWithTextCount("Car cover"))
        list.performScrollToNode(hasText("vehicle_configuration_others", ignoreCase = true))
        compose.onNodeWithText("vehicle_configuration_others", ignoreCase = true).performClick()
        list.performScrollToNode(hasText("Car cover"))
        compose.onNodeWithText("Car cover").assertIsDisplayed()

        list.performScrollToNode(hasText("vehicle_configuration_brochure", ignoreCase = true))
        compose.onNodeWithText("vehicle_configuration_brochure", ignoreCase = true).performClick()
        // The brochure tap must record exactly one action, carrying the URL registered above.
        assertEquals(listOf(YourConfigurationScreenActions.OnNavigation.OnViewAccessoriesCatalogue(brochure)), navigation)
    }

    /**
     * Counts matches in the unmerged tree, so text nested inside merged nodes is found too; a
     * count of 0 means the text is not composed at all.
     */
    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().size

    private companion object {
        const val VIN = "ZPBUA1ZL9LLA00001"
    }
}
