/*
 * Holds the endpoint template and the single vendor JSON content type that both appointment
 * requests send as accepted types.
 */
package technology.cariad.cat.mbb.serviceappointment

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.mbb.MBBEndpoint

internal val OTV_ENDPOINT = MBBEndpoint("bs/otv/v1/{brand}/{country}/vehicles/{vin}/")

internal val ACCEPTED_CONTENT_TYPES = setOf(
    ContentType("application/vnd.vwg.mbb.onlineTerminvereinbarung_v2_0_1+json")
)
