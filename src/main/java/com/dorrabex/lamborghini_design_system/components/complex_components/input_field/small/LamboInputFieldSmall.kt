/*
 * Renders a tappable card with a dotted border, holding a tinted leading icon, a title with an
 * optional subtitle beneath it, and a trailing icon that defaults to a plus drawable. A tap
 * anywhere in the box runs onClick through the ripple click modifier. The preview shows the card
 * at full width with both texts.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.input_field.small

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.extensions.dottedBorder
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * leadingIcon and trailingIcon are drawable resource ids loaded through painterResource. Both
 * icons get a null contentDescription, so they carry no accessibility label.
 */
@Composable
fun LamboInputFieldSmall(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    leadingIcon: Int,
    trailingIcon: Int = R.drawable.ic_plus,
    onClick: () -> Unit
) {
    // The caller's modifier comes before the background, border and click modifiers, so sizing
    // such as fillMaxWidth sets the area that is drawn, bordered and clickable.
    Box(
        modifier = modifier
            .background(color = Color(0xFFFFFF))
            .dottedBorder()
            .clickableRippleEffects(onClick = { onClick() })
    ) {
        // The padding sits on the inner Row, so the border and the click area follow the outer Box
        // while the content is inset by Tokens.paddings.p2.
        Row(
            modifier = Modifier
                .padding(Tokens.paddings.p2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(leadingIcon),
                contentDescription = null,
                tint = Tokens.colorSchemeSystem.interactive.base.active2
            )
            Spacer16()
            // Weight 1f gives the text column all the width the icons and spacers leave, which
            // keeps the trailing icon at the far end whatever the text length.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Tokens.colorSchemeSystem.interactive.base.active2,
                    style = Tokens.typography.body1.regular
                )
                // When subtitle is null, neither the spacer nor the second text is composed, and
                // the title alone is centred vertically in the row.
                subtitle?.let {
                    Spacer8()
                    Text(
                        text = subtitle,
                        color = Tokens.colorSchemeSystem.typography.text4,
                        style = Tokens.typography.label3.regular
                    )
                }
            }
            Spacer16()
            Icon(
                painter = painterResource(trailingIcon),
                contentDescription = null,
                tint = Tokens.colorSchemeSystem.interactive.base.active2
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LamboInputFieldSmallPreview() {
    // trailingIcon is left out here, so the preview shows the default plus icon.
    LamboInputFieldSmall(
        modifier = Modifier
            .fillMaxWidth(),
        title = "Title here",
        subtitle = "Subtitle here",
        leadingIcon = R.drawable.text_field_leading_ico,
        onClick = { }
    )
}
