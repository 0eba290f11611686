/*
 * Holds one opportunity record for kotlinx.serialization to encode and decode; every field is
 * nullable and defaults to null, so decoding still succeeds when any key is missing.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Dates stay as raw strings, and no format is parsed or checked here.
 */
@Serializable
data class OpportunityDTO(
    val businessLine: String? = null,
    val vin: String? = null,
    val itemName: String? = null,
    val subTypology: String? = null,
    val notes: String? = null,
    val channel: String? = null,
    val source: String? = null,
    val campaignId: String? = null,
    val preferredContactChannel: String? = null,
    val modelType: String? = null,
    val genericModel: String? = null,
    val startDate: String? = null,
    val liveStreaming: Boolean? = null,
    val dealerId: String? = null,
    val salesPersonId: String? = null,
    val createdDate: String? = null,
    val stageName: String? = null
)
