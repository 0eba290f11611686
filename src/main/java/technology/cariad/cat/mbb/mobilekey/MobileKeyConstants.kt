/*
 * Shared mobile key API paths; the vehicle path holds brand, country and VIN placeholders.
 */
package technology.cariad.cat.mbb.mobilekey

import technology.cariad.cat.mbb.MBBEndpoint

val MK_ENDPOINT = MBBEndpoint(path = "bs/mobilekey/v1/")

val MK_VEHICLE_ENDPOINT =
    MBBEndpoint(
        path = "bs/mobilekey/v1/{brand}/{country}/vehicles/{vin}/"
    )
