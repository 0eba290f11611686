/*
 * Turns an Ownership into analytics data in two steps. The extension copies the car model and the
 * vehicle fields into AnalyticsOwnership. The function then flattens that result into a string
 * map.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

/**
 * If the vehicle is missing, model, genericModel, vin and buildCountry all end up null.
 */
fun Ownership.toAnalyticsOwnership(): AnalyticsOwnership = AnalyticsOwnership(
    modelType = this.carModel,
    model = this.vehicle?.model,
    genericModel = this.vehicle?.genericModel,
    vin = this.vehicle?.vin,
    buildCountry = this.vehicle?.buildCountry
)

/**
 * Always returns the same five keys. Any null field becomes an empty string, so a missing vehicle
 * gives five empty values rather than absent keys.
 */
fun analyticsOwnershipToHashMap(ownership: AnalyticsOwnership): HashMap<String, String> {
    val authMap: HashMap<String, String> = hashMapOf()

    authMap["modelType"] = ownership.modelType?.value ?: ""
    authMap["model"] = ownership.model ?: ""
    authMap["genericModel"] = ownership.genericModel ?: ""
    authMap["vin"] = ownership.vin ?: ""
    authMap["buildCountry"] = ownership.buildCountry ?: ""

    return authMap
}
