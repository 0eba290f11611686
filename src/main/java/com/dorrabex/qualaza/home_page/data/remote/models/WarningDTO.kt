/*
 * Serializable warning model whose fields default to null, so missing keys still decode.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class WarningDTO(
    val type: String? = null,
    val details: DetailDTO? = null,
)
