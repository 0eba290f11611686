/*
 * Shows a warning-styled outcome bottom sheet that prompts the user to manage a recall alert, with
 * translated texts and analytics for the screen and for each button. The primary button passes a
 * handler to the caller through onAction, and the caller decides when to call it.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.composables

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet

import kotlinx.coroutines.CoroutineScope

/**
 * The handler given to onAction ignores its Boolean argument, so any flag the caller passes has no
 * effect; a null follow-up simply does nothing.
 */
fun CoroutineScope.carHistoryRecallAlertBottomSheet(onAction: ((Boolean, (() -> Unit)?) -> Unit) -> Unit) {
    // The screen view is sent on every call, before the sheet is built and whichever button is
    // pressed later.
    AnalyticsHelper.sendScreenView(AnalyticsValues.Inspect.Screen.ManageAlert)
    // Both buttons close the sheet. Cancel logs its event; the primary button hands onAction a
    // dismiss that only runs the follow-up, since the sheet is already gone.
    customOutcomeBottomSheet(
        title = TranslationProvider.translateString("manage_the_alert"),
        subtitle = TranslationProvider.translateString("accept_notification_alert"),
        firstButtonText = TranslationProvider.translateString("manage_the_alert_button"),
        badgeIcon = R.drawable.ic_close,
        badgeStatus = BadgeSemanticStatus.Warning,
        secondButtonText = TranslationProvider.translateString("cancel"),
        onSecondButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Inspect.Event.ManageAlertPopupCancel)
        },
        onFirstButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Inspect.Event.ManageAlertPopupRead)
            onAction { _, onFinish -> onFinish?.invoke() }
        })
}
