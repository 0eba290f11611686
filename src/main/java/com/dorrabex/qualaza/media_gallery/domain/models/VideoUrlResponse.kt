/*
 * Pairs a video URL with the ThronChannelType it belongs to.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

data class VideoUrlResponse(
    val url: String,
    val channelType: ThronChannelType
)
