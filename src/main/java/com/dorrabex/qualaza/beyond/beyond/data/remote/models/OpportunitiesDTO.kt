/*
 * Converts opportunities between the serializable wire form and the domain model, in both
 * directions. Reading parses the string fields for business line, channel, source and contact
 * channel into enums, and writing turns them back into strings. Other fields are copied unchanged,
 * and the list wrappers convert each element.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import kotlinx.serialization.Serializable

@Serializable
data class OpportunitiesDTO(
    val opportunities: List<OpportunityDTO>
)


/**
 * Case-insensitive match on each Source's value; returns null when nothing matches.
 */
fun String.toSource() = Source.entries.firstOrNull { it.value.equals(this, true) }

/**
 * Same lookup as toSource, but over BusinessLineChannel values.
 */
fun String.toBusinessLineChannel() = BusinessLineChannel.entries.firstOrNull { it.value.equals(this, true) }

/**
 * valueOf throws IllegalArgumentException on an unmatched name. Spaces become underscores, and
 * only channel is uppercased, so channel "a b" looks up A_B.
 */
fun OpportunityDTO.toOpportunity() = Opportunity(
    businessLine = businessLine?.replace(" ", "_")?.let { BusinessLine.valueOf(it) },
    vin = vin,
    itemName = itemName,
    subTypology = subTypology,
    notes = notes,
    channel = channel?.replace(" ", "_")?.uppercase()?.let { BusinessLineChannel.valueOf(it) },
    source = source?.toSource(),
    campaignId = campaignId,
    preferredContactChannel = preferredContactChannel?.let { ContactMethodType.valueOf(it) },
    modelType = modelType,
    genericModel = genericModel,
    startDate = startDate,
    liveStreaming = liveStreaming,
    dealerId = dealerId,
    salesPersonId = salesPersonId,
    createdDate = createdDate,
    stageName = stageName
)

fun OpportunitiesDTO.toOpportunities() = Opportunities(opportunities.map { it.toOpportunity() })

fun Opportunities.toOpportunitiesDTO() = OpportunitiesDTO(opportunities.map { it.toOpportunityDTO() })

/**
 * Writes each enum's value, or toRequest for the contact method, rather than the constant name
 * parsed above.
 */
fun Opportunity.toOpportunityDTO() = OpportunityDTO(
    businessLine = businessLine?.value,
    vin = vin,
    itemName = itemName,
    subTypology = subTypology,
    notes = notes,
    channel = channel?.value,
    source = source?.value,
    campaignId = campaignId,
    preferredContactChannel = preferredContactChannel?.toRequest,
    modelType = modelType,
    genericModel = genericModel,
    startDate = startDate,
    liveStreaming = liveStreaming,
    dealerId = dealerId,
    salesPersonId = salesPersonId,
    createdDate = createdDate,
    stageName = stageName
)
