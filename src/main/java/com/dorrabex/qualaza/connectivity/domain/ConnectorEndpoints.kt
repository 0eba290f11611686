package com.dorrabex.qualaza.connectivity.domain

import android.net.Uri

/**
 * One set of base URIs for one connector type in one environment.
 */
data class ConnectorEndpoints(
    val oAuthURL: Uri,
    val falBaseURL: Uri,
    val malBaseURL: Uri,
    val hereBaseUrl: Uri,
    val hereRouteBaseUrl: Uri
)
