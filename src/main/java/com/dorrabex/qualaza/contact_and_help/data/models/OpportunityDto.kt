/*
 * Holds one opportunity record as a kotlinx-serializable data class; every field is nullable and
 * defaults to null, so decoding still succeeds when any key is missing, and subTypologyList nests
 * AftersalesServiceDto entries.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches each key to the Kotlin property name because no SerialName is
 * given, so renaming a property changes the expected key.
 */
@Serializable
data class OpportunityDto(
    val opportunityId: String? = null,
    val vin: String? = null,
    val img: String? = null,
    val itemName: String? = null,
    val subTypology: String? = null,
    val subTypologyList: List<AftersalesServiceDto>? = null,
    val notes: String? = null,
    val source: String? = null,
    val preferredContactChannel: String? = null,
    val dealer: String? = null,
    val address: String? = null,
    val salesPersonId: String? = null,
    val startDate: String? = null,
    val appointmentDate: String? = null,
    val accessoryName: String? = null,
    val closedByLiass: Boolean? = null,
    val colorHex: String? = null,
    val modelTypeName: String? = null,
    val businessLine: String? = null,
    val createdDate: String? = null,
    val stageName: String? = null,
    val modelTypeLabel: String? = null
)
