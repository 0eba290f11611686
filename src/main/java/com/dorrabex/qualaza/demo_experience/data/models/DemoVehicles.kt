/*
 * Serializable wrapper; items defaults to null when the input omits the list.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DemoVehicles(
    val items: List<DemoVehicleDto>? = null
) {

}
