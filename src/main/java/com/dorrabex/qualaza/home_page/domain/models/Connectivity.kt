/*
 * Immutable connectivity state: only isConnectible is required, and every other detail defaults to
 * null.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class Connectivity(
    val isConnectible: Boolean,
    val type: String? = null,
    val region: String? = null,
    val operationListStatus: String? = null,
    val userRole: String? = null,
    val isForceEnrolmentEnabled: Boolean? = null,
)
