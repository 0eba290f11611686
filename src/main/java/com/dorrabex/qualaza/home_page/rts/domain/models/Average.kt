/*
 * Groups a trip's averages; every field is nullable and may be missing.
 */
package com.dorrabex.qualaza.home_page.rts.domain.models

data class Average(
    val speed: Double?,
    val fuelConsumption: Double?,
    val electricConsumption: Double?,
    val auxConsumption: Double?,
    val recuperation: Double?
)
