/*
 * Keeps the gallery's filter state, an optional date range plus an ordered list of filter items,
 * and decides whether a content item passes. The list starts as a copy of five base filters: one
 * date filter and four cluster filters weighted 0 to 3. Every change swaps items for the copies
 * returned by setHighlighted or setVisible. setFilter also moves highlighted cluster filters to
 * index 1 and places unhighlighted ones by weight, so getAll reflects both state and order.
 */
package qualaza.lamborghini.features.media_gallery.model

import qualaza.lamborghini.core.utils.moveToPosition
import java.util.Date

class MediaGalleryFilters(
    private var _startDate: Date? = null,
    private var _endDate: Date? = null,
    private var _all: MutableList<MediaGalleryFilterItem> = mutableListOf(),
) {
    private val baseFilters: List<MediaGalleryFilterItem> = listOf(
        MediaGalleryFilterDates(
            id = 0,
            label = "media_gallery_date_filter",
        ),
        MediaGalleryFilterCluster(
            id = 1,
            clusters = listOf(MediaGalleryCluster.AD_PERSONAM),
            label = "media_gallery_ad_personam",
            weight = 0,
        ),
        MediaGalleryFilterCluster(
            id = 2,
            clusters = listOf(MediaGalleryCluster.LA_PRIMA),
            label = "media_gallery_la_prima",
            weight = 1,
        ),
        MediaGalleryFilterCluster(
            id = 3,
            clusters = listOf(MediaGalleryCluster.EVENTS, MediaGalleryCluster.RESTORATIONS),
            label = "media_gallery_polo_storico",
            weight = 2,
        ),
        MediaGalleryFilterCluster(
            id = 4,
            clusters = listOf(MediaGalleryCluster.ADDED_BY_ME),
            label = "media_gallery_added_by_me",
            weight = 3,
        ),
    )

    init {
        // Runs after baseFilters is built, so any list passed as _all is discarded and the working
        // list always starts as a mutable copy of the base filters.
        _all = baseFilters.toMutableList()
    }

    private val _activeClusterFilters: List<MediaGalleryFilterCluster>
        get() = _all.filterIsInstance<MediaGalleryFilterCluster>().filter { it.highlighted }

    val startDate: Date?
        get() = _startDate

    val endDate: Date?
        get() = _endDate

    fun isDateFilterActive(): Boolean = _startDate != null && _endDate != null

    fun isClustersFilterActive(): Boolean = _activeClusterFilters.isNotEmpty()

    fun getAll(): List<MediaGalleryFilterItem> = _all

    /**
     * With no highlighted cluster this falls back to all base cluster filters in weight order 0 to
     * 3; otherwise it returns the highlighted ones in list order.
     */
    fun getSortedActiveClusterFilters(): List<MediaGalleryFilterCluster> {
        return if (isClustersFilterActive()) {
            _activeClusterFilters.toList()
        } else {
            baseFilters.filterIsInstance<MediaGalleryFilterCluster>()
        }
    }

    fun getCompleteFilteringConditionForImage(image: MediaGalleryContent): Boolean {
        // Both bounds are inclusive, since only dates strictly before start or after end fail; an
        // image without a creation date fails only while the date filter is active.
        if (isDateFilterActive() &&
            (image.creationDate == null ||
                    image.creationDate!! < _startDate!! ||
                    image.creationDate!! > _endDate!!)
        ) {
            return false
        }

        // Highlighted filters combine with OR: with only id 3 highlighted, both EVENTS and
        // RESTORATIONS images pass.
        if (isClustersFilterActive() &&
            _activeClusterFilters.none { it.clusters.contains(image.cluster) }
        ) {
            return false
        }

        return true
    }

    fun setDates(start: Date?, end: Date?) {
        _startDate = start
        _endDate = end
        _all.replaceAll { filter ->
            if (filter is MediaGalleryFilterDates) filter.setHighlighted(true) else filter
        }
    }

    fun clearDates() {
        _startDate = null
        _endDate = null
        _all.replaceAll { filter ->
            if (filter is MediaGalleryFilterDates) filter.setHighlighted(false) else filter
        }
    }

    fun setFilter(cluster: MediaGalleryCluster?, active: Boolean) {
        // A null cluster, or one that no filter contains, changes nothing; otherwise the first
        // filter containing it is used.
        if (cluster == null) return

        val filter = _all.filterIsInstance<MediaGalleryFilterCluster>()
            .find { it.clusters.contains(cluster) }
        filter?.let { setFilter(it, active) }
    }

    fun setFilter(filter: MediaGalleryFilterCluster, active: Boolean) {
        // Activated filters move to position 1; deactivated ones move just before
        // the first inactive cluster with a higher weight, or to the end.
        val newPosition = if (!active) {
            var position = _all.lastIndex
            for ((index, item) in _all.withIndex()) {
                if (item is MediaGalleryFilterCluster &&
                    !item.highlighted &&
                    item.weight > filter.weight
                ) {
                    // Example: with the list in base order and AD_PERSONAM highlighted,
                    // deactivating it finds LA_PRIMA at index 2 with weight 1, which is above 0,
                    // giving position 1.
                    position = index - 1
                    break
                }
            }
            position
        } else {
            1
        }

        // The move happens before the highlight change, so the scan above sees the old flag; the
        // update then matches by id because the item's index has changed.
        _all.moveToPosition(filter, newPosition)
        _all.replaceAll { item ->
            if (item is MediaGalleryFilterCluster && item.id == filter.id) {
                item.setHighlighted(active)
            } else {
                item
            }
        }
    }

    fun updateFilterVisibilityByCluster(cluster: MediaGalleryCluster, visible: Boolean) {
        _all.replaceAll { item ->
            if (item is MediaGalleryFilterCluster && item.clusters.contains(cluster)) {
                item.setVisible(visible)
            } else {
                item
            }
        }
    }

    fun clearFilters() {
        clearDates()
        val clustersToReset = baseFilters.filterIsInstance<MediaGalleryFilterCluster>()
            .map { it.id }
        clustersToReset.forEach { id ->
            _all.find { it.id == id }?.let { setFilter(it as MediaGalleryFilterCluster, false) }
        }
    }
}
