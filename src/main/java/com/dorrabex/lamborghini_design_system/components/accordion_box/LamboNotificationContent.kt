/*
 * Renders one notification entry on a dark surface. It shows an icon tile on the left, a title
 * over a message in the middle, and the time with an optional numeric badge on the right, then a
 * thin divider below. Every color comes from the DARK component scheme in Tokens, whatever the
 * surrounding theme is. The whole block, divider included, is tappable through
 * clickableOpacityEffect and forwards taps to the optional callback. A private sample function
 * composes it inside the dark LamborghiniTheme.
 */
package com.dorrabex.lamborghini_design_system.components.accordion_box

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeNumber
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * All parameters have defaults. An empty title, message or time still composes its Text with no
 * characters, and a null badgeNumber leaves the badge out.
 */
@Composable
fun LamboNotificationContent(
    title : String = "",
    message : String = "",
    @DrawableRes iconRes : Int = R.drawable.ic_news,
    time : String = "",
    badgeNumber : String? = null,
    onClick : (() -> Unit)? = null
) {

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .clickableOpacityEffect{
                // The click modifier is attached even when onClick is null, and the safe call then
                // makes the tap do nothing.
                onClick?.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        /** Content Row **/
        Row (
            modifier = Modifier.fillMaxWidth()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
                .padding(
                    vertical = Tokens.paddings.p3
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            /** Icon Box **/
            Icon (
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(Tokens.borders.radius3))
                    .size(40.dp)
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base9)
                    .padding(Tokens.paddings.p1),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0
            )

            // The icon modifiers clip before size and background, so the base9 fill gets rounded
            // corners. The padding comes after the background, so the drawable is inset by p1
            // inside the 40dp tile.
            Spacer16()

            /** Title, Message Info **/
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /** Title **/
                Text(
                    text = title,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.label3.bold
                )

                // This gap between title and message is always composed, even when message is
                // empty.
                Spacer16()

                /** Message **/
                Text(
                    text = message,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.body3.bold
                )
            }

            // The middle column has weight(1f), so it takes the width left after the icon, both
            // spacers and the time column are measured. This pushes the time column against the
            // right edge.
            Spacer24()

            /** Time and Badge Info **/
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {

                /** Time **/
                Text(
                    text = time,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.label3.regular
                )

                // This spacer is composed even when badgeNumber is null, so the gap under the time
                // remains.
                Spacer24()

                /** Badge Number **/
                badgeNumber?.let{
                    // The badge appears only for a non-null badgeNumber, and the string is passed
                    // on unchanged, so an empty string still produces a badge.
                    LamboBadgeNumber(nrNotification = it)
                }
            }

        }

        // The divider sits inside the outer Column after the content row, so it lies within the
        // clickable area.
        HorizontalDivider(
            thickness = Tokens.borders.stroke1,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3
        )
    }
}

/**
 * The sample sets only title and message, so it shows the default icon, an empty time and no
 * badge.
 */
@Composable
private fun LamboNotificationContentPreview() {
    // darkTheme = true matches the DARK scheme that the component reads its colors from.
    LamborghiniTheme(darkTheme = true) {
        LamboNotificationContent(
            title = "Admin Notification", message = "You have a Community Alert that may affect you"
        )
    }
}
