/*
 * Holds the URL template for remote-heating vehicle requests.
 */
package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.mbb.MBBEndpoint

internal val RAH_ENDPOINT = MBBEndpoint("bs/rs/v1/{brand}/{country}/vehicles/{vin}/")
