/*
 * Renders DocumentsArchiveScreenRoot in a plain compose rule on top of VehicleInfoApp, which holds
 * the backend documents and the selected car. The test seeds two documents and waits for both
 * names. It then narrows the list by typing into the screen's only text field and clicks the
 * remaining document. Finally it reads the intent Robolectric recorded, to check that it views the
 * file's own bytes as JPEG.
 */
package com.dorrabex.qualaza.vehicle_information

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.DocumentsArchiveScreenRoot
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The documents archive screen (vehicleInfo/documentsArchive) on the part's view model. */
@RunWith(RobolectricTestRunner::class)
class DocumentsArchiveScreenTest {

    /**
     * Order 0 makes VehicleInfoApp the outer rule, so it is set up before the compose content
     * exists and torn down after it.
     */
    @get:Rule(order = 0)
    val app = VehicleInfoApp()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * True when at least one node shows the text; it does not fail when none does, which suits the
     * polling waits below.
     */
    private fun shown(name: String) = compose.onAllNodes(hasText(name)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theArchiveListsTheCarsDocumentsFindsThemByNameAndOpensOne() {
        app.standIn.vehicleInfo.addDocument("anna", VIN, "Contract.pdf", "%PDF-1.4 contract".toByteArray())
        app.standIn.vehicleInfo.addDocument("anna", VIN, "Insurance.jpg", byteArrayOf(1, 2, 3))
        app.selectCar(VIN, CarModel.URUS.value, "2024")

        compose.setContent { DocumentsArchiveScreenRoot(onNavigation = {}) }
        compose.waitUntil(5_000) { shown("Contract.pdf") && shown("Insurance.jpg") }

        compose.onNode(hasSetTextAction()).performTextInput("insur")
        // Waiting for the other name to vanish shows that the filter matched insur against
        // Insurance.jpg regardless of case.
        compose.waitUntil(5_000) { !shown("Contract.pdf") }
        compose.onNodeWithText("Insurance.jpg").assertIsDisplayed().performClick()

        val opened = app.awaitMain { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(true, opened)
        assertEquals(Intent.ACTION_VIEW to "image/jpeg", intent.action to intent.type)
        // The intent's URI is read back through the content resolver, so the opened content must
        // equal the three uploaded bytes.
        assertEquals(byteArrayOf(1, 2, 3).toList(), RuntimeEnvironment.getApplication().contentResolver.openInputStream(intent.data!!)!!.readBytes().toList())
    }

    private companion object {
        const val VIN = "ZPBUA1ZL9LLA00001"
    }
}
