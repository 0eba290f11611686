/*
 * Draws one selectable color swatch: a rotated rounded-hexagon fill in the given color, an
 * optional plus icon marking the add-custom-color entry, and a caption below. The caller owns all
 * state. The item only reads isSelected and reports taps through onClick, so a selection change
 * must come back in as a new isSelected value. When selected, a larger outlined hexagon is stacked
 * behind the swatch and the top spacer is dropped.
 */
package com.dorrabex.qualaza.home_page.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.presentation.utils.custom_shapes.RoundedHexagonShape
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun CustomColorItem(
    description: String? = null,
    isSelected: Boolean = false,
    isForAddCustomColor: Boolean = false,
    color: Long,
    onClick: () -> Unit,
) {
    // Height is fixed at 72dp and the whole column is the tap target, so taps on the caption or on
    // empty space also fire onClick. SpaceBetween spreads whatever height the children leave over.
    Column(
        modifier =
            Modifier
                .height(72.dp)
                .clickableNoEffect(onClick = { onClick() }),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When unselected, the hexagon area is only 36dp tall against 48dp for the selection
        // outline. This 4dp spacer covers part of that 12dp gap (36 + 4 = 40), which limits how
        // far the swatch shifts when selection toggles.
        if (!isSelected) {
            Spacer(modifier = Modifier.height(4.dp))
        }
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // Show selection border only if selected
            if (isSelected) {
                // The outline is 42x48dp against the 32x36dp swatch, and both are centered in this
                // Box, so a ring of 5 to 6dp shows on each side. It is clipped and bordered with
                // the same shape, and its transparent background leaves only the stroke visible.
                Box(
                    modifier =
                        Modifier
                            .rotate(90f)
                            .height(48.dp)
                            .width(42.dp)
                            .clip(
                                RoundedHexagonShape(
                                    cornerRadius = Tokens.borders.radius1,
                                ),
                            ).border(
                                width = Tokens.borders.stroke1,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                                shape =
                                    RoundedHexagonShape(
                                        cornerRadius = Tokens.borders.radius1,
                                    ),
                            ).background(Color.Transparent),
                )
            }

            // Color hexagon
            Box(
                modifier =
                    Modifier
                        .rotate(90f)
                        .height(36.dp)
                        .width(32.dp)
                        .clip(
                            RoundedHexagonShape(
                                cornerRadius = Tokens.borders.radius1,
                            ),
                        ).background(
                            color.toColor(),
                        ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon sits inside the rotated Box, so it is also turned 90 degrees, which
                // leaves a plus sign unchanged. Its contentDescription is null, so the icon gives
                // no accessibility label.
                if (isForAddCustomColor) {
                    Icon(
                        painter = painterResource(R.drawable.ic_plus),
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(16.dp),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(Tokens.paddings.p1))
        // A null description becomes an empty string, so the Text is still laid out under every
        // swatch.
        Text(
            description ?: "",
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            style = Tokens.typography.body3.regular,
        )
    }
}
