/*
 * Domain catalogue whose items list is never null, unlike its DTO counterpart.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

data class CarCatalogue(
    val items: List<CarCatalogueItem>
)
