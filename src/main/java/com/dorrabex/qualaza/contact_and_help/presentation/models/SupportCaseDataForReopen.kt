/*
 * Serializable bundle of a support case's id and request type, plus topic, vin and contact method,
 * each defaulting to null.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.models

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import kotlinx.serialization.Serializable

@Serializable
data class SupportCaseDataForReopen(
    val id: String,
    val type: DisplayableRequestType,
    val topic: String? = null,
    val vin: String? = null,
    val contactMethod: String? = null
)
