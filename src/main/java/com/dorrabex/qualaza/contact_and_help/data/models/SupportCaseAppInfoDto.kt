/*
 * Holds optional app, device, platform and system version text as a kotlinx-serializable model,
 * each defaulting to null.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SupportCaseAppInfoDto(
    val appVersion: String? = null,
    val device: String? = null,
    val platform: String? = null,
    val systemVersion: String? = null
)
