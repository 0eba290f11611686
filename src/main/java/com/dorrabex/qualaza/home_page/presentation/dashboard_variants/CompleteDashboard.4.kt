package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.home_page.domain.models.ConnectivityIndicatorStatus
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
private fun PrivacyPolicyCard(
    isVehicleConnected: Boolean,
    isLoading: Boolean,
    onInteraction: (interaction: HomePageActions.Interaction) -> Unit,
    onNavigation: (navigation: HomePageActions.Navigation) -> Unit,
) {
    // While loading, the shimmer takes the card's place, so neither the links nor the accept
    // action can fire.
    if (isLoading) {
        LamboShimmerBig()
    } else {
        // The link spans only navigate to the two documents; acceptance is sent through the card
        // action, a separate callback.
        LamboCardInfo(
            status = LamboCardInfoStatus.ACTION,
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("terms_conditions_card_title"),
            buttonLabel = TranslationProvider.translateString("terms_conditions_card_button"),
            content = {
                LamboRichText(
                    text = TranslationProvider.translateString("terms_conditions_card_desc_full"),
                    richText = {
                        clickableSpan(
                            text = TranslationProvider.translateString("terms_conditions_card_desc_conditions_clickable"),
                            onClick = { onNavigation(HomePageActions.Navigation.GoToTermsAndConditions) }
                        )
                        clickableSpan(
                            text = TranslationProvider.translateString("terms_conditions_card_desc_privacy_clickable"),
                            onClick = { onNavigation(HomePageActions.Navigation.GoToPrivacyPolicy) }
                        )
                    }
                )
            },
            // aggiungere un icona
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null
                )
            },
            action = { onInteraction(HomePageActions.Interaction.OnAcceptTermsAndConditionsClick) },
        )
    }
}

@Composable
private fun PairingCard(
    bannerPairingImage: String?,
    isLoading: Boolean,
    onInteraction: (interaction: HomePageActions.Interaction) -> Unit,
) {
    // While loading, the shimmer replaces the card, so GoToPairing cannot be sent.
    if (isLoading) {
        LamboShimmerBig()
    } else {
        // The button label is uppercased with Kotlin's locale-invariant rules, unlike the terms
        // card's label, which keeps its translated casing.
        LamboCardInfo(
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("pairing_card_title"),
            description = TranslationProvider.translateString("pairing_card_subtitle"),
            buttonLabel = TranslationProvider.translateString("pairing_card_button").uppercase(),
            imageUrl = bannerPairingImage,
            imageRes = R.drawable.pairing_card_image,
            // aggiungere un icona
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null
                )
            },
            action = { onInteraction(HomePageActions.Interaction.GoToPairing) },
        )
    }
}

@Preview(showBackground = true, showSystemUi = true, device = Devices.TABLET)
@Composable
fun PairingCardPreview() {
    // No remote image and loading off, so the preview renders the full card rather than the
    // shimmer.
    PairingCard(
        null,
        false,
        {}
    )
}


@Composable
internal fun ConnectivityIndicatorBadge(status: ConnectivityIndicatorStatus) {
    // Exhaustive over every status with no else branch, so a new ConnectivityIndicatorStatus fails
    // to compile here until it gets a label, while the two whens below silently fall back to else.
    val text: String = when (status) {
        ConnectivityIndicatorStatus.CONNECTED -> TranslationProvider.translateString("connected_card_badge")
        ConnectivityIndicatorStatus.CONNECTIBLE -> TranslationProvider.translateString("connectible_card_badge")
        ConnectivityIndicatorStatus.NOT_CONNECTED -> TranslationProvider.translateString("not_connected_card_badge")
        ConnectivityIndicatorStatus.THEFT -> TranslationProvider.translateString("lcvts_theft")
        ConnectivityIndicatorStatus.ALARM -> TranslationProvider.translateString("lcvts_alarm")

    }

    // Only NOT_CONNECTED, THEFT and ALARM get the light theme; CONNECTED, CONNECTIBLE and any
    // status added later get DARK. Keep this list matching the one below.
    val badgeTheme: ComponentTheme = when (status) {
        ConnectivityIndicatorStatus.NOT_CONNECTED,
        ConnectivityIndicatorStatus.THEFT,
        ConnectivityIndicatorStatus.ALARM -> ComponentTheme.LIGHT

        else -> ComponentTheme.DARK
    }

    // Same three statuses as the theme above map to Alert, so a light badge always pairs with
    // Alert and a dark one with Success.
    val semanticStatus: BadgeSemanticStatus = when (status) {
        ConnectivityIndicatorStatus.NOT_CONNECTED,
        ConnectivityIndicatorStatus.THEFT,
        ConnectivityIndicatorStatus.ALARM -> BadgeSemanticStatus.Alert

        else -> BadgeSemanticStatus.Success
    }

    LamboTagBig(
        text = text,
        icon = {
            LamboBadgeSemantic(
                theme = badgeTheme,
                semanticStatus = semanticStatus,
            )
        }
    )
}
