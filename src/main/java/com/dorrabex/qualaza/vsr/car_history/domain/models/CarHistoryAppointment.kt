/*
 * Serializable sealed states for a car-history appointment: Manage and Waiting each keep an
 * opportunity id, while ToBook carries no data.
 */
package com.dorrabex.qualaza.vsr.car_history.domain.models

import kotlinx.serialization.Serializable

@Serializable
sealed class CarHistoryAppointment {
    @Serializable
    data class Manage(val opportunityId: String) : CarHistoryAppointment()

    @Serializable
    data class Waiting(val opportunityId: String) : CarHistoryAppointment()

    @Serializable
    data object ToBook : CarHistoryAppointment()
}
