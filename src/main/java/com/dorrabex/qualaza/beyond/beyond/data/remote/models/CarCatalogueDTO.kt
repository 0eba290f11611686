/*
 * Serializable catalogue payload whose items list may be absent, in which case it defaults to
 * null.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class CarCatalogueDTO(
    val items: List<CarCatalogueItemDTO>?=null
)
