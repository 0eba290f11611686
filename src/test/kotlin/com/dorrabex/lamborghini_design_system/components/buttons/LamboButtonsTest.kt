/*
 * Checks ButtonPrimary and ButtonSecondary under Robolectric. The primary button must show its
 * label in capitals and call onClick once per tap. A loading button must hide its label, and a
 * disabled button must not call onClick.
 */
package com.dorrabex.lamborghini_design_system.components.buttons

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LamboButtonsTest {
    /**
     * createComposeRule gives each test its own content host, and setContent can be called only
     * once per test.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun primaryButtonShowsItsLabelInCapitalsAndReportsTheClick() {
        var clicks = 0
        compose.setContent { ButtonPrimary(text = "Save", onClick = { clicks++ }) }
        // The label is passed as "Save" but looked up as "SAVE", so the test fails if the button
        // stops upper-casing its text.
        compose.onNodeWithText("SAVE").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun loadingButtonHidesItsLabel() {
        compose.setContent { ButtonPrimary(text = "Save", loading = true, onClick = {}) }
        compose.onNodeWithText("SAVE").assertDoesNotExist()
    }

    @Test
    fun disabledButtonIgnoresClicks() {
        var clicks = 0
        compose.setContent { ButtonSecondary(Modifier.testTag("button"), text = "Cancel", enabled = false, onClick = { clicks++ }) }
        // The tap still reaches the disabled node; clicks stays 0 only if the button ignores it.
        compose.onNodeWithTag("button").performClick()
        assertEquals(0, clicks)
    }
}
