/*
 * Renders a selectable design-system chip: a rounded, bordered box holding an optional icon and an
 * upper-cased label, plus a preview. The caller's `selected` flag picks the border, icon and text
 * colors. A long press flips a private pressed flag and reports the new value, while a tap
 * forwards to `onClick`. The pressed flag only shows in the background color, and only while
 * `selected` is true.
 */
package com.dorrabex.lamborghini_design_system.components.chips

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The caller owns `selected` and passes it in on each call. The long-press flag lives inside the
 * chip and is reported out only through `onSelectedChange`.
 */
@Composable
fun LamboChip(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    @DrawableRes iconRes: Int? = null,
    selected: Boolean = false,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    onSelectedChange: ((Boolean) -> Unit)? = null,
    onClick: () -> Unit,
) {
    // This starts as false whatever `selected` is. Because `remember` has no key, the value is
    // kept when `selected` changes between recompositions.
    var isSelected by remember { mutableStateOf(false) }
    // The same source is remembered across recompositions. It is paired with `indication = null`
    // below, so taps draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // For example, selected=true with isSelected=false gives active2, and after one long press it
    // gives pressed2. With selected=false the background is Transparent, whatever isSelected
    // holds.
    val backgroundColor =
        if (selected) {
            if (isSelected)
                Tokens.colorSchemeThemed(theme).interactive.base.pressed2
            else
                Tokens.colorSchemeThemed(theme).interactive.base.active2
        }
        else Color.Transparent


    // Modifier order matters here. The clickable comes first, so the whole chip, padding included,
    // takes touches. The clip comes before the background, so the fill gets the rounded corners.
    // The border reuses the same radius, and the padding comes last, so it spaces the content
    // inside the border.
    Box(
        modifier = modifier
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                // Long press toggles the pressed state and reports the new value
                onLongClick = {
                    isSelected = !isSelected
                    onSelectedChange?.invoke(isSelected)
                },
                onClick = {
                    onClick()
                },
            )
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(
                color = backgroundColor,
            )
            .border(
                width = 1.dp,
                color =
                    if (selected) Tokens.colorSchemeThemed(theme).interactive.base.active2
                    else Tokens.colorSchemeThemed(theme).interactive.base.default,
                shape = RoundedCornerShape(Tokens.borders.radius2),
            )
            .padding(vertical = Tokens.paddings.p1, horizontal = Tokens.paddings.p2),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is drawn only when `iconRes` is non-null. It has a null content
            // description, which leaves the label as the only text for the chip.
            iconRes?.let {
                Icon(
                    modifier = Modifier.padding(end = Tokens.paddings.p1),
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = if (selected) Tokens.colorSchemeThemed(theme).interactive.base.active1
                    else Tokens.colorSchemeThemed(theme).interactive.base.default
                )
            }
            // The label is always upper-cased. With maxLines=2, overflow is Ellipsis. With the
            // default Int.MAX_VALUE the text never needs cutting, so overflow is Clip.
            Text(
                text = text.uppercase(),
                style = Tokens.typography.cta1,
                color = if (selected) Tokens.colorSchemeThemed(theme).interactive.base.active1
                else Tokens.colorSchemeThemed(theme).interactive.base.default,
                overflow = if (maxLines != Int.MAX_VALUE) TextOverflow.Ellipsis else TextOverflow.Clip,
                maxLines = maxLines
            )
        }
    }
}

@Preview
@Composable
private fun PreviewLamboChip() {
    // Both chips share one 230dp-wide column, set on the active1 color.
    Box(
        modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active1)
            .width(230.dp)
            .padding(Tokens.paddings.p4)
    ) {
        Column {
            // This chip starts with isSelected false, so its background shows active2 until it is
            // long-pressed.
            LamboChip(
                modifier = Modifier.fillMaxWidth(),
                text = "Selected",
                selected = true,
                iconRes = R.drawable.ic_document,
                onClick = {}
            )
            Spacer8()
            // This chip shows the default border, icon and text colors over a transparent
            // background.
            LamboChip(
                modifier = Modifier.fillMaxWidth(),
                text = "Unselected",
                selected = false,
                iconRes = R.drawable.ic_document,
                onClick = {}
            )
        }
    }
}
