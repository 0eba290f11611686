package com.dorrabex.qualaza.media_gallery.data.remote

import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.media_gallery.data.mappers.mapUserUploadedImagesToMediaGalleryContents
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource
import io.ktor.client.HttpClient

class MediaGalleryDataSourceImpl(
    val httpClient: HttpClient
) : MediaGalleryDataSource {

    // Loads the photos the user has added, authorised with the current access token,
    // and maps the returned image references to gallery images.
    override suspend fun getAddedByMePhotos(identifier: String): Result<List<MediaGalleryImage>, DataError.Network> {
        // The token is read on every call, so a refreshed token applies to the next request. Every
        // "{identifier}" placeholder in the route is replaced.
        val result = httpClient.get<List<String>>(
            route = MediaGalleryRoutes.GetAddedByMePhotos.path.replace("{identifier}", identifier),
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"),
            queryParameters = emptyMap()
        )
        // The error is rebuilt rather than returned as is because its success type is
        // List<String>. The DataError.Network value passes through unchanged, and only a
        // successful response reaches the mapper.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(mapUserUploadedImagesToMediaGalleryContents(result.data))
        }
    }
}
