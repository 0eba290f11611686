package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.runtime.Composable

import com.google.maps.android.clustering.Cluster

/**
 * Kept in an object, so one lambda is reused for every cluster.
 */
internal object ComposableSingletonsLamboMapKt {
  // Badge showing how many items a cluster holds
  internal val clusterContent: @Composable (Cluster<LamboClusterItem>) -> Unit = { cluster ->
      LamboClusterBadge(cluster.size)
  }
}
