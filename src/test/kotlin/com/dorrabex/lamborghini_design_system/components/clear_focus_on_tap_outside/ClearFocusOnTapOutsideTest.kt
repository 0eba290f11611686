/*
 * Checks that ClearFocusOnTapOutside takes focus away from a text field when the user taps
 * elsewhere in its area. The field sits in a 100 dp box. The test focuses the field by tapping it
 * and clears the recorded focus changes. It then taps near the bottom centre of the outer node and
 * expects the first focus change afterwards to be a loss of focus.
 */
package com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClearFocusOnTapOutsideTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tapOutsideTheFieldClearsItsFocus() {
        // onFocusChanged appends each new focus state, true on gain and false on loss, so the list
        // keeps them in order.
        val focusChanges = mutableListOf<Boolean>()
        compose.setContent {
            ClearFocusOnTapOutside(Modifier.testTag("outside")) {
                var text by remember { mutableStateOf("") }
                Box(Modifier.size(100.dp)) {
                    BasicTextField(text, { text = it }, Modifier.testTag("field").onFocusChanged { focusChanges += it.isFocused })
                }
            }
        }
        compose.onNodeWithTag("field").performClick().assertIsFocused()
        // Forgets the gain recorded by the first tap, so the next entry can only come from the tap
        // that follows.
        focusChanges.clear()
        // The tap lands 10 px above the outer node's bottom edge at its horizontal centre, and it
        // misses the field only while the outer node reaches below the field.
        compose.onNodeWithTag("outside").performTouchInput { click(Offset(centerX, bottom - 10f)) }
        // Lets focus callbacks run before the list is read.
        compose.waitForIdle()
        // firstOrNull gives null when focus never changed, and null is not equal to false, so a
        // missing change also fails the test.
        assertEquals(false, focusChanges.firstOrNull())
    }
}
