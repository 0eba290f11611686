/*
 * Checks LamboOtpInput's input filtering and its error display. One test types a mixed string into
 * the editable node and expects the shared TextFieldState to keep only the first four digits, with
 * no error text shown. The other expects the error message to appear when hasError is set.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LamboOtpInputTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun typedCodeKeepsOnlyDigitsUpToTheLength() {
        val pin = TextFieldState()
        compose.setContent { LamboOtpInput(pinState = pin, errorMessage = "Wrong code", length = 4) }
        // The digits in "12-3a4 56" are 1, 2, 3, 4, 5 and 6; with length 4 only "1234" may remain,
        // so this checks both the non-digit filter and the length cap.
        compose.onNode(hasSetTextAction()).performTextInput("12-3a4 56")
        compose.waitForIdle()
        assertEquals("1234", pin.text.toString())
        compose.onNodeWithText("Wrong code").assertDoesNotExist()
    }

    @Test
    fun errorMessageShowsOnlyWithError() {
        // The message is expected from hasError alone, with the state preset to "12" and nothing
        // typed.
        compose.setContent { LamboOtpInput(pinState = TextFieldState("12"), errorMessage = "Wrong code", hasError = true) }
        compose.onNodeWithText("Wrong code").assertIsDisplayed()
    }
}
