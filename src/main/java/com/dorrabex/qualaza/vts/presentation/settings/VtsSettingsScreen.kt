/*
 * Shows a settings panel in a bottom sheet and reports taps to analytics. vtsSettingsScreenModal
 * opens the sheet through bottomSheetDismissWithAction and places VtsSettingsScreen inside it,
 * wrapping each screen callback so that it goes through the sheet's dismiss function before or
 * instead of calling the caller's handler. VtsSettingsScreen logs one screen view per entry into
 * composition. Each tap target sends its analytics event first and then calls its callback, so
 * analytics are logged whether or not a handler is supplied.
 */
package com.dorrabex.qualaza.vts.presentation.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Declared on CoroutineScope so that bottomSheetDismissWithAction can be called on this scope. All
 * callbacks default to no-ops. onDeleteAlerts receives the sheet's dismiss function itself, so the
 * caller decides when and how the sheet is closed for that action.
 */
fun CoroutineScope.vtsSettingsScreenModal(
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    onYourDataClick: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
    onTermsConditionClick: () -> Unit = {},
    onDeleteAlerts: ((Boolean, (() -> Unit)?) -> Unit) -> Unit = {},
) {
    // The three navigation callbacks call dismiss(false, null) and then the caller's handler, so
    // the sheet is asked to close before navigating. Delete instead passes true with an action,
    // and that action forwards the same dismiss function to onDeleteAlerts. What the flag changes
    // is decided inside bottomSheetDismissWithAction.
    bottomSheetDismissWithAction(
        modifier = modifier,
        onDismiss = onDismiss,
        content = { dismiss ->
            VtsSettingsScreen(
                onCloseClick = { dismiss(false, null) },
                onDeleteAlerts = { dismiss(true) { onDeleteAlerts(dismiss) } },
                onYourDataClick = {
                    dismiss(false, null)
                    onYourDataClick()
                },
                onPrivacyPolicyClick = {
                    dismiss(false, null)
                    onPrivacyPolicyClick()
                },
                onTermsConditionClick = {
                    dismiss(false, null)
                    onTermsConditionClick()
                },
            )
        }
    )
}

@Composable
fun VtsSettingsScreen(
    onCloseClick: (() -> Unit)? = null,
    onDeleteAlerts: () -> Unit,
    onYourDataClick: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
    onTermsConditionClick: () -> Unit = {},
) {
    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition. Reopening the sheet logs another screen view.
    LaunchedEffect(Unit) { AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.SettingPopup) }
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5,
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = TranslationProvider.translateString("lcvts_active_settings_title")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            // The close button is drawn only when a handler is given, so the SpaceBetween row then
            // holds just the title. The icon has no content description.
            if (onCloseClick != null) {
                IconButton(
                    onClick = onCloseClick,
                    modifier = Modifier,
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        contentDescription = null
                    )
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            // Each entry logs its own event before calling its handler. Inside the modal, that
            // handler first dismisses the sheet.
            LamboNavigationSections(
                title = TranslationProvider.translateString("lcvts_active_your_data"),
                theme = ComponentTheme.LIGHT,
                icon = R.drawable.ic_profile,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.SettingsYourData)
                    onYourDataClick()
                }
            )
            LamboNavigationSections(
                title = TranslationProvider.translateString("lcvts_active_privacy"),
                theme = ComponentTheme.LIGHT,
                icon = R.drawable.ic_privacy_policy,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.SettingsPrivacyNotice)
                    onPrivacyPolicyClick()
                }
            )
            LamboNavigationSections(
                title = TranslationProvider.translateString("lcvts_active_terms"),
                theme = ComponentTheme.LIGHT,
                icon = R.drawable.ic_legal_term,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.SettingsTermsAndConditions)
                    onTermsConditionClick()
                }
            )
        }

        // The event is sent before onDeleteAlerts. In the modal, onDeleteAlerts triggers
        // dismiss(true, action) rather than a plain close.
        ButtonDanger(
            text = TranslationProvider.translateString("cancel_lcvst_contract").uppercase(),
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = R.drawable.ic_bin,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.CancelContract)
                onDeleteAlerts()
            }
        )
    }

}

@Preview
@Composable
fun VtsSettingsScreenPreview() {
    // Only onDeleteAlerts is required, so onCloseClick stays null and the preview shows no close
    // icon.
    VtsSettingsScreen(
        onDeleteAlerts = {}
    )
}
