/*
 * Describes the payload for opening a support case: required account, routing, locale, reason and
 * message fields, plus optional case context that defaults to null.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding accept input that lacks those keys.
 */
@Serializable
internal data class OpenSupportCaseRequestDto(
    val accountId: String,
    val source: String,
    val channel: String,
    val language: String,
    val country: String,
    val contactReason: String,
    val contactMethod: String? = null,
    val topic: String? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val parentCaseId: String? = null,
    val dealer: String? = null,
    val message: String,
    val attachments: List<String>? = null,
    val logs: List<String>? = null,
    val appInfo: SupportCaseAppInfoDto? = null
)
