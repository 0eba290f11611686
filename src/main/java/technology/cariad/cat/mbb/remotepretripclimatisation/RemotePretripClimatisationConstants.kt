/*
 * Holds the endpoint template that this package's climatisation requests share.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import technology.cariad.cat.mbb.MBBEndpoint

val RPC_ENDPOINT = MBBEndpoint("bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/")
