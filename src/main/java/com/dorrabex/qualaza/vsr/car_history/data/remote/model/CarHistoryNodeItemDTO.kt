/*
 * Holds one car history entry as decoded by kotlinx.serialization from remote data.
 */
package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.Serializable

/**
 * Only id and lastModifiedDate have no default, so input lacking them fails to decode, while any
 * other missing key becomes null.
 */
@Serializable
data class CarHistoryNodeItemDTO(
    val id: String,
    val type: CarHistoryServiceTypeDTO? = null,
    val date: String? = null,
    val nextDate: String? = null,
    val mileage: Int? = null,
    val mileageUnit: String? = null,
    val dealer: CarHistoryNodeItemDealer? = null,
    val campaignName: String? = null,
    val opportunityId: String? = null,
    val confirmed: Boolean? = null,
    val serviceValue: String? = null,
    val packageType: String? = null,
    val nextNotificationDate: String? = null,
    val lastModifiedDate: String
)
