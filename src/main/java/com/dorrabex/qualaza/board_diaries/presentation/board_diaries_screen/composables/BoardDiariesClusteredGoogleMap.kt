/*
 * Shows board diary locations on a Google Map and groups nearby ones into clusters.
 * BoardDiariesClusteredGoogleMap keeps the map settings and camera position in state, then passes
 * the item list to the Clustering layer. Clusters and single items are both drawn by ClusterItem,
 * a marker icon with a count on top. Tapping a single item sends its id up through
 * onClusterItemClick.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.clustering.Clustering
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryGoogleMapClusterItem
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme

@Composable
fun BoardDiariesClusteredGoogleMap(
    modifier: Modifier = Modifier,
    clusterCoordinates: List<BoardDiaryGoogleMapClusterItem>,
    onClusterItemClick: (String) -> Unit
) {
    // Held in state so it survives recomposition; the compass, toolbar and zoom buttons are off,
    // while dragging and pinch-zoom stay on.
    var uiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = false,
                mapToolbarEnabled = false,
                scrollGesturesEnabled = true,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = true
            )
        )
    }

    // The library Saver keeps the camera across configuration changes such as rotation, so the map
    // does not jump back to its start view.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    }

    GoogleMap(
        cameraPositionState = cameraPositionState,
        modifier = modifier,
        uiSettings = uiSettings
    ) {
        // Returning true from the item click handler marks the tap as consumed. A single item is
        // drawn with a count of 1, so it looks like a cluster of one.
        Clustering(
            items = clusterCoordinates,
            onClusterItemClick = {
                onClusterItemClick(it.id)
                true
            },
            clusterContent = { cluster ->
                ClusterItem(cluster.size)
            },
            clusterItemContent = {
                ClusterItem(1)
            }
        )
    }
}

@Composable
internal fun ClusterItem(
    count: Int
) {
    // TopCenter places the count over the top part of the marker icon.
    Box(contentAlignment = Alignment.TopCenter) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it with the content
        // color.
        Icon(
            painter = painterResource(R.drawable.ic_board_diary_marker),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            modifier = Modifier.padding(5.dp),
            text = count.toString(),
            color = Color(0xFF252424),
            style = Tokens.typography.label3.regular
        )
    }
}

@Preview
@Composable
private fun ClusterItemPreview() {
    // Renders one marker with a count of 1 inside the design system theme.
    LamborghiniTheme(true) {
        ClusterItem(1)
    }
}
