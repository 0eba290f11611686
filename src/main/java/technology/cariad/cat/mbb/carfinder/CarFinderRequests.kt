package technology.cariad.cat.mbb.carfinder

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.mbb.MBBEndpoint

/**
 * The media type name and version of the Car Finder service.
 */
private const val CAR_FINDER_SERVICE_ACCEPT_HEADER = "application/vnd.vwg.mbb.CarFinderService_v2_0_1+json"
/**
 * The content type for the Car Finder service.
 */
internal val CAR_FINDER_V2_CONTENT_TYPE = ContentType(CAR_FINDER_SERVICE_ACCEPT_HEADER)
/**
 * The endpoint for Car Finder.
 */
private const val CAR_FINDER_URL = "bs/cf/v1/{brand}/{country}/vehicles/{vin}/"
/**
 * The path holds brand, country and vin placeholders, so it is a template to fill per vehicle.
 */
internal val CF_ENDPOINT = MBBEndpoint(CAR_FINDER_URL)
