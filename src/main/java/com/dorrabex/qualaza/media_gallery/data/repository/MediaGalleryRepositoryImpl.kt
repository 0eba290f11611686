/*
 * Gathers media gallery content from two remote sources, keeping one paginator per content stream.
 * Each load call first stores the identifier and date filters in mutable fields, and the
 * paginators' load lambdas read those fields when they run. The vehicle gallery load runs six
 * paginators at once and joins their pages, turning a missing or failed page into an empty list.
 * The reset methods rewind paginators so that the next load starts again from the first page.
 * Calls for photos and video URLs go straight to the data source.
 */
package com.dorrabex.qualaza.media_gallery.data.repository

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.networking.pagination.PageNumberPaginator
import com.dorrabex.qualaza.core.data.networking.pagination.TokenPaginator
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.media_gallery.domain.models.DynamicEventCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalPhoto
import com.dorrabex.qualaza.media_gallery.domain.models.StaticThronCluster
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource
import com.dorrabex.qualaza.media_gallery.domain.repository.MediaGalleryRepository
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.GraphicUtils
import java.net.URLEncoder
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class MediaGalleryRepositoryImpl(
    val dataSource: MediaGalleryDataSource,
    val beyondDataSource: BeyondDataSource
) : MediaGalleryRepository {

    /**
     * Shared by every gallery paginator lambda and read at call time, so it must be set before
     * loadMoreItems runs. loadMorePersonalPhotos never sets it, so it reuses whatever identifier
     * the last other load call stored.
     */
    var identifier: String = ""
    /**
     * Read only by the driving experience paginator, together with filtersEndDate, when it fetches
     * a page.
     */
    var filtersStartDate: Date? = null
    var filtersEndDate: Date? = null

    /**
     * Takes only the first entry of nextPageTokens, so any further tokens are ignored, and it
     * yields null when the response lists no token.
     */
    val tokenBuilder: (MediaGalleryPaginatedResponse) -> String? = { it.nextPageTokens.firstOrNull() }

    /**
     * The load lambda ignores the token and the token builder always returns null, so every
     * request asks for the same list of the user's own photos.
     */
    val personalImagesPaginator = TokenPaginator(
        onLoadMore = { _ ->
            dataSource.getAddedByMePhotos(identifier)
        },
        nextPageTokenBuilder = { null },
        stopUponFailure = true
    )

    val thronLaPrimaPaginator = TokenPaginator(
        onLoadMore = { nextToken ->
            dataSource.getThronContents(identifier, StaticThronCluster.LA_PRIMA, nextToken)
        },
        nextPageTokenBuilder = tokenBuilder
    )

    val thronAdPersonamPaginator = TokenPaginator(
        onLoadMore = { nextToken ->
            dataSource.getThronContents(identifier, StaticThronCluster.AD_PERSONAM, nextToken)
        },
        nextPageTokenBuilder = tokenBuilder
    )

    val thronPoloStoricoPaginator = TokenPaginator(
        onLoadMore = { nextToken ->
            dataSource.getThronContents(identifier, StaticThronCluster.POLO_STORICO, nextToken)
        },
        nextPageTokenBuilder = tokenBuilder
    )

    val thronAllEventsPaginator = TokenPaginator(
        onLoadMore = { nextToken ->
            dataSource.getThronContents(identifier, DynamicEventCluster(""), nextToken)
        },
        nextPageTokenBuilder = tokenBuilder
    )

    /**
     * Counts a page by the number of items returned; the filter dates come from the fields at the
     * moment each page is fetched.
     */
    val drivingExperiencePaginator = PageNumberPaginator(
        onLoadMore = { page ->
            dataSource.getDrivingExperiencesContents(identifier, filtersStartDate, filtersEndDate, page)
        },
        responseCount = { it.size },
        stopUponFailure = true
    )

    val eventsGalleryContentPaginator = TokenPaginator(
        onLoadMore = { nextToken ->
            dataSource.getEventsGalleryContent(identifier, nextToken)
        },
        nextPageTokenBuilder = tokenBuilder
    )

    /**
     * Requests pages of 20 events; a response whose element list is null counts as 0 items.
     */
    val eventsPaginator = PageNumberPaginator(
        onLoadMore = { page ->
            beyondDataSource.getEvents(
                page,
                20,
                null,
                null,
                null,
                true,
                null
            )
        },
        responseCount = { it.beyondElementList?.size ?: 0 }
    )

    /**
     * The driving experience paginator is also used by loadMoreDrivingExperienceContents, so this
     * reset rewinds that stream as well.
     */
    override fun resetVehicleGalleryPagination() {
        personalImagesPaginator.reset()
        thronLaPrimaPaginator.reset()
        thronAdPersonamPaginator.reset()
        thronPoloStoricoPaginator.reset()
        thronAllEventsPaginator.reset()
        drivingExperiencePaginator.reset()
    }

    override fun resetEventsGalleryPagination() {
        eventsGalleryContentPaginator.reset()
    }

    override fun resetDrivingExperiencePaginator() {
        drivingExperiencePaginator.reset()
    }

    override fun resetPersonalImagesPagination() {
        personalImagesPaginator.reset()
    }

    override fun resetEventsPagination() {
        eventsPaginator.reset()
    }

    override suspend fun loadMoreVehicleGalleryContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?
    ): List<MediaGalleryContent> {
        // The fields must be assigned before the async blocks start, because each paginator lambda
        // reads them during the load.
        this.identifier = identifier
        this.filtersStartDate = startDate
        this.filtersEndDate = endDate
        return coroutineScope {
            // awaitAll keeps the order of the list, so the joined result lists personal photos
            // first, then La Prima, Ad Personam, Polo Storico and all events, with driving
            // experiences last. The explicit type on the first async sets the element type for the
            // whole list. If any block throws, coroutineScope cancels the other blocks and
            // rethrows the exception.
            listOf(
                async<List<MediaGalleryContent>> { personalImagesPaginator.loadMoreItems()?.getOrNull() ?: emptyList() },
                async { thronLaPrimaPaginator.loadMoreItems()?.getOrNull()?.contents ?: emptyList() },
                async { thronAdPersonamPaginator.loadMoreItems()?.getOrNull()?.contents ?: emptyList() },
                async { thronPoloStoricoPaginator.loadMoreItems()?.getOrNull()?.contents ?: emptyList() },
                async { thronAllEventsPaginator.loadMoreItems()?.getOrNull()?.contents ?: emptyList() },
                async { drivingExperiencePaginator.loadMoreItems()?.getOrNull() ?: emptyList() }
            ).awaitAll()
                .flatten()
        }
    }

    override suspend fun loadMoreDrivingExperienceContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?
    ): List<MediaGalleryContent> {
        this.identifier = identifier
        this.filtersStartDate = startDate
        this.filtersEndDate = endDate
        // This stream shares its paginator with the vehicle gallery, so it continues from whatever
        // page the vehicle gallery load last reached.
        return drivingExperiencePaginator.loadMoreItems()?.getOrNull() ?: emptyList()
    }

    /**
     * No identifier is set here; the request uses the value stored by an earlier load call.
     */
    override suspend fun loadMorePersonalPhotos(): List<MediaGalleryContent> {
        return personalImagesPaginator.loadMoreItems()?.getOrNull() ?: emptyList()
    }

    override suspend fun loadMoreEventGalleryContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?
    ): List<MediaGalleryContent> {
        this.identifier = identifier
        this.filtersStartDate = startDate
        this.filtersEndDate = endDate
        return eventsGalleryContentPaginator.loadMoreItems()?.getOrNull()?.contents ?: emptyList()
    }

    override suspend fun loadMoreEvents(): List<BeyondElement> {
        // Keeps only elements that have an id and Thron content. As a result, a full page can
        // yield fewer items: 20 events with 3 lacking Thron content return 17.
        return coroutineScope {
            listOf(
                async { eventsPaginator.loadMoreItems()?.getOrNull()?.beyondElementList ?: emptyList() }
            ).awaitAll()
                .flatten()
                .filter { it.id != null }
                .filter { it.hasThronContent }
        }
    }

    override suspend fun getThronVideoUrl(videoId: String): Result<String, DataError.Network> {
        return dataSource.getThronVideoUrl(videoId)
    }

    override suspend fun addPersonalPhoto(
        ownershipId: String,
        photoBase64: String
    ): Result<Unit, DataError.Network> {
        return dataSource.addPersonalPhoto(ownershipId, PersonalPhoto(photoBase64, false))
    }

    override suspend fun deletePersonalPhoto(
        ownershipId: String,
        url: String
    ): Result<Unit, DataError.Network> {
        // The image name taken from the URL is form-encoded as UTF-8 before it is sent, so a space
        // becomes '+'. For example, "my photo.jpg" is sent as "my+photo.jpg".
        val encodedPhotoName =
            URLEncoder.encode(GraphicUtils.getImageNameByUrl(url), "utf-8")
        return dataSource.deletePersonalPhoto(ownershipId, encodedPhotoName)
    }
}
