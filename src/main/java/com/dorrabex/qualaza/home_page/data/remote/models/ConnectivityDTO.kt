/*
 * Holds connectivity details decoded from a remote payload, where only the connectivity flag is
 * required.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Absent optional keys decode to null, while a payload lacking isConnectible fails to decode.
 */
@Serializable
data class ConnectivityDTO(
    val isConnectible: Boolean,
    val type: String? = null,
    val region: String? = null,
    val operationListStatus: String? = null,
    val userRole: String? = null,
    val isForceEnrolmentEnabled: Boolean? = null
)
