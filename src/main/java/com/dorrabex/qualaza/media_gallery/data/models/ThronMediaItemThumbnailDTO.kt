/*
 * Wraps a thumbnail URL for kotlinx.serialization; if the url key is absent, decoding yields null
 * instead of failing.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ThronMediaItemThumbnailDTO(val url: String? = null)
