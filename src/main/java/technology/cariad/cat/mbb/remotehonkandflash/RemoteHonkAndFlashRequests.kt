/*
 * Declares the relative endpoint path template for remote honk-and-flash requests.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import technology.cariad.cat.mbb.MBBEndpoint

val RHF_ENDPOINT = MBBEndpoint("bs/rhf/v1/{brand}/{country}/vehicles/{vin}/")
