/*
 * Checks that the checkbox forwards taps to onClick only when it is enabled and not read-only, by
 * rendering three tagged checkboxes in one column and tapping each once.
 */
package com.dorrabex.lamborghini_design_system.components.selections

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LamboCheckboxTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun checkboxReportsTapsUnlessReadOnlyOrDisabled() {
        var clicks = 0
        compose.setContent {
            Column {
                LamboCheckbox(checked = false, modifier = Modifier.testTag("open"), onClick = { clicks++ })
                // The three handlers add 1, 10 and 100, so one total shows which of them fired: 1
                // means only the open checkbox did, while 11 or 101 would point at the read-only
                // or the disabled one.
                LamboCheckbox(checked = true, modifier = Modifier.testTag("readOnly"), readOnly = true, onClick = { clicks += 10 })
                LamboCheckbox(checked = true, modifier = Modifier.testTag("disabled"), enabled = false, onClick = { clicks += 100 })
            }
        }
        compose.onNodeWithTag("open").performClick()
        compose.onNodeWithTag("readOnly").performClick()
        compose.onNodeWithTag("disabled").performClick()
        assertEquals(1, clicks)
    }
}
