/*
 * Renders a themed notification banner as a single row: an optional leading icon, a title with an
 * optional description filling the free width, then either a primary button or an icon button. The
 * theme value feeds every color lookup and the button, so one argument switches the whole banner
 * between schemes. Both trailing controls share the same optional onClick, and when buttonText is
 * set, actionIcon is ignored.
 */
package com.dorrabex.lamborghini_design_system.components.notification

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * onClick is nullable and invoked with a safe call, so without a handler the button or icon stays
 * clickable but does nothing.
 */
@Composable
fun LamboNotificationInfo(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    @DrawableRes icon: Int? = null,
    title: String,
    description: String? = null,
    buttonText: String? = null,
    size: ButtonSize = ButtonSize.Big,
    @DrawableRes actionIcon: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // Clip comes before background so the fill follows the rounded corners, and padding comes last
    // so it insets the content rather than the colored area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(theme).onSurface.base11)
            .padding(Tokens.paddings.p2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            NotificationContentIcon(theme = theme, icon = icon)
            SpacerP2()
        }

        // Row measures weighted children after the unweighted ones, so long titles wrap here
        // instead of squeezing the trailing control.
        Column(modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)) {
            Text(
                text = title,
                color = Tokens.colorSchemeThemed(theme).typography.label2,
                style = Tokens.typography.body3.bold,
            )
            if (description != null) {
                SpacerP0()
                Text(  //TODO check token
                    text = description,
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.label3.regular,
                )
            }

        }
        //The column takes the rest of the space for the notification text
        if (buttonText != null) {
            SpacerP3()
            ButtonPrimary(
                text = buttonText,
                size = size,
                theme = theme,
                onClick = { onClick?.invoke() },
            )
        }

        // Example: buttonText "OK" with actionIcon set renders only the button, while buttonText
        // null with actionIcon set renders this 40dp icon button.
        if (actionIcon != null && buttonText == null) {
            IconButton(
                onClick = { onClick?.invoke() },
                modifier = Modifier.size(40.dp),
            ) {
                // With contentDescription null, accessibility services get no label for this
                // action.
                Icon(
                    painter = painterResource(id = actionIcon),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(theme).interactive.base.default,
                )
            }
        }

    }
}



/**
 * Sample call for the icon-action variant: without buttonText the plus drawable renders as the
 * trailing icon, and its tap does nothing.
 */
@Composable
private fun LamboNotificationInfoPreview() {
    LamboNotificationInfo(
        icon = R.drawable.heart,
        title = "Title Notification",
        description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        actionIcon = R.drawable.ic_plus,
    )
}
