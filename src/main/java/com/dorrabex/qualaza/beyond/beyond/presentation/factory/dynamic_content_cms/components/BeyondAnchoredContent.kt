/*
 * Renders a call-to-action card: a padded, tinted column holding a primary button and optional
 * HTML anchored text, laid out according to the section's anchored position. BeyondAnchoredContent
 * builds the button and the text as composable slots and passes them to Disambiguate, which only
 * decides their order and axis. Top, bottom or missing positions stack the slots in a column,
 * while left and right put them side by side in equal halves. The same position value also sets
 * the text alignment, and a button press goes to onButtonClick.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.core.navigation.LandingPage
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection.AnchoredPosition
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The theme parameter only picks the card background; the button and the text are fixed to LIGHT
 * theme colors whatever is passed. Each slot draws nothing when its source value is null: no
 * buttonTitle gives no button, and no anchoredText gives no text.
 */
@Composable
fun BeyondAnchoredContent(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    item: OpportunityCtaSection,
    onNavigation : ((DynamicContentActions.Navigation)-> Unit)?,
    onInternalAppNavigation: ((LandingPage)-> Unit)?,
    onButtonClick: (() -> Unit)?
) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes after
    // background so the padded area is painted too. The two corner values fill topStart and topEnd
    // only, so the bottom corners stay square.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(
                RoundedCornerShape(
                    Tokens.borders.radius4,
                    Tokens.borders.radius4
                )
            )
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Disambiguate calls each slot at most once per branch, so the button and text appear once
        // each or not at all.
        Disambiguate(item = item, buttonContent = {
            item.buttonTitle?.let {
                // The external-link icon shows only when businessLine contains the PARTNERSHIP
                // value as a case-insensitive substring. A null businessLine makes the comparison
                // null == true, so no icon is shown. A null onButtonClick turns the press into a
                // no-op.
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = it,
                    trailingIcon = (if(item.opportunityCTA?.businessLine?.contains(BusinessLine.PARTNERSHIP.value, ignoreCase = true) == true) R.drawable.ic_external_link else null),
                    theme = ComponentTheme.LIGHT,
                ) { onButtonClick?.invoke() }
            }
        }, textContent = {
            item.opportunityCTA?.anchoredText?.let {
                // HtmlText interprets markup in the string, such as the anchor tags the preview
                // passes, rather than showing it as raw characters.
                HtmlText(
                    text = it,
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    textAlign = when (item.opportunityCTA?.anchoredPosition) {
                        AnchoredPosition.TOP,
                        AnchoredPosition.BOTTOM -> TextAlign.Center
                        // A null position still reaches here when text is present, giving
                        // start-aligned text inside the centered column Disambiguate uses for
                        // null.
                        AnchoredPosition.LEFT,
                        AnchoredPosition.RIGHT,
                        null -> TextAlign.Start
                    }
                )
            }
        })
    }
}

// Places the button and the anchored text according to the anchored position;
// without anchored text only the button is shown.
@Composable
private fun Disambiguate(
    item: OpportunityCtaSection,
    buttonContent: @Composable () -> Unit,
    textContent: @Composable () -> Unit
) {
    val text = item.opportunityCTA?.anchoredText
    // An empty string is treated like null, so an empty anchoredText never adds an empty text slot
    // or extra spacing.
    if (text.isNullOrEmpty()) {
        buttonContent()
    } else when (item.opportunityCTA?.anchoredPosition) {
        AnchoredPosition.TOP -> {
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally) {
                textContent()
                buttonContent()
            }
        }
        AnchoredPosition.BOTTOM -> {
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally) {
                buttonContent()
                textContent()
            }
        }
        // Both boxes have weight 1f, so after SpacerP3 takes its width the rest is split evenly.
        // The text sits in the left half and the button in the right.
        AnchoredPosition.LEFT -> {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    textContent()
                }
                SpacerP3()
                Box(modifier = Modifier.weight(1f)) {
                    buttonContent()
                }
            }
        }
        // This branch mirrors LEFT: the button takes the left half and the text the right.
        AnchoredPosition.RIGHT -> {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    buttonContent()
                }
                SpacerP3()
                Box(modifier = Modifier.weight(1f)) {
                    textContent()
                }
            }
        }
        // With text present but no position, the text is drawn above the button.
        null -> {
            // This layout is the same as the TOP branch, so changing one without the other makes
            // the two cases differ.
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally) {
                textContent()
                buttonContent()
            }

        }
    }
}
/**
 * The preview uses the LEFT position with a null businessLine, so it shows the split row with no
 * trailing icon. All three callbacks do nothing.
 */
@PreviewLightDark
@Composable
fun BeyondAnchoredContentPreview() {
    BeyondAnchoredContent(
        item = OpportunityCtaSection(
            id = 1,
            style = Section.IdpTimelineSectionStyle.GRAY,
            false,
            buttonTitle = "CTA",
            anchored = false,
            opportunityCTA = OpportunityCtaSection.OpportunityCta(
                subType = null,
                businessLine = null,
                channel = null,
                source = null,
                anchored = true,
                anchoredText = "By pressing “create your account”, you agree to our <a href='https://www.terms.example'>Terms & Conditions</a> and <a href='https://www.google.com'>Privacy Policy</a>",
                anchoredPosition = AnchoredPosition.LEFT
            )
        ),
        onNavigation = {

        },
        onInternalAppNavigation = {

        },
        onButtonClick = {

        }
    )
}
