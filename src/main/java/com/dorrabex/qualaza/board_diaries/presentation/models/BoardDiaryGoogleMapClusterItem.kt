/*
 * Adapts a diary map marker to the Maps utility library's ClusterItem interface, so a cluster
 * manager can group and place it. Each getter returns its constructor value unchanged, passing
 * null title, snippet or zIndex straight through.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class BoardDiaryGoogleMapClusterItem(
    val id: String,
    val itemPosition: LatLng,
    val titleText: String? = null,
    val snippetText: String? = null,
    val zIndexValue: Float? = null,
) : ClusterItem {
    override fun getPosition(): LatLng = itemPosition

    override fun getTitle(): String? = titleText

    override fun getSnippet(): String? = snippetText

    override fun getZIndex(): Float? = zIndexValue
}
