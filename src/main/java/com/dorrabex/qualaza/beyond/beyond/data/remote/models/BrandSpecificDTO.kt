/*
 * Serializable holder for an optional lfsModelCode, which is null when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class BrandSpecificDTO(
    val lfsModelCode:  String? =null,
)
