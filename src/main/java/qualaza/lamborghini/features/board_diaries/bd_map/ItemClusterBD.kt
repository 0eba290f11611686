/*
 * Wraps a BoardDiary as a map point for the clustering library, which reads position, title,
 * snippet and z-index through the ClusterItem overrides, while getBD hands the wrapped diary back.
 */
package qualaza.lamborghini.features.board_diaries.bd_map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import qualaza.lamborghini.core.domain.entities.BoardDiary

class ItemClusterBD(lat: Double, lng: Double, private val bd: BoardDiary, title: String? = null, snippet: String? = null) :
    ClusterItem {

    /**
     * Built once in init from the constructor's lat and lng, so an item never moves after
     * creation.
     */
    private val position: LatLng

    private val title: String?
    private val snippet: String?

    init {
        position = LatLng(lat, lng)
        this.title = title
        this.snippet = snippet
    }

    override fun getPosition(): LatLng {
        return position
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getSnippet(): String? {
        return snippet
    }

    // The served clustering library asks every item for a z-index; null keeps its default order.
    override fun getZIndex(): Float? = null

    fun getBD(): BoardDiary {
        return bd
    }
}
