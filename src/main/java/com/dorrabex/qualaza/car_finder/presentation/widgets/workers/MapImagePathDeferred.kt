/*
 * Combines two availability flags into one and passes it, with the map image size and zoom, to
 * handleMapImageDownload, returning that call's path or null.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState

internal suspend fun CarFinderWidgetWorker.mapImagePathDeferred(
    carFinderServiceState: CarFinderServiceState?,
    isServiceAvailable: Boolean,
    areWidgetDataAvailable: Boolean,
    mapImageHeight: Int,
    mapImageWidth: Int,
    mapImageZoom: Int
): String? {
    // Map data counts as available only when both the service and the widget data are.
    val areMapDataAvailable = isServiceAvailable && areWidgetDataAvailable
    return handleMapImageDownload(
        carFinderServiceState,
        areMapDataAvailable,
        mapImageHeight,
        mapImageWidth,
        mapImageZoom
    )
}
