/*
 * Draws a bottom bar: a full-width column with rounded top corners and a themed background that
 * stacks optional top content above a row of actions. The row holds, in order, optional start
 * content, a secondary button and a primary button, each added only when its slot or text is
 * non-null. Each click lambda is wrapped, so a null handler makes its button do nothing when
 * pressed. Loading and enabled state reach only the primary button.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboBottomActionBar(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    topContent: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    secondaryText: String? = null,
    primaryText: String? = null,
    startContent: (@Composable () -> Unit)? = null,
    secondaryOnClick: (() -> Unit)? = null,
    primaryOnClick: (() -> Unit)? = null,
) {
    // Clip comes before background so the fill follows the rounded top corners, and padding comes
    // after background so the padded area is filled too. The theme parameter sets only this
    // background colour, since both buttons are given the light theme.
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        topContent?.invoke()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.Top
        ) {
            // Each present child takes weight 1f, so they split the row evenly: start content plus
            // both buttons gives each a third of the width left after two p2 gaps, while a lone
            // primary button spans the whole row.
            startContent?.let { content ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.CenterStart
                ) { content() }
            }

            secondaryText?.let {
                ButtonSecondary(
                    text = it,
                    onClick = { secondaryOnClick?.invoke() },
                    modifier = Modifier.weight(1f),
                    theme = ComponentTheme.LIGHT
                )
            }

            primaryText?.let {
                ButtonPrimary(
                    text = it,
                    onClick = { primaryOnClick?.invoke() },
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    theme = ComponentTheme.LIGHT,
                    loading = isLoading
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LamboBottomActionBarPreview() {
    LamborghiniTheme(false) {
        // With every argument left at its default, nothing is added inside, so the preview shows
        // only the empty padded bar.
        LamboBottomActionBar()
    }
}
