/*
 * Endpoint templates for the geofencing, speed alert and valet alert services. Each carries brand,
 * country and vin placeholders and ends in a slash.
 */
package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.mbb.MBBEndpoint

val GEOFENCING_ENDPOINT: MBBEndpoint =
    MBBEndpoint("bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/")
val SPEED_ALERT_ENDPOINT: MBBEndpoint =
    MBBEndpoint("bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/")
val VALET_ALERT_ENDPOINT: MBBEndpoint =
    MBBEndpoint("bs/valetalert/v1/{brand}/{country}/vehicles/{vin}/")
