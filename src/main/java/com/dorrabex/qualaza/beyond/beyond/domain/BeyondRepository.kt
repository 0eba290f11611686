/*
 * Declares the data contract for the content section: news and event feeds, saved items, tags,
 * passes, agendas, the car catalogue and accessories, pre-owned cars, and user actions on content.
 * Nearly every call is a suspend function returning a Result whose error side is
 * DataError.Network, so the signatures report failure through the returned value. The exceptions
 * are getConfiguratorUrlYourNext, getPreOwnedDetailsUrl and getPreOwnedQueryParam, which return a
 * bare String with no error channel. The default argument values declared here apply to every
 * implementation, because Kotlin forbids overriding functions from redeclaring them.
 */
package com.dorrabex.qualaza.beyond.beyond.domain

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
import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface BeyondRepository {
    suspend fun getForYouContent(): Result<BeyondModel, DataError.Network>
    /**
     * Every filter defaults to null and skipUnpublished defaults to true, so a bare getNews()
     * passes no paging, date, search or tag filter and keeps skipUnpublished on. The same
     * parameter set is repeated on the three feed methods below.
     */
    suspend fun getNews(
        pageNumber: Int? = null, pageSize: Int? = null, fromDate: String? = null,
        toDate: String? = null, searchString: String? = null, skipUnpublished: Boolean = true,
        tags: List<String>? = null
    ): Result<BeyondModel, DataError.Network>
    suspend fun getEvents(
        pageNumber: Int? = null, pageSize: Int? = null, fromDate: String? = null,
        toDate: String? = null, searchString: String? = null, skipUnpublished: Boolean = true,
        tags: List<String>? = null
    ): Result<BeyondModel, DataError.Network>
    suspend fun getEventsForYou(
        pageNumber: Int? = null, pageSize: Int? = null, fromDate: String? = null,
        toDate: String? = null, searchString: String? = null, skipUnpublished: Boolean = true,
        tags: List<String>? = null
    ): Result<BeyondModel, DataError.Network>
    suspend fun getNewsForYou(
        pageNumber: Int? = null, pageSize: Int? = null, fromDate: String? = null,
        toDate: String? = null, searchString: String? = null, skipUnpublished: Boolean = true,
        tags: List<String>? = null
    ): Result<BeyondModel, DataError.Network>

    suspend fun getSavedContent(): Result<SavedContent, DataError.Network>

    suspend fun getDynamicContentForNews(id: String): Result<DynamicNews, DataError.Network>

    suspend fun getDynamicContentForEvent(id: String): Result<DynamicEvent, DataError.Network>

    suspend fun getPasses(): Result<List<PassPageElementDTO>, DataError.Network>

    suspend fun getPassScreenData(): Result<List<PassScreenData>, DataError.Network>

    suspend fun getAgendaEvents(eventId: String): Result<AgendaResponse, DataError.Network>

    suspend fun getAdHocContent(contentId: String): Result<AdHocContentDTO, DataError.Network>

    suspend fun getAllTags(pageType: ContentType): Result<Tags, DataError.Network>

    suspend fun getTags(pageType: ContentType): Result<Tags, DataError.Network>

    suspend fun forYouTags(pageType: ContentType): Result<Tags, DataError.Network>

    /**
     * Both flags are nullable, so either one may be passed as null. On success the Result carries
     * only Unit.
     */
    suspend fun setUserPreferences(
        pageType: ContentType,
        id: String,
        isBookmarked: Boolean?,
        isLiked: Boolean?
    ): Result<Unit, DataError.Network>

    suspend fun setPageAsRead(pageType: ContentType, id: String): Result<Unit, DataError.Network>

    suspend fun postOpportunities(opportunities: Opportunities): Result<Unit, DataError.Network>
    suspend fun getCarCatalogue(): Result<CarCatalogue, DataError.Network>

    suspend fun getCarLines(): Result<CarLine, DataError.Network>

    /**
     * These three overloads all yield Accessories and differ only in argument count: car line plus
     * model type and year, model type and year alone, or a single VIN string. Since every argument
     * is a String, the compiler will not catch two arguments swapped by mistake.
     */
    suspend fun getAccessories(carLine: String, modelType: String, modelYear: String): Result<Accessories, DataError.Network>

    suspend fun getAccessories(modelType: String, modelYear: String): Result<Accessories, DataError.Network>

    suspend fun getAccessories(vin: String): Result<Accessories, DataError.Network>

    suspend fun getConfiguratorUrlYourNext(carlineCode: String): String

    suspend fun getOurValuesContent(): Result<DynamicOurValues, DataError.Network>

    suspend fun getPassWalletGson(eventId: String): Result<String, DataError.Network>

    /**
     * pageNumber is required even though it comes after the defaulted maxDistance. A caller who
     * wants the 20000 default must therefore pass pageNumber by name, for example
     * getPreOwnedAvailable(position, pageNumber = 1).
     */
    suspend fun getPreOwnedAvailable(
        position: LatLng,
        maxDistance: Int = 20000,
        pageNumber: Int,
        pageSize: Int? = null
    ): Result<CarPreOwnedDTO, DataError.Network>

    suspend fun getPreOwnedDetailsUrl(dealaerLatitude: Double, dealerLongitude: Double): String

    suspend fun getPreOwnedQueryParam(dealaerLatitude: Double, dealerLongitude: Double): String
}
