package com.dorrabex.lamborghini_design_system.components.navigation_sections

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeNotification
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeNumberSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A custom composable function for displaying a Lamborghini navigation section.
 *
 * This composable allows you to create a navigation section with a title, subtitle, caption, icon, and badge.
 *
 * @param title The title of the navigation section.
 * @param theme The component theme used to resolve the colors.
 * @param subtitle The subtitle of the navigation section (optional).
 * @param subtitleColor The color of the subtitle (optional).
 * @param caption The caption of the navigation section (optional).
 * @param modifier Custom modifier to apply to the composable.
 * @param titleColor The color of the title and the icon (defaults to the theme's interactive active color).
 * @param icon The icon resource ID.
 * @param showBadge Flag to show a badge on the navigation section.
 * @param actionText The "show more" text when there are more items to be displayed
 * @param style The style for the titles provided
 * @param onClick Callback for when the navigation section is clicked.
 */
@Composable
fun LamboNavigationSections(
    modifier: Modifier = Modifier,
    title: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    titleColor: Color = Tokens.colorSchemeThemed(theme!!).interactive.base.active2,
    style: TextStyle = Tokens.typography.body1.bold,
    subtitle: String? = null,
    subtitleColor: Color? = null,
    caption: String? = null,
    actionText: String? = null,
    icon: Int = R.drawable.heart,
    showBadge: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Row to hold the icon, column, and optional action text
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(theme!!).interactive.base.active1)
            .then(
                if (onClick != null) Modifier.clickableRippleEffects(onClick = onClick)
                else Modifier
            )
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = if (subtitle != null || caption != null) Alignment.Top else Alignment.CenterVertically
    ) {
        // Start icon
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "start icon",
            modifier = Modifier.size(24.dp),
            tint = titleColor
        )

        Spacer16()

        // weight(1f) gives this column all the width left after the 24dp icon and the spacer, so
        // the inner row's SpaceBetween pushes the badge and action text to the far end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start,
        ) {
            // Row for the title and optional action text
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title has no weight and is measured first, so a long title takes width
                // before the badge and action text get any.
                Text(
                    text = title,
                    color = titleColor,
                    style = style,
                )

                // Row for the optional badge and action text (e.g., "Show more")
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p0),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge has no count and does not depend on actionText; it is shown
                    // whenever showBadge is true.
                    if (showBadge) {
                        LamboBadgeNotification(
                            size = BadgeNumberSize.Small,
                            color = Tokens.colorSchemeThemed(theme).onSurface.accent,
                            dp = 9.dp
                        )
                    }
                    // A blank string counts as absent here. The isNullOrEmpty contract also
                    // smart-casts actionText to String below.
                    if (!actionText.isNullOrEmpty()) {
                        Text(
                            text = actionText,
                            color = Tokens.colorSchemeThemed(theme).typography.accent1,
                            style = Tokens.typography.body3.bold,
                        )
                    }
                }
            }
            // Optional subtitle
            subtitle?.let {
                // An empty subtitle still renders an empty Text, adds a p1 gap and forces top
                // alignment of the outer row. Without subtitleColor it falls back to the same
                // accent1 color used by the caption.
                Text(
                    text = it,
                    color = subtitleColor
                        ?: Tokens.colorSchemeThemed(theme).typography.accent1,
                    style = Tokens.typography.body3.bold,
                )
            }

            // Optional caption
            caption?.let {
                // The caption color cannot be overridden; it always follows the theme's accent1.
                Text(
                    text = it,
                    color = Tokens.colorSchemeThemed(theme).typography.accent1,
                    style = Tokens.typography.body3.bold,
                )
            }
        }
    }
}


@Preview
@Composable
fun LamboNavigationSelectionsPreview() {
    // Every optional part is set so that the badge, the action text, both secondary lines and the
    // top-aligned layout appear together, using the default DARK theme.
    LamboNavigationSections(
        title = "title",
        subtitle = "verify1",
        caption = "verify2",
        actionText = "Show more",
        showBadge = true,
        onClick = { Log.i("NAV", "pressed") }
    )
}
