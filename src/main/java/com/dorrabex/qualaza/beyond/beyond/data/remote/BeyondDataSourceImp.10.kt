package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

import io.ktor.client.HttpClient

import technology.cariad.cat.utility.extensions.filterNotNullValues

class BeyondDataSourceImp(
    private val httpClient: HttpClient
): BeyondDataSource {

    override suspend fun setUserPreferences(
        pageType: ContentType,
        id: String,
        isBookmarked: Boolean?,
        isLiked: Boolean?,
    ): Result<Unit, DataError.Network> {
        // The id fills the {newsId} slot for every page type. With both flags null, the body is an
        // empty map.
        return httpClient.put<Unit>(
            baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL,
            route = BeyondApiRoutes.SetUserPreferences.path
                .replace("{pageType}", when (pageType) {
                    ContentType.NEWS -> pageType.type
                    ContentType.ARTICLE -> pageType.type
                    // EVENT goes out as the literal "event" instead of its type value; every other
                    // case uses pageType.type.
                    ContentType.EVENT -> "event"
                    ContentType.VIDEO -> pageType.type
                    ContentType.ACCESSORY -> pageType.type
                    ContentType.CAR_MODEL -> pageType.type
                })
                .replace("{newsId}", id),
            // Only the preferences that were actually given are sent
            body = mapOf("isFavourite" to isBookmarked, "like" to isLiked)
                .filterNotNullValues()
        )
    }

}
