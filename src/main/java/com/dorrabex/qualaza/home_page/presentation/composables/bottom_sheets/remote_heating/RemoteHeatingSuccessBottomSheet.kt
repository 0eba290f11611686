/*
 * Shows the success outcome sheet after remote heating is switched on or off, as an extension on a
 * CoroutineScope. It records a screen view and resolves the button and title strings before
 * building the sheet. The isActivation flag picks the title key and decides whether a description
 * paragraph appears, and dismissing the sheet records an analytics event.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * isActivation defaults to true, so callers must pass false to get the deactivation wording.
 */
fun CoroutineScope.remoteHeatingSuccessBottomSheet(isActivation: Boolean = true) {
    // This is sent on every call, before any sheet is built, whichever value the flag has.
    AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.RemoteAuxHeatingActivationSuccess)
    val buttonText = TranslationProvider.translateString("ok")
    // For example, isActivation = false uses the key remote_heating_deactivation_success_title,
    // and the same flag also leaves the subtitle empty.
    val titleText = TranslationProvider.translateString(if (isActivation) "remote_heating_success_title" else "remote_heating_deactivation_success_title")

    this@remoteHeatingSuccessBottomSheet.customOutcomeBottomSheet(
        title = titleText,
        firstButtonText = buttonText,
        badgeIcon = R.drawable.ic_fan_on,
        badgeStatus = BadgeSemanticStatus.Success,
        subtitleContent = { _ ->
            if (isActivation) {
                // For deactivation this lambda draws nothing, so the subtitle slot stays empty.
                val startDescriptionText = TranslationProvider.translateString("pre_trip_climatization_desc")
                Text(
                    text = startDescriptionText,
                    modifier = Modifier
                        .padding(horizontal = Tokens.paddings.p2),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    textAlign = TextAlign.Center,
                    style = Tokens.typography.body3.regular
                )
            }
        },
        onDismiss = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteAuxHeatingActivationSuccessOkay)
        }
    )
}
