/*
 * Shows a fixed-height satellite map with rounded corners that draws each non-empty route as a
 * line from its first to its last point and places one numbered memory marker per item in markers.
 * Route points are converted from UnicaLatLng to map LatLng here, and each marker is numbered by
 * its position in the list through MemoryMapMarker.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun BoardDiariesGenericMap(
    routes: List<List<UnicaLatLng>>,
    markers: List<MemoryVideoUI>
) {
    // Empty routes are dropped before mapping because first() and last() throw on an empty list,
    // and if none remain, null is passed instead of an empty list. For example, [[], [A, B, C]]
    // yields one configuration with start A, end C and route A, B, C.
    LamboMap(
        modifier = Modifier
            .height(281.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2)),
        mapConfiguration = MapConfiguration(style = LamboMapStyle.SATELLITE),
        routes = routes
            .filter { it.isNotEmpty() }
            .ifEmpty { null }
            ?.map { route ->
                TwoPointsRouteConfiguration(
                    start = LatLng(route.first().lat, route.first().long),
                    end = LatLng(route.last().lat, route.last().long),
                    route = route.map { LatLng(it.lat, it.long) }
                )
            },
        additionalMapContent = {
            markers.forEachIndexed { i, marker ->
                MemoryMapMarker(i, marker)
            }
        }
    )
}
