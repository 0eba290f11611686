package com.dorrabex.qualaza.vsr.car_history.presentation.composables

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.dismissibleCustomOutcomeBottomSheet

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.carHistoryRecallAlertBottomSheet(onAction: ((Boolean, (() -> Unit)?) -> Unit) -> Unit) {
    // The screen view is logged on every call, before the sheet is built.
    AnalyticsHelper.sendScreenView(AnalyticsValues.Inspect.Screen.ManageAlert)
    // Automatic hiding is off for both buttons. Cancel logs its event and then calls doHide(false,
    // null) itself. The primary button hands its callback to onAction, so the caller decides when
    // and how the sheet goes.
    dismissibleCustomOutcomeBottomSheet(
        message = TranslationProvider.translateString("manage_the_alert"),
        infoAlert = TranslationProvider.translateString("accept_notification_alert"),
        buttonLabel = TranslationProvider.translateString("manage_the_alert_button"),
        buttonDrawable = R.drawable.ic_close,
        buttonActionState = BadgeSemanticStatus.Warning,
        secondaryButtonLabel = TranslationProvider.translateString("cancel"),
        hideDialog = false,
        hideDialogOnSecondaryBtn = false,
        secondaryHideDialog = { doHide ->
            AnalyticsHelper.sendEvent(AnalyticsValues.Inspect.Event.ManageAlertPopupCancel)
            doHide(false, null)
        },
        action = { action ->
            AnalyticsHelper.sendEvent(AnalyticsValues.Inspect.Event.ManageAlertPopupRead)
            onAction(action)
        })
}
