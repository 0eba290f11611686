@file:JvmName("AddDestinationRequestKt")

package technology.cariad.cat.mbb.destinationimport

import technology.cariad.cat.mbb.MBBEndpoint

/**
 * @suppress
 */
internal val DESTINATION_IMPORT_ENDPOINT =
    MBBEndpoint("destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/")
