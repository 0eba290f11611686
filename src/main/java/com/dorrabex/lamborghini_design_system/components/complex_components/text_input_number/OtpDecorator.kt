package com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Draws the OTP field as one cell per digit, with the error message below while hasError is set.
 * Every cell shows the error status while hasError is set; otherwise, when the input is shown as
 * focused and enabled, the cell after the last entered digit is the active one, with a cursor.
 * Tapping a cell focuses the field and shows the keyboard.
 */
internal class OtpDecorator(
    private val focusRequester: FocusRequester,
    private val hasError: Boolean,
    private val theme: ComponentTheme,
    private val errorMessage: String,
    private val length: Int,
    private val state: TextFieldState,
    private val focused: Boolean,
    private val enabled: Boolean,
    private val keyboardController: SoftwareKeyboardController?,
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        val text = state.text
        Column(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)) {
            Row(horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)) {
                repeat(length) { index ->
                    val status = when {
                        hasError -> OtpCharContainerStatus.ERROR
                        focused && enabled && index == text.length -> OtpCharContainerStatus.ACTIVE
                        else -> OtpCharContainerStatus.INACTIVE
                    }
                    OtpCharContainer(
                        character = text.getOrNull(index),
                        status = status,
                        showCursor = status == OtpCharContainerStatus.ACTIVE,
                        theme = theme,
                        onClick = {
                            if (enabled) {
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            }
                        },
                    )
                }
            }
            if (hasError) {
                Text(
                    text = errorMessage,
                    color = Tokens.colorSchemeThemed(theme).typography.alert1,
                    style = Tokens.typography.label1.regular,
                )
            }
            // The text itself is not drawn: the cells show it. The field stays composed so it
            // keeps focus and receives the input.
            Box(Modifier.size(0.dp)) { innerTextField() }
        }
    }
}
