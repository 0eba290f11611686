/*
 * Holds one car family name as a plain string entry in a catalogue list.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class CarFamilyItem(
    val carFamily: String,
)
