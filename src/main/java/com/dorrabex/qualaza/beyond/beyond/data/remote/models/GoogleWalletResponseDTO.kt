/*
 * Serializable response holding one optional url, which is null when the payload omits it.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class GoogleWalletResponseDTO(
    val url: String? = null
)
