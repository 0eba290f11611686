package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.text.AsyncTextHelper
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import com.dorrabex.qualaza.vsr.inspect.domain.getIcon
import com.dorrabex.qualaza.vsr.inspect.domain.getSubtitle
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus
import com.dorrabex.lamborghini_design_system.components.notification.LamboNotificationInfo
import org.koin.compose.getKoin

@Composable
private fun UnavailableServicesCard(onDiscoverMore: () -> Unit) {
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        headline = TranslationProvider.translateString("in_vehicle_banner_title"),
        description = TranslationProvider.translateString("in_vehicle_banner_desc"),
        cta = TranslationProvider.translateString("discover_more"),
        image = R.drawable.in_vehicle_banner_image,
        icon = {},
        onClick = {
            onDiscoverMore()
        }
    )
}

@Preview
@Composable
private fun UnavailableServicesCardPreview() {
    UnavailableServicesCard(onDiscoverMore = {})
}

/**
 * Shows nothing for an empty map, a detailed notification for one warning, and a summary for more.
 * Both variants send the same analytics event before navigating to the VSR screen.
 */
@Composable
private fun Warnings(
    warningList: Map<String, Warning>,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    if (warningList.isNotEmpty()) {
        // The helper is looked up through Koin on every composition that has warnings. It is only
        // used by the single-warning branch.
        val asyncTextHelper: AsyncTextHelper = getKoin().get()
        if (warningList.size == 1) {
            // The map holds exactly one entry here, so this loop runs once. The keys are ignored
            // and only the value is shown.
            warningList.values.forEach { warning ->
                val titleAnnotatedText by
                    asyncTextHelper.populateAsync(TranslationProvider.translateString(warning.id))
                // Both texts come through delegated state from populateAsync, and toString()
                // passes them on as plain strings.
                val subtitleAnnotatedText by
                    asyncTextHelper.populateAsync(getSubtitle(warning))
                LamboNotificationInfo(
                    iconRes = warning.getIcon(),
                    title = titleAnnotatedText.toString(),
                    description = subtitleAnnotatedText.toString(),
                    cta = TranslationProvider.translateString("inspect").uppercase(),
                    ctaButtonSize = ButtonSize.Small,
                    onCta = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectWidget)
                        onNavigation(HomePageActions.Navigation.GoToVSRScreen)
                    }
                )
            }
        } else {
            // For two or more warnings, a single summary replaces per-warning detail. The count is
            // prefixed to the translated label, e.g. 3 warnings gives "3 " plus the "warnings"
            // translation.
            LamboNotificationInfo(
                iconRes = R.drawable.ic_alert,
                title = "${warningList.size} ${TranslationProvider.translateString("warnings")}",
                description = TranslationProvider.translateString("notification_desc"),
                cta = TranslationProvider.translateString("inspect").uppercase(),
                ctaButtonSize = ButtonSize.Small,
                onCta = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectWidget)
                    onNavigation(HomePageActions.Navigation.GoToVSRScreen)
                }
            )
        }
    }
}

@Composable
private fun PrivacyModeCard(onDeactivateClick: () -> Unit) {
    // Action-status card with no headline or image.
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        status = LamboCardInfoStatus.ACTION,
        description = TranslationProvider.translateString("privacy_mode_card_description"),
        cta = TranslationProvider.translateString("privacy_mode_card_deactivate"),
        icon = {},
        onClick = {
            onDeactivateClick()
        }
    )
}

@Composable
private fun TheftModeCard(onCallSecurityServiceClick: () -> Unit) {
    // Unlike the privacy card, this CTA is uppercased, matching the warning notifications.
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        status = LamboCardInfoStatus.ACTION,
        description = TranslationProvider.translateString("lcvts_theft_entry_point_subtitle"),
        cta = TranslationProvider.translateString("call_security_service").uppercase(),
        icon = {},
        onClick = {
            onCallSecurityServiceClick()
        }
    )
}
