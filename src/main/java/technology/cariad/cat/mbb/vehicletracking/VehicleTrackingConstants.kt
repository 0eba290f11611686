/*
 * Path template shared by the vehicle tracking requests, with brand, country and vin placeholders.
 */
package technology.cariad.cat.mbb.vehicletracking

import technology.cariad.cat.mbb.MBBEndpoint

val VTS_ENDPOINT = MBBEndpoint("vts/fal/v1/{brand}/{country}/vehicles/{vin}/")
