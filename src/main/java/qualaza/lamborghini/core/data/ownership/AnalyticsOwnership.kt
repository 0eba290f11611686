/*
 * Flat analytics view of an ownership, holding nullable car model details and the VIN.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel

data class AnalyticsOwnership(
    val modelType: CarModel?,
    val model: String?,
    val genericModel: String?,
    val vin: String?,
    val buildCountry: String?
)
