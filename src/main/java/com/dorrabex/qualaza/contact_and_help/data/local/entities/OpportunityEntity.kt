/*
 * Holds one opportunity record as a plain value; only opportunityId is required, and every other
 * field falls back to null or, for opportunityType, to UNSPECIFIED.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.entities

import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceDto
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType

/**
 * As a data class, equals, hashCode and copy cover every field, including each entry of
 * subTypologyList; dates stay as unparsed strings.
 */
data class OpportunityEntity(
    val opportunityId: String,
    val vin: String? = null,
    val img: String? = null,
    val itemName: String? = null,
    val subTypology: String? = null,
    val subTypologyList: List<AftersalesServiceDto>? = null,
    val notes: String? = null,
    val source: String? = null,
    val accessoryName: String? = null,
    val preferredContactChannel: String? = null,
    val dealer: String? = null,
    val address: String? = null,
    val salesPersonId: String? = null,
    val startDate: String? = null,
    val appointmentDate: String? = null,
    val closedByLiass: Boolean? = null,
    val opportunityType: OpportunityType = OpportunityType.UNSPECIFIED,
    val colorHex: Long? = null,
    val modelTypeName: String? = null,
    val businessLine: String? = null,
    val createdDate: String? = null,
    val stageName: String? = null,
    val modelTypeLabel: String? = null
)
