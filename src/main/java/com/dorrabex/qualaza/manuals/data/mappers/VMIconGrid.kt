/*
 * Holds one serializable icon grid item whose title, text and image may each be null.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import kotlinx.serialization.Serializable

@Serializable
data class VMIconGrid(
    val title: String?,
    val text: String?,
    val image: String?
)
