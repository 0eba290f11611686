/*
 * Holds one car-history opportunity record decoded through kotlinx.serialization; only
 * opportunityId is non-nullable, and dates stay as unparsed strings.
 */
package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so a default Json instance requires every key to be present,
 * even for the nullable fields.
 */
@Serializable
data class CarHistoryOpportunityDTO(
    val opportunityId: String,
    val vin: String?,
    val img: String?,
    val itemName: String?,
    val subTypology: String?,
    val notes: String?,
    val source: String?,
    val preferredContactChannel: String?,
    val dealer: String?,
    val address: String?,
    val salesPersonId: String?,
    val startDate: String?,
    val appointmentDate: String?,
    val closedByLiass: Boolean?
)
