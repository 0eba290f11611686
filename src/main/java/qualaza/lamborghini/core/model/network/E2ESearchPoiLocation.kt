/*
 * Holds the address parts of a place; only the location type must be given, and every text field
 * starts empty and can be changed later.
 */
package qualaza.lamborghini.core.model.network

data class E2ESearchPoiLocation(
    val googleLocType: GoogleLocType,
    var country: String = "",
    var route: String = "",
    var postalCode: String = "",
    var streetNumber: String = "",
    var formattedAddress: String = "",
    var countryCode: String = "",
)
