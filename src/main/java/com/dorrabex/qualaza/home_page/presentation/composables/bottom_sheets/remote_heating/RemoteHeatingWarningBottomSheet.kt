/*
 * Asks the user to confirm remote heating through a warning outcome sheet with activate and cancel
 * buttons. It records a screen view and resolves the texts, then passes them to
 * customOutcomeBottomSheet together with the shared body lambda.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet

import kotlinx.coroutines.CoroutineScope

/**
 * onConfirm is the only callback passed; this function gives no handler for the cancel button or
 * for dismissal.
 */
fun CoroutineScope.remoteHeatingWarningBottomSheet(onConfirm: () -> Unit) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.RemoteAuxHeatingSafetyAlert)
    val headline = TranslationProvider.translateString("remote_heating_safety_title")
    val ctaButton = TranslationProvider.translateString("activate")
    val cancelButton = TranslationProvider.translateString("cancel")
    // The icon and badge status are set together, mirroring the Success pairing in the success
    // sheet.
    val warningIcon = R.drawable.ic_warning_pilopa
    val iconStatus = BadgeSemanticStatus.Warning

    // ACTIVATE confirms; the body comes from the shared subtitle lambda.
    this@remoteHeatingWarningBottomSheet.customOutcomeBottomSheet(
        title = headline,
        firstButtonText = ctaButton,
        badgeIcon = warningIcon,
        badgeStatus = iconStatus,
        secondButtonText = cancelButton,
        subtitleContent = remoteHeatingWarningBottomSheetLambda,
        onFirstButtonClick = onConfirm
    )
}
