/*
 * Groups a trip's distance figures; every field is nullable.
 */
package com.dorrabex.qualaza.home_page.rts.domain.models

data class Distance(
    val mileage: Double?,
    val rangeGain: Double?,
    val zeroEmission: Double?
)
