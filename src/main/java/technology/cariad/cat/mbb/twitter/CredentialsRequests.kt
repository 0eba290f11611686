/*
 * Path template for Twitter service requests, filled with brand, country and VIN.
 */
package technology.cariad.cat.mbb.twitter

import technology.cariad.cat.mbb.MBBEndpoint

internal val TWITTER_ENDPOINT = MBBEndpoint(
    "social/twitter/v1/{brand}/{country}/vehicles/{vin}/"
)
