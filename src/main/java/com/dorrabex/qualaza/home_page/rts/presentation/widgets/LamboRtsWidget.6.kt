package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.time.LocalDate

/**
 * Draws one equal-width background column per entry. It uses the same arrangement, alignment and
 * end padding parameter as Bars.
 */
@Composable
fun BarBackground(
    rightPadding: Dp,
    entries: List<RTSElement>,
    onBarSelected: LocalDate? = null,
    onBarClick: ((RTSElement) -> Unit)?,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxSize()
            .padding(end = rightPadding)
    ) {
        for (i in entries.indices) {
            val entry = entries[i]
            // A bar is tinted when no date is selected or when its date matches the selection, and
            // is transparent otherwise. Clicks are enabled only when onBarClick is given.
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .background(
                        color = if (onBarSelected == null || onBarSelected == entry.date)
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base9 else Color.Transparent
                    )
                    .clickableRippleEffects(
                        enabled = onBarClick != null,
                        onClick = remember(onBarClick, entry) { { onBarClick?.invoke(entry) } },
                    )
                    .weight(1f)
                    .fillMaxSize()
            )
        }
    }
}

@Composable
fun Bars(
    rightPadding: Dp,
    topPadding: Dp,
    entries: List<RTSElement>,
    upperColor: Color,
    lowerColor: Color,
    boxHeight: (Float) -> Unit,
    barOffset: (elementOffset: Offset) -> Unit,
) {
    // onGloballyPositioned comes after the padding, so boxHeight gets the row height without
    // topPadding.
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding, end = rightPadding)
            .onGloballyPositioned(onPositioned = remember(boxHeight) { { boxHeight(it.size.height.toFloat()) } })
    ) {
        for (i in entries.indices) {
            val entry = entries[i]

            // barOffset is called once per bar with that bar's position inside this row. Every bar
            // shares the same remembered lambda.
            BarWithLabel(
                scope = this,
                element = entry,
                upperColor = upperColor,
                lowerColor = lowerColor,
                onPositioned = remember(barOffset) { { barOffset(it.positionInParent()) } }
            )
        }
    }
}
