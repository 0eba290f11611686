/*
 * Maps the car-family catalogue response into the domain model, one item per entry.
 */
package com.dorrabex.qualaza.vehicle_information.data.mappers

import com.dorrabex.qualaza.vehicle_information.data.models.CarFamiliesCarCatalogueDto
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamilyItem

fun CarFamiliesCarCatalogueDto.toCarFamiliesCarCatalogue(): CarFamiliesCarCatalogue {
    // A null list yields an empty list, and a null family name yields an empty string.
    return CarFamiliesCarCatalogue(
        items = items?.map { itemApi ->
            CarFamilyItem(
                carFamily = itemApi.carFamily ?: ""
            )
        } ?: emptyList()
    )
}
