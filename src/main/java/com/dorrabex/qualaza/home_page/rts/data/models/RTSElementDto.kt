/*
 * One serializable entry: a date string, a main value and nested percentages.
 */
package com.dorrabex.qualaza.home_page.rts.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RTSElementDto(
    val date: String,
    val mainValue: Float,
    val percents: PercentsDto,
)
