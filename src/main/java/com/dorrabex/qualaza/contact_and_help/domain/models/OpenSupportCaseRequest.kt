/*
 * Holds what is needed to open a support case, where account, language, country, contact reason
 * and message must be given and every other field may be left out.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType

/**
 * Source and channel both default to the same fixed label unless the caller passes other values,
 * and every nullable field defaults to null, so a minimal request sets only the five required
 * values.
 */
data class OpenSupportCaseRequest(
    val accountId: String,
    val source: String = "App Unica",
    val channel: String = "App Unica",
    val language: String,
    val country: String,
    val contactReason: RequestsTypeFilter,
    val contactMethod: ContactMethodType? = null,
    val topic: RequestsTopicFilter? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val parentCaseId: String? = null,
    val dealer: String? = null,
    val message: String,
    val attachments: List<String>? = null,
    val logs: List<String>? = null,
    val appInfo: SupportCaseAppInfo? = null
)
