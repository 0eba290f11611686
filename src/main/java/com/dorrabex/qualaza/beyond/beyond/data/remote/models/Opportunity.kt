/*
 * Holds the details of one opportunity as an immutable value; every property is nullable and
 * defaults to null, so callers pass only the fields they know by name.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine

/**
 * As a data class, equals and hashCode compare all seventeen properties, so two instances that
 * differ only in stageName are unequal.
 */
data class Opportunity(
    val businessLine: BusinessLine? = null,
    val vin: String? = null,
    val itemName: String? = null,
    val subTypology: String? = null,
    val notes: String? = null,
    val channel: BusinessLineChannel? = null,
    val source: Source? = null,
    val campaignId: String? = null,
    val preferredContactChannel: ContactMethodType? = null,
    val modelType: String? = null,
    val genericModel: String? = null,
    val startDate: String? = null,
    val liveStreaming: Boolean? = null,
    val dealerId: String? = null,
    val salesPersonId: String? = null,
    val createdDate: String? = null,
    val stageName: String? = null
)
