/*
 * Declares the suspend calls that fetch vehicle gallery, driving experience and event content,
 * load and change personal photos, and resolve a video URL. Each call returns a Result that holds
 * either the data or a DataError.Network, so callers must handle both. Paging differs by call:
 * Thron and event content take a page token, driving experiences take a page number, and the rest
 * take none.
 */
package com.dorrabex.qualaza.media_gallery.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalPhoto
import java.util.Date

interface MediaGalleryDataSource {
    /**
     * The category picks which MediaGalleryCluster is fetched, and nextPageToken defaults to null.
     */
    suspend fun getThronContents(
        identifier: String,
        category: MediaGalleryCluster,
        nextPageToken: String? = null
    ): Result<MediaGalleryPaginatedResponse, DataError.Network>

    /**
     * nextPageNumber defaults to 1, so pages are counted from 1, not 0. A null date leaves that
     * side of the range open.
     */
    suspend fun getDrivingExperiencesContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?,
        nextPageNumber: Int = 1
    ): Result<List<MediaGalleryVideo>, DataError.Network>

    /**
     * A null nextPageToken asks for the first page.
     */
    suspend fun getEventsGalleryContent(
        identifier: String,
        nextPageToken: String?
    ): Result<MediaGalleryPaginatedResponse, DataError.Network>

    /**
     * Returns the whole list in one call, with no page token or number.
     */
    suspend fun getAddedByMePhotos(
        identifier: String
    ): Result<List<MediaGalleryImage>, DataError.Network>

    /**
     * Returns only the URL string, without the channel type that VideoUrlResponse carries.
     */
    suspend fun getThronVideoUrl(
        videoId: String
    ): Result<String, DataError.Network>

    suspend fun addPersonalPhoto(
        ownershipId: String,
        photo: PersonalPhoto
    ): Result<Unit, DataError.Network>

    /**
     * Removes a photo by its name, while addPersonalPhoto takes a whole PersonalPhoto.
     */
    suspend fun deletePersonalPhoto(
        ownershipId: String,
        photoName: String,
    ): Result<Unit, DataError.Network>
}
