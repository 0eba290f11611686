/*
 * Holds one slideshow entry: an integer order, which is never null, plus nullable text and image.
 */
package com.dorrabex.qualaza.manuals.data.mappers

data class VMSlideshow(
    val order: Int,
    val text: String?,
    val image: String?
)
