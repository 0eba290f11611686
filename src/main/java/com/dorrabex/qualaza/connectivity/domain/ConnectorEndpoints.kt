/*
 * Holds the five base URIs a connector needs: OAuth, FAL, MAL and the two HERE services.
 * onLocalBackend returns a new instance whose URIs have each gone through a string round trip,
 * leaving the original unchanged.
 */
package com.dorrabex.qualaza.connectivity.domain

import android.net.Uri
import com.dorrabex.qualaza.core.data.networking.utils.onLocalBackend

data class ConnectorEndpoints(
    val oAuthURL: Uri,
    val falBaseURL: Uri,
    val malBaseURL: Uri,
    val hereBaseUrl: Uri,
    val hereRouteBaseUrl: Uri
)

/** The same endpoints on the local backend when the setting names one (see onLocalBackend). */
fun ConnectorEndpoints.onLocalBackend() = ConnectorEndpoints(
    oAuthURL = Uri.parse(oAuthURL.toString().onLocalBackend()),
    falBaseURL = Uri.parse(falBaseURL.toString().onLocalBackend()),
    malBaseURL = Uri.parse(malBaseURL.toString().onLocalBackend()),
    hereBaseUrl = Uri.parse(hereBaseUrl.toString().onLocalBackend()),
    hereRouteBaseUrl = Uri.parse(hereRouteBaseUrl.toString().onLocalBackend()),
)
