package com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.delay

/**
 * Composable function representing the Lambo OTP (One-Time Password) input.
 * Allows users to input a specific length of numeric characters.
 *
 * @param modifier Modifier used to adjust the layout or behavior of the composable.
 * @param pinState The [TextFieldState] to track the user input.
 * @param errorMessage The error message to be displayed when the OTP is incorrect.
 * @param hasError Whether the OTP input has an error.
 * @param length The length of the OTP input.
 * @param focused Whether the input is displayed in its focused state.
 * @param theme The theme (e.g., LIGHT or DARK) used to style the component.
 * @param enabled Whether the input field is enabled for interaction.
 * @param startFocused Whether the input field is focused initially.
 */
@Composable
fun LamboOtpInput(
    modifier: Modifier = Modifier,
    pinState: TextFieldState,
    errorMessage: String,
    hasError: Boolean = false,
    length: Int = 6,
    focused: Boolean = false,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    enabled: Boolean = true,
    startFocused: Boolean = true,
) {
    // Shared with the decorator so the field can be focused again from outside the text itself.
    val focusRequester = remember { FocusRequester() }

    // Keyed on length so a new length rebuilds the filter; otherwise the old limit would stay
    // captured.
    val inputTransformation = remember(length) {
        InputTransformation {
            // Non-digits are dropped and the text is cut to length, so pasting "12-34 56" with
            // length 4 leaves "1234" rather than being rejected.
            val content = asCharSequence().filter { it.isDigit() }.take(length)
            // The whole buffer is replaced, so every edit, including a paste, goes through the
            // same filter.
            replace(0, this.length, content.toString())
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, this runs once when the input enters composition; changing startFocused later
    // does not request or drop focus.
    LaunchedEffect(Unit) {
        if (startFocused) {
            delay(100)
            focusRequester.requestFocus()
        }
    }

    // The same pinState feeds the field and the decorator, so the cells always show the filtered
    // text.
    BasicTextField(
        state = pinState,
        modifier = modifier.focusRequester(focusRequester),
        inputTransformation = inputTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        decorator = OtpDecorator(
            focusRequester = focusRequester,
            hasError = hasError,
            theme = theme,
            errorMessage = errorMessage,
            length = length,
            state = pinState,
            focused = focused,
            enabled = enabled,
            keyboardController = keyboardController,
        ),
    )
}

/**
 * Composable function representing an individual character container in the OTP input.
 * Each container represents a single digit of the OTP code.
 *
 * @param character The character to display in the container, or null if no character is entered.
 * @param status The current status of the container (e.g., ACTIVE, ERROR).
 * @param masked Whether the character should be masked (e.g., shown as '•').
 * @param showCursor Whether to show a blinking cursor when the container is active.
 * @param theme The theme (e.g., LIGHT or DARK) used to style the component.
 * @param onClick Callback invoked when the container is clicked.
 */
@Composable
internal fun RowScope.OtpCharContainer(
    character: Char?,
    status: OtpCharContainerStatus,
    masked: Boolean = false,
    showCursor: Boolean,
    theme: ComponentTheme,
    onClick: () -> Unit,
) {
    // Only the ACTIVE cell gets the base9 background; every other status, including ERROR, uses
    // base10.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = if (status == OtpCharContainerStatus.ACTIVE) {
            Tokens.colorSchemeThemed(theme).onSurface.base9
        } else {
            Tokens.colorSchemeThemed(theme).onSurface.base10
        },
        label = "backgroundAnimation",
    )

    // The border is always drawn at stroke1 width and animates to transparent, so it fades out
    // instead of vanishing.
    val animatedBorderColor by animateColorAsState(
        targetValue = if (status == OtpCharContainerStatus.ERROR) {
            Tokens.colorSchemeThemed(theme).onSurface.alert1
        } else {
            Color.Transparent
        },
        label = "borderAnimation",
    )

    // Cells share the row equally by weight but never shrink below 48 by 64 dp, so six cells need
    // at least 288 dp of width before any spacing.
    Box(
        modifier =
        Modifier
            .defaultMinSize(
                minWidth = 48.dp,
                minHeight = 64.dp,
            )
            .weight(1f)
            .border(
                width = Tokens.borders.stroke1,
                color = animatedBorderColor,
                shape = RoundedCornerShape(Tokens.borders.radius2),
            )
            .background(
                color = animatedBackgroundColor,
                shape = RoundedCornerShape(Tokens.borders.radius2),
            )
            .padding(Tokens.paddings.p2)
            .clickableNoEffect(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Masking applies only to an entered character; null stays null so an empty cell stays
        // blank.
        val textToDisplay = if (character != null && masked) '•' else character

        // An ACTIVE cell never shows its character, only the cursor when showCursor is set.
        when (status) {
            OtpCharContainerStatus.ACTIVE -> {
                if (showCursor) {
                    BlinkingCursor()
                }
            }

            else -> {
                if (textToDisplay != null) {
                    Text(
                        text = textToDisplay.toString(),
                        color = Tokens.colorSchemeThemed(theme).typography.text1,
                        style = Tokens.typography.h5,
                    )
                }
            }
        }
    }
}

/**
 * Composable function to show a blinking cursor inside the OTP container.
 *
 * @param durationMillis The duration of the blinking cursor's cycle in milliseconds. Defaults to 500ms.
 * @param color The color of the cursor. Defaults to Black.
 * @param width The width of the cursor rectangle. Defaults to 2.dp.
 * @param height The height of the cursor rectangle. Defaults to 20.dp.
 */
@Composable
private fun BlinkingCursor(
    durationMillis: Int = 500,
    color: Color = Color.Black,
    width: Dp = 2.dp,
    height: Dp = 20.dp,
) {
    val infiniteTransition = rememberInfiniteTransition()
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
    )

    // With a 500 ms linear fade and reverse repeat, alpha is above 0.5 for 250 ms at each end of a
    // sweep, so the cursor is shown 500 ms and hidden 500 ms per 1000 ms cycle, blinking hard
    // instead of fading.
    val isVisible by derivedStateOf { alpha > 0.5f }

    if (isVisible) {
        Box(
            modifier =
            Modifier
                .width(width)
                .height(height)
                .background(color),
        )
    }
}

@Preview
@Composable
private fun PreviewLamboOtpInput() {
    val viewModel = remember { LamboOtpInputPreviewViewModel() }
    val hasError by viewModel.hasError.collectAsState()
    val isValidating by viewModel.isValidating.collectAsState()

    Column(
        Modifier.padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LamboOtpInput(
            pinState = viewModel.pin,
            errorMessage = "Incorrect pin, try again",
            hasError = hasError,
        )
        // The spinner is shown only while the preview view model reports validation in progress.
        if (isValidating) {
            Spacer16()
            CircularProgressIndicator(Modifier.align(Alignment.End))
        }
    }
}
