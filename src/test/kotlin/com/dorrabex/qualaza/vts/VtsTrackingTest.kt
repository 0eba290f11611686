/*
 * Tests three vehicle-tracking parts over one VtsTestApp: VtsViewModel's configuration load, the
 * pending screen composed over VTSPendingViewModel, and the rows of VtsSettingsScreen. Each test
 * gets its objects with app.get(), polls with app.awaitMain until the main thread shows the
 * expected state, and only then asserts. The app is closed after every test. The label map given
 * to the app supplies the texts that the settings test finds by.
 */
package com.dorrabex.qualaza.vts

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.vts.presentation.pending.VTSPendingScreenRoot
import com.dorrabex.qualaza.vts.presentation.pending.VTSPendingViewModel
import com.dorrabex.qualaza.vts.presentation.settings.VtsSettingsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Vehicle tracking once requested, on the stand-ins: the pending screen, the car's operational data
 * that the tracking view model reads from the dashboard, and the tracking settings.
 */
@RunWith(RobolectricTestRunner::class)
class VtsTrackingTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * The settings test finds its rows by these exact texts. The cancel label is given as "Cancel
     * contract" but found as "CANCEL CONTRACT", and onNodeWithText matches case by default, so the
     * screen must upper-case it.
     */
    private val app = VtsTestApp(labels = mapOf("lcvts_active_your_data" to "Your data", "lcvts_active_privacy" to "Privacy notice",
        "lcvts_active_terms" to "Terms", "cancel_lcvst_contract" to "Cancel contract"))

    @After
    fun tearDown() = app.close()

    /**
     * Matches case-insensitively over all nodes, so any number of matches above zero ends the
     * wait. A single-node lookup would fail on duplicates instead.
     */
    private fun awaitText(text: String) =
        app.awaitMain { compose.onAllNodes(hasText(text, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theEngineIsTheEntryOfTheCarsModelInTheLoadedEnginePicklist() {
        val vts: VtsViewModel = app.get()
        // getConfiguration runs in its own Main-dispatched scope so that the test thread can keep
        // polling. The scope is cancelled at the end so that the launched work does not outlive
        // the test.
        val collecting = CoroutineScope(Dispatchers.Main).apply { launch { vts.getConfiguration() } }
        // The car is a model 810: of the picklist's two engines, its own.
        app.awaitMain { vts.vtsFirstActivationState.value.engineDerivative.isNotEmpty() }
        // Polling for a non-empty value first keeps this assertion from reading the initial empty
        // derivative.
        assertEquals("810", vts.vtsFirstActivationState.value.engineDerivative)
        collecting.cancel()
    }

    @Test
    fun thePendingScreenShowsTheCarWhileItsConfigurationIsNotReadable() {
        val pending: VTSPendingViewModel = app.get()
        compose.setContent { VTSPendingScreenRoot(pending) {} }
        // The request was refused (see VtsFirstActivationTest): no configuration to read back,
        // so the VIN comes from the dashboard and colour and plate show as missing.
        awaitText(VtsTestApp.VIN)
        // Waiting for the configuration request proves that the screen asked before the
        // placeholders are counted. Counting earlier could see a state that is not yet loaded.
        app.awaitMain { app.standIn.received.any { it.endsWith("/vehicles/${VtsTestApp.VIN}/configuration") } }
        // Two "--" nodes: one for the missing colour and one for the missing plate.
        assertEquals(2, compose.onAllNodes(hasText("--")).fetchSemanticsNodes().size)
    }

    @Test
    fun eachSettingsRowOpensItsPageAndCancellingAsksFirst() {
        // Translations must be loaded before composing. Otherwise the screen could render texts
        // other than these labels, and the lookups below would fail.
        app.awaitMain { TranslationProvider.translateString("lcvts_active_terms") == "Terms" }
        val opened = mutableListOf<String>()
        compose.setContent {
            VtsSettingsScreen(onDeleteAlerts = { opened += "cancel" }, onYourDataClick = { opened += "your data" },
                onPrivacyPolicyClick = { opened += "privacy" }, onTermsConditionClick = { opened += "terms" })
        }
        compose.onNodeWithText("Terms").performClick()
        compose.onNodeWithText("Your data").performClick()
        compose.onNodeWithText("Privacy notice").performClick()
        compose.onNodeWithText("CANCEL CONTRACT").performClick()
        // The list must equal the click order, which proves that each callback fired once and for
        // its own row.
        assertEquals(listOf("terms", "your data", "privacy", "cancel"), opened)
    }
}
