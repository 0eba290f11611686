/*
 * Holds shared HTTP client timeout values and the fixed base URLs of two Google Maps API hosts.
 */
package com.dorrabex.qualaza.core.data.networking.utils

object HttpClientExtConstants {
    const val CONNECTION_TIMEOUT = 30L
    const val CONNECTION_READ_TIMEOUT = 30L
    const val CONNECTION_WRITE_TIMEOUT = 30L
    const val GOOGLE_BASE_URL = "https://maps.googleapis.com/maps/api/"
    const val GOOGLE_ROUTES_URL = "https://routes.googleapis.com/"
}
