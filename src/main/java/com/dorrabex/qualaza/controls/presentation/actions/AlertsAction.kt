/*
 * Closed set of actions an alerts step can emit: replacing the whole Alerts state, setting one
 * alert type's custom value as text with its precision, or stepping forward or back.
 */
package com.dorrabex.qualaza.controls.presentation.actions

import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.controls.presentation.states.Alerts
import com.dorrabex.qualaza.core.data.unit_measure.Precision

sealed interface AlertsAction {
    data class UpdateAlerts(val alerts: Alerts) : AlertsAction

    data class UpdateCustomValue(
        val alertType: AlertType,
        val value: String,
        val precision: Precision
    ) : AlertsAction
    data object GoToNextStep : AlertsAction
    data object GoToPreviousStep : AlertsAction
}
