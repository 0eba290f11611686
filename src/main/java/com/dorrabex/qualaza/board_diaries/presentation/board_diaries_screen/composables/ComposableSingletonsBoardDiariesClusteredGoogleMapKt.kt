/*
 * Holds shared composable lambdas for the clustered map's markers. One draws ClusterItem with a
 * fixed count. Another passes each cluster's size to ClusterItem, so the number shown follows the
 * cluster. The third draws the board diary marker drawable for a single item, untinted so its own
 * colours show. It ignores the item, so every single marker looks the same.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.google.maps.android.clustering.Cluster
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryGoogleMapClusterItem

internal object `ComposableSingletons$BoardDiariesClusteredGoogleMapKt` {

    // Cluster item with a fixed count of 23.
    internal val `lambda$-401229246`: @Composable (() -> Unit) =
        @Composable {
            // The count is fixed at 23 and not read from any Cluster, so this renders without map
            // data.
            ClusterItem(23)
        }

    // Cluster marker showing how many items the cluster holds.
    internal val `lambda$211323976`: @Composable ((Cluster<BoardDiaryGoogleMapClusterItem>) -> Unit) =
        @Composable { cluster ->
            ClusterItem(cluster.size)
        }

    // Marker for a single board diary item.
    internal val `lambda$1069975014`: @Composable ((BoardDiaryGoogleMapClusterItem) -> Unit) =
        @Composable { item ->
            Icon(
                painter = painterResource(id = R.drawable.ic_board_diary_marker),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

}
