/*
 * Contract for fetching paged media images for chosen clusters and a video URL by id, with
 * initApiInfoMap resetting the per-cluster paging state.
 */
package qualaza.lamborghini.features.media_gallery.repository

import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent

interface MediaGalleryRepository {
    suspend fun downloadThronImages(
        orderId: String,
        onlyDownloadForClusters: List<MediaGalleryCluster>
    ): Result<List<MediaGalleryContent>>

    suspend fun downloadThronVideo(id: String): Result<String?>
    /**
     * Call this before downloadThronImages: in MediaGalleryRepositoryImpl the map starts empty,
     * and any cluster missing from it is never downloaded.
     */
    fun initApiInfoMap()
}
