/*
 * Declares the suspending remote operations for news and event feeds, vehicle data, pass pages,
 * user preferences and tags, each returning a Result whose error side is DataError.Network, so
 * callers handle one failure type for every call. The four paged feed queries share one parameter
 * set, all nullable except skipUnpublished, which defaults to true. Detail loads take an id plus a
 * ContentType preset to the matching page kind. Write operations return Unit and report only
 * success or failure.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.remote

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Accessories
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AdHocContentDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaResponse
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogue
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLine
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarPreOwnedDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValues
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassPageElementDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContent
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.models.DynamicNews
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface BeyondDataSource {
    /**
     * Every filter defaults to null, so a bare call sends only skipUnpublished = true; tags here
     * is a list of strings, not the Tags model returned by getTags.
     */
    suspend fun getNews(
        pageNumber: Int? = null,
        pageSize: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        searchString: String? = null,
        skipUnpublished: Boolean = true,
        tags: List<String>? = null,
    ): Result<BeyondModel, DataError.Network>

    suspend fun getEvents(
        pageNumber: Int? = null,
        pageSize: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        searchString: String? = null,
        skipUnpublished: Boolean = true,
        tags: List<String>? = null,
    ): Result<BeyondModel, DataError.Network>

    /**
     * Same parameters and result type as getEvents, so the ForYou variant is chosen by calling
     * this method, not by passing a flag.
     */
    suspend fun getEventsForYou(
        pageNumber: Int? = null,
        pageSize: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        searchString: String? = null,
        skipUnpublished: Boolean = true,
        tags: List<String>? = null,
    ): Result<BeyondModel, DataError.Network>

    suspend fun getNewsForYou(
        pageNumber: Int? = null,
        pageSize: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        searchString: String? = null,
        skipUnpublished: Boolean = true,
        tags: List<String>? = null,
    ): Result<BeyondModel, DataError.Network>

    suspend fun getCarLines(): Result<CarLine, DataError.Network>
    suspend fun getCarCatalogue(): Result<CarCatalogue, DataError.Network>
    suspend fun getAgendaEvents(eventId: String): Result<AgendaResponse, DataError.Network>
    /**
     * Two overloads: this one identifies the vehicle by three strings and the next by a single
     * vin, and Kotlin picks between them by argument count and types.
     */
    suspend fun getAccessories(carLine: String, modelType: String, modelYear: String): Result<Accessories, DataError.Network>
    suspend fun getAccessories(vin: String): Result<Accessories, DataError.Network>
    /**
     * pageNumber has no default but follows the defaulted maxDistance, so callers either pass the
     * leading arguments positionally or name pageNumber; maxDistance falls back to 100.
     */
    suspend fun getPreOwnedAvailable(
        position: LatLng,
        maxDistance: Int = 100,
        pageNumber: Int,
        pageSize: Int? = null
    ): Result<CarPreOwnedDTO, DataError.Network>

    /**
     * pageType defaults to ContentType.EVENT here and to ContentType.NEWS in the news variant, so
     * the id alone is normally enough.
     */
    suspend fun getDynamicContentForEvent(
        id: String,
        pageType: ContentType = ContentType.EVENT,
    ): Result<DynamicEvent, DataError.Network>

    suspend fun getDynamicContentForNews(
        id: String,
        pageType: ContentType = ContentType.NEWS,
    ): Result<DynamicNews, DataError.Network>

    /**
     * List elements are nullable, so consumers must handle null entries.
     */
    suspend fun getPassPage(): Result<List<PassPageElementDTO?>, DataError.Network>
    suspend fun getPassWalletGson(
        eventId: String,
    ): Result<String, DataError.Network>

    suspend fun setPageAsRead(pageType: ContentType, id: String): Result<Unit, DataError.Network>
    /**
     * isBookmarked and isLiked are nullable without defaults, so each call must pass both, null
     * included.
     */
    suspend fun setUserPreferences(
        pageType: ContentType,
        id: String,
        isBookmarked: Boolean?,
        isLiked: Boolean?,
    ): Result<Unit, DataError.Network>
    suspend fun getOurValuesContent(): Result<DynamicOurValues, DataError.Network>
    suspend fun getForYouContent(): Result<BeyondModel, DataError.Network>
    suspend fun getSavedContent(): Result<SavedContent, DataError.Network>
    suspend fun postOpportunities(opportunities: Opportunities): Result<Unit, DataError.Network>
    suspend fun getTags(pageType: ContentType): Result<Tags, DataError.Network>
    suspend fun getForYouTags(pageType: ContentType): Result<Tags, DataError.Network>
    suspend fun getAdHocContent(contentId: String): Result<AdHocContentDTO, DataError.Network>
}
