/*
 * Builds a contact card for customer care: a title, a phone line and an opening-hours line, then a
 * row of icon-only action buttons. Every color comes from the LIGHT component theme, whatever
 * theme surrounds the card. The hours text goes through LamboRichText, which gets one boldSpan
 * call for each string in boldTimeIntervals. A button is shown only when its callback is non-null,
 * and each shown button takes an equal share of the row width. The card keeps no state, so it is
 * drawn again from its parameters alone.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale

/**
 * title, phoneNumber and time have no defaults and must be given. An empty boldTimeIntervals
 * leaves the hours text with no bold spans. If all three callbacks are null, the button row is
 * empty, but the SpacerP3 above it still adds space.
 */
@Composable
fun CustomerCareCard(
    modifier: Modifier = Modifier,
    title: String,
    phoneNumber: String,
    time: String,
    boldTimeIntervals: List<String> = emptyList(),
    onMailClick: (() -> Unit)? = null,
    onLocationClick: (() -> Unit)? = null,
    onPhoneClick: (() -> Unit)? = null,
) {
    // The background with the radius2 shape is applied before the padding, so the padding falls
    // inside the colored surface. Swapping the two would leave the p3 inset outside the rounded
    // background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0,
                shape = Tokens.shapes.radius2
            )
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p3
            )
    ) {
        // Title
        Text(
            text = title,
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        )

        Spacer(Tokens.paddings.p2)

        // Phone number with icon
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            // contentDescription "Phone" is the label that accessibility services read for this
            // icon.
            Icon(
                painter = painterResource(R.drawable.ic_phone),
                contentDescription = "Phone",
                modifier = Modifier.size(Tokens.paddings.p2),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
            )

            Text(
                text = phoneNumber,
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
            )
        }

        Spacer(Tokens.paddings.p1)

        // Time with icon
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_time),
                contentDescription = "Time",
                modifier = Modifier.size(Tokens.paddings.p2),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
            )

            // The trailing lambda adds the bold spans. In the preview, the list holds "9:00 -
            // 18:00", which appears inside the time text "monday to friday 9:00 - 18:00".
            LamboRichText(
                style = Tokens.typography.body3.regular,
                text = time,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
            ) {
                // Highlight each given interval inside the time text
                for (interval in boldTimeIntervals) {
                    boldSpan(interval)
                }
            }
        }

        SpacerP3()

        // Action buttons row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.Top
        ) {
            // Mail button - ButtonSecondary
            if (onMailClick != null) {
                // weight(1f) shares the width equally among the buttons that are shown. With two
                // callbacks each button gets half the row, and with three each gets a third.
                // onMailClick is smart-cast to non-null inside the if, because it is a read-only
                // parameter.
                ButtonSecondary(
                    modifier = Modifier.weight(1f),
                    leadingIcon = R.drawable.ic_mail,
                    theme = ComponentTheme.LIGHT,
                    onClick = onMailClick
                )
            }

            // Location button - ButtonSecondary
            if (onLocationClick != null) {
                ButtonSecondary(
                    modifier = Modifier.weight(1f),
                    leadingIcon = R.drawable.ic_geo_pin,
                    theme = ComponentTheme.LIGHT,
                    onClick = onLocationClick
                )
            }

            // Phone button - ButtonSecondary
            if (onPhoneClick != null) {
                // This button reuses the ic_phone drawable that also appears beside the phone
                // number above.
                ButtonSecondary(
                    modifier = Modifier.weight(1f),
                    leadingIcon = R.drawable.ic_phone,
                    theme = ComponentTheme.LIGHT,
                    onClick = onPhoneClick
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewCustomerCareCard() {
    // onLocationClick is omitted here, so only the mail and phone buttons render, at half width
    // each. The title is uppercased with Locale.ROOT so the result does not depend on the device
    // locale.
    CustomerCareCard(
        title = "international".uppercase(Locale.ROOT),
        phoneNumber = "800 555 010",
        time = "monday to friday 9:00 - 18:00",
        boldTimeIntervals = listOf("9:00 - 18:00"),
        onMailClick = {},
        onPhoneClick = {}
    )
}
