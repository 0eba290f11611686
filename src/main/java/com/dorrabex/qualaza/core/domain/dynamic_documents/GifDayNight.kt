/*
 * Holds optional day and night image references tied to one image id.
 */
package com.dorrabex.qualaza.core.domain.dynamic_documents

data class GifDayNight(
    val day: String?,
    val night: String?,
    val imageId: String?
)
