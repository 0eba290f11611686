/*
 * Describes the app and device behind a support case; every field may be null and defaults to
 * null.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

data class SupportCaseAppInfo(
    val appVersion: String? = null,
    val device: String? = null,
    val platform: String? = null,
    val systemVersion: String? = null
)
