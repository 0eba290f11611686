/*
 * Holds garage vehicles split into four category lists, with a check for when all four are empty.
 */
package com.dorrabex.qualaza.garage.domain.models

data class GarageAllVehicles(
    val owned: List<GarageVehicle>,
    val orders: List<GarageVehicle>,
    val saved: List<GarageVehicle>,
    val previous: List<GarageVehicle>
) {
    fun allCategoriesEmpty(): Boolean {
        return owned.isEmpty() && orders.isEmpty() && saved.isEmpty() && previous.isEmpty()
    }
}
