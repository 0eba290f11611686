/*
 * Drives the remote-alert dialogs. One flow lets the user pick alerts in a sheet and activates
 * them; the other confirms and removes them. Each flow calls into ControlsViewModel and shows a
 * success sheet, and sends analytics screen views and events along the way. The caller's
 * onTerminateFlow callback marks the end of the dialog sequence.
 */
package com.dorrabex.qualaza.controls.presentation.handlers

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.controls.presentation.alertsBottomSheet
import com.dorrabex.qualaza.controls.presentation.view_models.ControlsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * Activation sends the alerts held in alertsState at the moment of the click, so the choices made
 * in the sheet are what get sent. goToContactCenter is only passed through to activateAlerts. The
 * error path does not call onTerminateFlow directly. On success, both the OK button and dismissing
 * the success sheet end the flow.
 */
fun CoroutineScope.startCompleteAlertsFlow(
    controlsViewModel: ControlsViewModel,
    goToContactCenter: () -> Unit,
    onTerminateFlow: () -> Unit,
){
    // On both outcomes the alerts sheet is closed through closeBottomSheet(true, null) and the
    // radius-sheet flag is cleared before anything else runs.
    alertsBottomSheet(viewModel = controlsViewModel, onDismiss = onTerminateFlow, onButtonClick = {closeBottomSheet ->
        controlsViewModel.activateAlerts(controlsViewModel.alertsState.value.alerts, goToContactCenter, onError = {
            closeBottomSheet(true, null)
            AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.ActivationFailed)
            controlsViewModel.updateIsCurrentlyShowingRadiusBottomSheet(false)
        }, onSuccess = {activatedAlertsText->
            closeBottomSheet(true, null)
            AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.ActivationSuccess)
            controlsViewModel.updateIsCurrentlyShowingRadiusBottomSheet(false)
            successBottomSheet(title = TranslationProvider.translateString("remote_alert_success_modal_title"), subtitle = activatedAlertsText, firstButtonText = TranslationProvider.translateString("remote_alert_modal_top_button_title"), onFirstButtonClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.ActivationSuccessOk)
                onTerminateFlow()
            }, onDismiss = onTerminateFlow)
        })
    })

}

/**
 * onTerminateFlow is optional; when it is null, cancelling and finishing the success sheet end
 * without any callback. A failed deactivation shows only the generic error sheet and does not call
 * onTerminateFlow here.
 */
fun CoroutineScope.startCompleteDeleteAlertsFlow(
    controlsViewModel: ControlsViewModel,
    goToContactCenter: () -> Unit,
    onTerminateFlow: (() -> Unit)? = null
){
    // The screen view is sent as soon as the function runs, before the confirmation sheet is
    // built, so it counts every opening of the popup. The second button, marked as danger, is the
    // one that deactivates, with goToContactCenter passed through to deactivateAlerts.
    AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.DeleteAlertsPopup)
    // Both buttons close the sheet. Cancel notifies onTerminateFlow; success notifies only from
    // the success sheet.
    customOutcomeBottomSheet(title = TranslationProvider.translateString("remove_remote_alert_confirmation_modal_title"), subtitle = TranslationProvider.translateString("remove_remote_alert_confirmation_modal_description"),
        firstButtonText = TranslationProvider.translateString("remove_remote_alert_confirmation_modal_top_button_title"), badgeIcon = R.drawable.ic_bin, badgeStatus = BadgeSemanticStatus.Alert,
        secondButtonText = TranslationProvider.translateString("remove_remote_alert_confirmation_modal_bottom_button_title"), isSecondButtonDanger = true,
        onFirstButtonClick = {
            onTerminateFlow?.invoke()
        },
        onSecondButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.RemoveAlertConfirm)

            controlsViewModel.deactivateAlerts(goToContactCenter, onError = {
                genericErrorBottomSheet()
            }, onSuccess = {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.AlertDeletedSuccess)
                successBottomSheet(title = TranslationProvider.translateString("remote_alert_successfully_removed_modal_title"), subtitle = TranslationProvider.translateString("remote_alert_successfully_removed_modal_desc"),
                    firstButtonText = TranslationProvider.translateString("remote_alert_successfully_removed_modal_top_button"), onFirstButtonClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.AlertDeletedSuccessfully)
                        onTerminateFlow?.invoke()
                    }, onDismiss = onTerminateFlow)
            })
        })
}
