/*
 * Defines the endpoint template shared by vehicle status report requests.
 */
package technology.cariad.cat.mbb.status

import technology.cariad.cat.mbb.MBBEndpoint

internal val VSR_ENDPOINT = MBBEndpoint("bs/vsr/v1/{brand}/{country}/vehicles/{vin}/")
