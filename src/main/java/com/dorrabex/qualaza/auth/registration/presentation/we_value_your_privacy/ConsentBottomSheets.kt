package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Bodies of the optional-consent sheets opened from the "we value your privacy" screen: the event
 * invitation sheet shows its own description, the other three the common consent description.
 */
@Composable
fun EventInvitationBottomSheet() = ConsentDescription("event_invitation_descr")

@Composable
fun MarketingPurposesBottomSheet() = ConsentDescription("consent_desc")

@Composable
fun MyExperienceBottomSheet() = ConsentDescription("consent_desc")

@Composable
fun SurveysBottomSheet() = ConsentDescription("consent_desc")

@Composable
private fun ConsentDescription(key: String) {
    LamboRichText(
        text = TranslationProvider.translateString(key),
        align = TextAlign.Center,
        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
    ) {}
}
