/*
 * Holds a board diary's display data, with stats as preformatted strings that default to empty,
 * and turns its trips into map routes off the calling thread.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class DetailedBoardDiaryUI(
    val id: String,
    val title: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val tags: List<String> = listOf(),
    val trips: List<DetailedTripUI> = listOf(),
    val elapsedTime: String = "",
    val coveredDistance: String = "",
    val averageSpeed: String = "",
    val maximumSpeed: String = "",
    val maxAccLong: String = "",
    val maxAccLat: String = "",
    val maxAltitude: String = "",
    val avgFuelConsumption: String = "",
    val notes: String = "",
    val memories: List<MemoryVideoUI> = listOf(),
    val images: List<BoardDiaryImageUI> = listOf(),
    val media: List<BoardDiaryDetailsMedia> = emptyList()
) {

    /**
     * Runs on the Default dispatcher, so callers may invoke it from the main thread; routes come
     * out in the same order as trips.
     */
    suspend fun getRoutes(): List<TwoPointsRouteConfiguration> {
        return withContext(Dispatchers.Default) {
            // Trips without data points are dropped because first() and last() below would throw
            // on an empty list; for example, three trips with one empty yield two routes.
            val tripsList = trips.filter { it.dataPoints.isNotEmpty() }

            return@withContext tripsList.map {
                // A trip with one point gives the same start and end and a one-point path.
                TwoPointsRouteConfiguration(
                    LatLng(it.dataPoints.first().lat, it.dataPoints.first().long),
                    LatLng(it.dataPoints.last().lat, it.dataPoints.last().long),
                    null,
                    null,
                    it.dataPoints.map { LatLng(it.lat, it.long) },
                )
            }
        }
    }

}
