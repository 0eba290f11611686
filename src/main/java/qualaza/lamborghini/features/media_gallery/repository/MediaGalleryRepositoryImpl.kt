package qualaza.lamborghini.features.media_gallery.repository

import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.model.ThronChannelType
import qualaza.lamborghini.features.media_gallery.model.ThronResponseEntity
import qualaza.lamborghini.features.media_gallery.model.ThronVideoResponseEntity
import qualaza.lamborghini.features.media_gallery.model.mapToMediaGalleryImagesList
import qualaza.lamborghini.features.media_gallery.service.MediaGalleryServices
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

class MediaGalleryRepositoryImpl @Inject constructor(
    private val mediaGalleryServices: MediaGalleryServices
) : MediaGalleryRepository {

    /**
     * Map that contains the following info for each [MediaGalleryCluster]:
     * - Current page
     * - Next page token
     */
    private var thronApiInfoMap: MutableMap<MediaGalleryCluster, ThronApiInfo> = mutableMapOf()

    // Initialize the thron api info map
    override fun initApiInfoMap() {
        // Only clusters in this map are ever downloaded; each starts at page 1 with a null token,
        // as the first Thron call needs.
        thronApiInfoMap = mutableMapOf(
            MediaGalleryCluster.AD_PERSONAM to ThronApiInfo(),
            MediaGalleryCluster.LA_PRIMA to ThronApiInfo(),
            MediaGalleryCluster.EVENTS to ThronApiInfo(),
            MediaGalleryCluster.RESTORATIONS to ThronApiInfo()
        )
    }

    /**
     * Executes API calls to Thron for each media gallery cluster, using the next page token of each cluster. For the next API call
     * [thronApiInfoMap] is updated with the new values of token and current page from the API response.
     */
    override suspend fun downloadThronImages(
        orderId: String,
        onlyDownloadForClusters: List<MediaGalleryCluster>
    ): Result<List<MediaGalleryContent>> {
        // A cluster is fetched on its first page, or later only while its last response gave a
        // token. Example: page 1 returns token "a", so the entry becomes page 2 with "a"; a later
        // response without a token leaves a null token and a page above 1, so the cluster is
        // skipped from then on.
        val coroutines = try { thronApiInfoMap
            // Iterating over items in Thron info Map if:
            // - The item currentPage is the first page or the token is not null, since we want to
            // execute the first api call for every category of the media gallery.
            // At next calls of this function, we will include in the items to iterate a category only if the api call returned
            // a valid next page token
            // - The category is contained in the onlyDownloadForClusters list
            .filter {
                (it.value.currentPage == 1 ||
                        it.value.token != null) &&
                        it.key in onlyDownloadForClusters
            }
            .map { (cluster, thronApiInfo) ->
                coroutineScope {
                    async {
                        downloadThronImagesForCategory(orderId, cluster, thronApiInfo) { newToken ->
                            val updatedInfo = thronApiInfoMap[cluster] ?: ThronApiInfo()
                            thronApiInfoMap[cluster] = updatedInfo.copy(
                                token = newToken,
                                currentPage = updatedInfo.currentPage + 1
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            return Result.Failed(ex)
        }
        return try {
            val res = coroutines.awaitAll()
            // An empty list also yields Failed here, as when no cluster passed the filter or the
            // map was never initialised.
            if (res.all { it is Result.Failed }) {
                // Returns a Failed result if all of the coroutines returns a Failed result
                Result.Failed(Throwable("Error downloading media gallery images"))
            } else {
                // Failed clusters are dropped, so a partial result still counts as Success.
                Result.Success(data = res.filterIsInstance<Result.Success<List<MediaGalleryContent>>>().flatMap { it.data })
            }
        } catch (ex: Exception) {
            Result.Failed(ex)
        }
    }

    /**
     * Downloads a page of images of [cluster] using the Thron APIs.
     * @param thronApiInfo Contains the info needed for thron:
     * [token] : next page token, the fist API call needs to have this parameter set to null,
     * then you will set to the token value which will be returned by the previous api call
     * @param onSuccess lambda used to update the current page and the token
     */
    private suspend fun downloadThronImagesForCategory(orderId: String, cluster: MediaGalleryCluster, thronApiInfo: ThronApiInfo, onSuccess: (String?) -> Unit
    ): Result<List<MediaGalleryContent>> {
        val response: Response<ThronResponseEntity> = mediaGalleryServices.getMediaGalleryForCategoryAndOrderId(
            orderId = orderId,
            category = cluster.category,
            pageSize = 50,
            pageToken = thronApiInfo.token
        )
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            val newImages = body.mapToMediaGalleryImagesList(orderId)
            // Only the first token is kept; a null or empty list ends paging for this cluster.
            val newToken = body.nextPageTokens?.firstOrNull()
            // Paging advances only on success, so a failed page is requested again on the next
            // call.
            onSuccess(newToken)
            return Result.Success(data = newImages)
        } else {
            return Result.Failed(Throwable("error downloading media gallery images"))
        }
    }

    override suspend fun downloadThronVideo(id: String): Result<String?> {
        val response: Response<List<ThronVideoResponseEntity>> = mediaGalleryServices.getMediaGalleryVideo(id)
        if (response.isSuccessful && response.body() != null) {
            val videoBody = response.body()!!
            // Iterate over the sorted collection
            val video480p = ThronChannelType.values().sortedBy { it.priority }.let {
                var video: ThronVideoResponseEntity? = null
                it.iterator().apply {
                    while (hasNext() && video?.contentUrl == null) {
                        val type = next()
                        video = videoBody.firstOrNull { entity -> entity.channelType == type.channel }
                    }
                }
                video
            }
            return Result.Success(data = video480p?.contentUrl)
        } else {
            return Result.Failed(
                throwable = Throwable("error downloading media gallery video")
            )
        }
    }

}
