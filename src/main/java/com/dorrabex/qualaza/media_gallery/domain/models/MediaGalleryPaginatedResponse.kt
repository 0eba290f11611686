/*
 * Holds one page of gallery contents, an optional page count and next-page tokens.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

data class MediaGalleryPaginatedResponse(
    val contents: List<MediaGalleryContent> = listOf(),
    val pageCount: Int? = null,
    val nextPageTokens: List<String> = listOf(),
)
