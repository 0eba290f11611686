/*
 * Carries one timeline activity decoded from remote data, nesting dealer details as a DealerDTO
 * and keeping dates as unparsed strings.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so absent keys decode to null rather than failing.
 */
@Serializable
data class TimeLineActivityDTO(
    val id: String? = null,
    val type: String? = null,
    val date: String? = null,
    val nextDate: String? = null,
    val mileage: Int? = null,
    val mileageUnit: String? = null,
    val dealer: DealerDTO? = null,
    val address: String? = null,
    val campaignName: String? = null,
    val opportunityId: String? = null,
    val confirmed: Boolean? = null,
    val serviceValue: String? = null,
    val packageType: String? = null,
    val nextNotificationDate: String? = null,
    val lastModifiedDate: String? = null
)
