/*
 * Serializable holder for four optional NEDC fuel-economy and CO2 values.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class NedcTestDTO(

    val nedcUrbanFuelEconomy: Double? = null,
    val nedcCo2Emissions: Double? = null,
    val nedcCombinedFuelEconomy: Double? = null,
    val nedcExtraUrbanFuelEconomy: Double? = null

)
