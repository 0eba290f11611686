/*
 * Per-day record that kotlinx.serialization reads and writes, with every field optional.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept objects that lack any of these keys.
 */
@Serializable
data class DemoVehicleDailyExperienceDto(
    val day: String? = null,
    val date: String? = null,
    val bottom: Int? = null,
    val top: Int? = null
)
