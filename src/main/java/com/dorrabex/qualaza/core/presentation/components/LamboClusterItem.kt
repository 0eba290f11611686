package com.dorrabex.qualaza.core.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.dorrabex.qualaza.media_gallery.domain.models.PlaceCategory

/**
 * Item added to a map cluster, carrying an id, position, title, snippet and place category.
 */
data class LamboClusterItem(
    val id: String,
    val itemPosition: LatLng,
    val itemTitle: String,
    val itemSnippet: String,
    val category: PlaceCategory
) : ClusterItem {
    /**
     * Only position, title and snippet are exposed to ClusterItem. The id and category are kept
     * for the app's own lookups.
     */
    override fun getPosition() = itemPosition
    override fun getTitle() = itemTitle

    override fun getSnippet() = itemSnippet

    /**
     * Every item returns the same z-index, so overlap order is not set here.
     */
    override fun getZIndex() = 0f
}
