/*
 * Defines the profile timer backend endpoint, with a {vin} placeholder.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import technology.cariad.cat.mbb.MBBEndpoint

val RPT_ENDPOINT = MBBEndpoint("bs/profiletimer/v1/vehicles/{vin}/")
