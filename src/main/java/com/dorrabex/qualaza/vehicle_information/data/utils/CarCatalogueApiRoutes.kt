/*
 * Holds the car catalogue endpoint paths as singleton route objects. The braced segments, such as
 * {modelType} and {modelYear}, are placeholders that must be filled in before a request is made.
 */
package com.dorrabex.qualaza.vehicle_information.data.utils

sealed class CarCatalogueApiRoutes(val path: String) {
    object CarFamiliesRoute : CarCatalogueApiRoutes(
        "/unica/my/car-catalogue/car-families"
    )

    object CarCatalogueModelTypeRoute : CarCatalogueApiRoutes(
        "/unica/my/car-catalogue/{modelType}"
    )

    object CarCatalogueModelTypeAndYearRoute : CarCatalogueApiRoutes(
        "/unica/my/car-catalogue/{modelType}/{modelYear}"
    )
}
