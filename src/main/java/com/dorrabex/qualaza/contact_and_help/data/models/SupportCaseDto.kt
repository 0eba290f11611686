/*
 * Carries one support case through kotlinx.serialization: identifiers, topic, status, vehicle and
 * order references, dates, app details and the responsible dealer.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits any field still
 * decodes. Dates stay unparsed strings.
 */
@Serializable
data class SupportCaseDto(
    val caseId: String? = null,
    val caseNumber: String? = null,
    val type: String? = null,
    val topic: String? = null,
    val status: String? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val modelType: String? = null,
    val modelTypeLabel: String? = null,
    val message: String? = null,
    val openDate: String? = null,
    val closeDate: String? = null,
    val appInfo: SupportCaseAppInfoDto? = null,
    val responsibleDealer: DealerDTO? = null,
)
