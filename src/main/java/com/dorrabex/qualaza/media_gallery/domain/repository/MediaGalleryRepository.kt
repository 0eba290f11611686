package com.dorrabex.qualaza.media_gallery.domain.repository

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import java.util.Date

/**
 * Paginated access to gallery contents. Each loadMore call continues from the state that its
 * matching reset function clears.
 */
interface MediaGalleryRepository {

    /**
     * Resets the vehicle gallery paginator to initial state.
     */
    fun resetVehicleGalleryPagination()

    /**
     * Resets the driving experience paginator to initial state.
     */
    fun resetDrivingExperiencePaginator()

    /**
     * Resets the events paginator to initial state.
     */
    fun resetEventsPagination()

    /**
     * Returns the next page on each call. Call resetVehicleGalleryPagination before starting over,
     * for example with a new identifier or date range.
     */
    suspend fun loadMoreVehicleGalleryContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?
    ): List<MediaGalleryContent>


    suspend fun loadMoreDrivingExperienceContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?
    ): List<MediaGalleryContent>


    /**
     * Takes no arguments, so the paging state alone decides which events come next.
     * resetEventsPagination restarts it.
     */
    suspend fun loadMoreEvents(): List<BeyondElement>

    suspend fun getThronVideoUrl(
        videoId: String
    ): Result<String, DataError.Network>

    /**
     * Resets the events gallery paginator to initial state.
     */
    fun resetEventsGalleryPagination()

    suspend fun loadMoreEventGalleryContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?
    ): List<MediaGalleryContent>

    suspend fun loadMorePersonalPhotos(
    ): List<MediaGalleryContent>

    /**
     * Takes the photo as a Base64 string, while deletePersonalPhoto identifies it by url.
     */
    suspend fun addPersonalPhoto(
        ownershipId: String,
        photoBase64: String
    ): Result<Unit, DataError.Network>

    suspend fun deletePersonalPhoto(
        ownershipId: String,
        url: String
    ): Result<Unit, DataError.Network>

    /**
     * Resets the personal images paginator to initial state.
     */
    fun resetPersonalImagesPagination()
}
