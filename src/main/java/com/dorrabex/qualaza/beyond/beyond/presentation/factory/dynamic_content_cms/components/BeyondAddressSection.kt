/*
 * Renders a tappable address card: a position icon, a bold title over a secondary description, and
 * an optional small tag at the end of the row. BeyondAddressSection passes its arguments straight
 * to InfoLocation, which builds the row. A tap sends the description text, used as the address, in
 * an OnOpenMapWithAddress navigation action. All colors are taken from the token color scheme for
 * the given theme.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * When a caller leaves out tagText, the default is looked up through TranslationProvider on each
 * call. Passing null explicitly hides the tag instead.
 */
@Composable
fun BeyondAddressSection(
    modifier: Modifier = Modifier,
    theme: ComponentTheme,
    title: String,
    description: String,
    tagText: String? = TranslationProvider.translateString("exclusive_event"),
    padding: Boolean = true,
    onNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    InfoLocation(
        modifier = modifier,
        theme = theme,
        padding = padding,
        title = title,
        description = description,
        tagText = tagText,
        onNavigation = onNavigation
    )
}

@Composable
fun InfoLocation(
    modifier: Modifier = Modifier,
    theme: ComponentTheme,
    title: String,
    description: String,
    tagText: String?,
    padding: Boolean,
    onNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    // Modifier order matters here: clip comes before background and the click handler, so both the
    // fill and the ripple keep the rounded corners. Padding comes last, so the spacing lies inside
    // the clickable, colored area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .clickableRippleEffects(
                onClick = {
                    onNavigation(DynamicContentActions.Navigation.OnOpenMapWithAddress(description))
                })
            .padding(horizontal = Tokens.paddings.p1, vertical = Tokens.paddings.p2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // A null contentDescription leaves the icon out of accessibility services, so only the
        // title and description texts are announced.
        Icon(
            painter = painterResource(R.drawable.ic_position),
            tint = Tokens.colorSchemeThemed(theme).interactive.base.default,
            contentDescription = null
        )

        SpacerP1()

        // The weight of 1 gives the text column whatever width the icon and tag leave over. A long
        // description then wraps instead of pushing the tag out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(theme).typography.text1
            )

            SpacerP0()

            Text(
                text = description,
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(theme).typography.text3
            )
        }

        // The spacer and the tag are added only when tagText is non-null. An empty string still
        // draws an empty tag.
        tagText?.let {
            SpacerP1()
            // The tag's start padding adds to the SpacerP1 gap before it.
            LamboTagSmall(
                text = it,
                modifier = Modifier.padding(start = Tokens.paddings.p1)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AddressSectionPreview() {
    // The preview passes an explicit tag, so the default translation lookup is not used.
    BeyondAddressSection(
        theme = ComponentTheme.LIGHT,
        title = "Title",
        description = "Description",
        tagText = "Tag",
        onNavigation = {}
    )
}
