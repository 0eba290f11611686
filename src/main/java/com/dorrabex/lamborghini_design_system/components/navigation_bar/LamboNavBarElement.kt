/*
 * Draws one navigation bar entry: an optional 24dp icon followed by a text label in a row. Both
 * the icon and the label are tinted from the theme's text colors, depending on whether the entry
 * is active. Passing a null icon resource drops the image and leaves only the label.
 */
package com.dorrabex.lamborghini_design_system.components.navigation_bar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/* ====================================================
   ================= NavBar Element ===================
   ==================================================== */

@Composable
fun LamboNavbarElement(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconRes: Int? = R.drawable.not_connected,
    active: Boolean = true,
    theme: ComponentTheme = ComponentTheme.DARK,
    style: TextStyle = Tokens.typography.label1.regular,
) {
    // Inactive entries use text4 and active ones use text1; both come from the same themed scheme,
    // so changing the theme changes both.
    val disabled = Tokens.colorSchemeThemed(theme).typography.text4
    val enabled = Tokens.colorSchemeThemed(theme).typography.text1

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A default icon resource is supplied, so the image is skipped only when the caller passes
        // null explicitly.
        iconRes?.let {
            // With no content description, accessibility services treat the icon as decorative and
            // rely on the text for meaning.
            Image(painter = painterResource(it), contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(if (active) enabled else disabled)
            )
        }
        // The label color follows the same active flag as the icon tint, so the icon and the text
        // always switch together.
        Text(text = text,
            color = if (active) enabled else disabled,
            style = style
        )
    }}

/* ====================================================
   ================= NavBar Element ===================
   ==================================================== */

@Preview(
    name = "LamboNavBarElement",
    showBackground = true,)
/**
 * Previews an active element with the default icon under the dark theme.
 */
@Composable
fun PreviewLamboNavBarElement() {
    LamboNavbarElement(text = "Label",
    active = true)
}
