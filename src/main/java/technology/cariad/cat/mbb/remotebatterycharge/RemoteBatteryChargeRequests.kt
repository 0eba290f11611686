/*
 * Endpoint paths for battery-charge calls; the FAL path adds brand and country segments before the
 * VIN.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import technology.cariad.cat.mbb.MBBEndpoint

val RBC_FAL_ENDPOINT = MBBEndpoint("bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/")
val RBC_MAL_ENDPOINT = MBBEndpoint("bs/batterycharge/v1/vehicles/{vin}/")
