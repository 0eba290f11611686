@file:JvmName("ConnectionTestRequestKt")

package technology.cariad.cat.mbb.connectiontest

import technology.cariad.cat.mbb.MBBEndpoint

/**
 * Description of CTS REST endpoint.
 */
internal val CTS_ENDPOINT = MBBEndpoint(
    path = "bs/connectiontest/v1/vehicles/{vin}/"
)
