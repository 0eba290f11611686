/*
 * Holds the nullable video, image and text strings of one video item.
 */
package com.dorrabex.qualaza.manuals.data.mappers

data class VMVideo(
    val video: String?,
    val image: String?,
    val text: String?
)
