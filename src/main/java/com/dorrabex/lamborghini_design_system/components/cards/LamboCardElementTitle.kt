/*
 * Draws a one-row card title made of an optional leading icon, the title in upper case and an
 * optional trailing icon that defaults to a right arrow. All three colours come from the DARK
 * component scheme, whatever theme wraps the row, and the preview renders it inside the dark
 * theme.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboCardElementTitle(
    leadingIcon: Int? = null,
    title: String,
    @DrawableRes trailingIcon: Int? = R.drawable.ic_arrow_right
) {
    // The title gets weight 1f, so it takes all the width left over and pushes the trailing icon
    // to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading icon
        leadingIcon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = "leading title icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0,
            )
            // Each spacer sits inside its icon's let block, so a null icon also drops its 8 gap.
            Spacer8()
        }

        // Title
        Text(
            text = title.uppercase(),
            modifier = Modifier.weight(1f),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5
        )

        // Trailing icon

        trailingIcon?.let {
            Spacer8()
            Icon(
                painter = painterResource(id = it),
                contentDescription = "trailing title icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            )

        }
    }
}

@Preview
@Composable
private fun LamboCardElementTitlePreview() {
    LamborghiniTheme(darkTheme = true) {
        // No trailingIcon is passed, so the default arrow shows; passing null would hide it.
        LamboCardElementTitle(
            leadingIcon = R.drawable.ic_analytics,
            title = "details",
            )
    }
}
