/*
 * Renders a bottom bar for stepped flows: a step progress bar on top and, below it, a row holding
 * an optional previous button and an optional primary next button. One ComponentTheme argument is
 * passed to the background color, the progress bar and both buttons, so the whole bar switches
 * together. Each button appears only when its title is non-null. Its click callback is nullable
 * and is called through a safe call.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.progress_bar.LamboStepProgressBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboBottomActionStepBar(
    theme: ComponentTheme = ComponentTheme.LIGHT,
    isNextButtonEnabled: Boolean = false,
    isNextButtonFullWidth: Boolean = false,
    currentStep: Int,
    totalSteps: Int,
    previousButtonTitle: String? = null,
    nextButtonTitle: String? = null,
    onPreviousButtonClick: (() -> Unit)? = null,
    onNextButtonClick: (() -> Unit)? = null
) {
    // Clip is applied before background so the fill is cut to the shape with rounded top corners
    // while the bottom corners stay square. Padding then insets the content inside the colored
    // area, using p3 on the start, top and end sides but p2 at the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .background(color = Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p3,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // currentStep and totalSteps go straight through as progress and max with no range check
        // here, so the preview's step 1 of 3 is drawn however LamboStepProgressBar reads those
        // values.
        LamboStepProgressBar(
            theme = theme,
            progress = currentStep,
            max = totalSteps
        )
        Spacer16()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (previousButtonTitle != null) {
                // The trailing spacer sits inside this branch, so it appears only when a previous
                // button is shown; without one, the next button starts at the row's left edge. A
                // null onPreviousButtonClick still leaves the button shown, and a click then does
                // nothing.
                ButtonSecondary(
                    text = previousButtonTitle,
                    theme = theme,
                    onClick = {
                        onPreviousButtonClick?.invoke()
                    }
                )
                Spacer16()
            }
            if (nextButtonTitle != null) {
                ButtonPrimary(
                    modifier = Modifier.weight(1f),
                    text = nextButtonTitle,
                    theme = theme,
                    enabled = isNextButtonEnabled,
                    onClick = {
                        onNextButtonClick?.invoke()
                    }
                )
            }
        }
    }
}

/**
 * Shows the light variant at step 1 of 3 with both buttons present and the next button enabled.
 */
@Preview(
    name = "LamboBottomActionStepBarPreview",
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun LamboBottomActionStepBarPreview() {
    LamborghiniTheme(darkTheme = false) {
        LamboBottomActionStepBar(
            theme = ComponentTheme.LIGHT,
            isNextButtonEnabled = true,
            isNextButtonFullWidth = false,
            currentStep = 1,
            totalSteps = 3,
            previousButtonTitle = "Previous",
            nextButtonTitle = "Next Step",
            onPreviousButtonClick = {},
            onNextButtonClick = {}
        )
    }
}
