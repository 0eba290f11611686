/*
 * Wraps a list of car family entries for the catalogue, one CarFamilyItem per family.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class CarFamiliesCarCatalogue(
    val items: List<CarFamilyItem>,
)
