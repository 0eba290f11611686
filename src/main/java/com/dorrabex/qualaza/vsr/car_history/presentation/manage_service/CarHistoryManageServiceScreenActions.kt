/*
 * Sealed hierarchy of actions for the manage-service screen, split into Interaction and Navigation
 * so a handler can branch on the subtype with an exhaustive `when`.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.garage.domain.models.DealerDetails

sealed interface CarHistoryManageServiceScreenActions {
    sealed interface Interaction : CarHistoryManageServiceScreenActions {
        data class OnSelectServiceType(val serviceType: CarHistoryManageServiceType) : Interaction

        /**
         * The date and odometer values arrive as raw strings, so whoever handles these actions has
         * to parse and validate them.
         */
        data class OnDateSelected(val date: String) : Interaction
        data class OnOdometerReadingUpdated(val value: String) : Interaction
        data class OnMetricSelected(val metric: MeasurementSystem) : Interaction
        /**
         * These objects carry no data. The chosen date, metric and dealer come through the
         * separate OnDateSelected, OnMetricSelected and OnDealerSelected actions.
         */
        data object OnClearDate : Interaction
        data object OnSelectDate : Interaction
        data object OnSelectMetric : Interaction
        data object OnSelectDealer : Interaction
        data object OnContinue : Interaction
        /**
         * The back action appears both as this Interaction and as Navigation.OnBackClick, and each
         * one is matched separately.
         */
        data object OnBack : Interaction
        data class OnDealerSelected(val dealer: DealerDetails) : Interaction
    }

    sealed interface Navigation : CarHistoryManageServiceScreenActions {
        data object OnCustomCare : Navigation
        data object OnBackClick : Navigation
    }
}
