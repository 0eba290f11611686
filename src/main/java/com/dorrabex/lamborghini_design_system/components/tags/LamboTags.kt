/*
 * Renders compact rounded labels ("tags") in Compose, in two big variants and one small variant,
 * with a preview of each. Every variant clips a Box to the radius2 corner shape, fills it, pads it
 * and centres its content. Colours come from Tokens.colorSchemeThemed(theme), with DARK as the
 * default theme. The big variants use p1 vertical padding for text alone and drop to p0 when an
 * icon or slot content is present. The small variant reads its colours from a LamboTagsColors
 * value instead of the scheme.
 */
package com.dorrabex.lamborghini_design_system.components.tags

import com.dorrabex.lamborghini_design_system.components.selections.LamboTriStateCheckboxLabeled
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Text is nullable, so this tag can show icons only. textColor and backgroundColor replace the
 * themed values only when they are non-null. Both icons always take the themed label2 tint, even
 * when textColor is set.
 */
@Composable
fun LamboTagBig(
    modifier: Modifier = Modifier,
    text: String?,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    textColor: Color? = null,
    backgroundColor: Color? = null
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(backgroundColor ?: (Tokens.colorSchemeThemed(theme).onSurface.base11))
            .padding(
                horizontal = Tokens.paddings.p1,
                vertical = if (leadingIcon == null && trailingIcon == null) Tokens.paddings.p1 else Tokens.paddings.p0
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leadingIcon != null)
                Icon(
                    modifier = Modifier.size(Tokens.paddings.p3),
                    painter = painterResource(id = leadingIcon),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(theme).typography.label2
                )

            // When text and both icons are null, the Row is empty and only the padded background
            // shows.
            if (text != null) {
                Text(
                    text = text,
                    color = textColor ?: Tokens.colorSchemeThemed(theme).typography.label2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Tokens.typography.label2.regular,
                )
            }

            if (trailingIcon != null)
                Icon(
                    modifier = Modifier.size(Tokens.paddings.p3),
                    painter = painterResource(id = trailingIcon),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(theme).typography.label2
                )

        }
    }
}

/**
 * Overload with a composable slot placed before the required text. A non-null content switches the
 * vertical padding to p0, as an icon does in the variant above.
 */
@Composable
fun LamboTagBig(
    modifier: Modifier = Modifier,
    text: String,
    content: @Composable (() -> Unit)? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background((Tokens.colorSchemeThemed(theme).onSurface.base11))
            .padding(
                horizontal = Tokens.paddings.p1,
                vertical = if (content != null) Tokens.paddings.p0 else Tokens.paddings.p1
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Slot content is drawn as given, with no tint or size applied, and spacedBy separates
            // it from the text.
            content?.invoke()
            Text(
                text = text,
                color = Tokens.colorSchemeThemed(theme).typography.label2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Tokens.typography.label2.regular
            )
        }
    }
}

/**
 * The small tag always uses p0 vertical padding and the body3 style. Its single Text sets no
 * maxLines or overflow, so long text wraps freely.
 */
@Composable
fun LamboTagSmall(
    modifier: Modifier = Modifier,
    text: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboTagsColors = LamboTagDefaults(theme).blackTag()
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(colors.backgroundColor)
            .padding(horizontal = Tokens.paddings.p1, vertical = Tokens.paddings.p0),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = colors.textColor,
            style = Tokens.typography.body3.regular,
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun TagPreview() {
    // remember keeps the checkbox state across recompositions, starting at On.
    var checked by remember { mutableStateOf(ToggleableState.On) }
    Row(
        modifier = Modifier
            .background(Color.White)
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        LamboTagBig(
            text = "Tag Big",
            leadingIcon = R.drawable.disconnected_ico,
            trailingIcon = R.drawable.empty_image_ico
        )

        Spacer4()

        LamboTagBig(text = "Tag Big")

        Spacer4()

        LamboTagSmall(text = "Tag Small")

        Spacer4()

        // The click handler only switches between On and Off, so this preview never reaches the
        // Indeterminate state.
        LamboTagBig(text = "Tag Big", content = { LamboTriStateCheckboxLabeled("", state = checked, onClick = { checked = if (checked == ToggleableState.On) ToggleableState.Off else ToggleableState.On }) })
    }
}
