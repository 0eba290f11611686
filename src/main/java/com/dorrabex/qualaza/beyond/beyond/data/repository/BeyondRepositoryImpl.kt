/*
 * Serves as the Beyond content repository, forwarding most calls unchanged to a BeyondDataSource
 * and adding logic in a few places. It merges tag lists from two endpoints and appends user and
 * mode query parameters to configurator links inside news sections. It builds pass screen data by
 * joining passes with event lists by event id. User details from UserRepository feed the
 * configurator and pre-owned URLs, and the car catalogue supplies a car line for accessory
 * lookups. Every user or catalogue read takes only the first value of a flow, so each call works
 * on a snapshot rather than on live updates.
 */
package com.dorrabex.qualaza.beyond.beyond.data.repository

import android.net.Uri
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
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toPassDetail
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.models.DynamicNews
import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.networking.utils.getConfiguratorUrl
import com.dorrabex.qualaza.core.data.networking.utils.getPreOwnedBaseUrl
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.ConfigurationSection
import com.dorrabex.qualaza.home_page.domain.models.LinkSection
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import kotlinx.coroutines.flow.first

/**
 * The data source does all network work, while the user and car catalogue repositories are read
 * only through their flows, each time with first().
 */
class BeyondRepositoryImpl(
    val dataSource: BeyondDataSource,
    val userRepository: UserRepository,
    val dashboardRepository: DashboardRepository,
    val carCatalogue: CarCatalogueRepository
) : BeyondRepository {
    override suspend fun getNews(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?
    ): Result<BeyondModel, DataError.Network> {
        // Each of the four list methods (news, news for you, events, events for you) sends
        // skipUnpublished = true to the data source, whatever value the caller passes; all other
        // arguments go through unchanged.
        return dataSource.getNews(
            pageNumber = pageNumber,
            pageSize = pageSize,
            fromDate = fromDate,
            toDate = toDate,
            searchString = searchString,
            skipUnpublished = true,
            tags = tags
        )
    }

    override suspend fun getNewsForYou(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?
    ): Result<BeyondModel, DataError.Network> {
        return dataSource.getNewsForYou(
            pageNumber = pageNumber,
            pageSize = pageSize,
            fromDate = fromDate,
            toDate = toDate,
            searchString = searchString,
            skipUnpublished = true,
            tags = tags
        )
    }

    /**
     * The result is returned as is; the fully qualified return type is the same Tags class
     * imported above.
     */
    override suspend fun getTags(pageType : ContentType): Result<com.dorrabex.qualaza.beyond.beyond.domain.models.Tags, DataError.Network> {
        return dataSource.getTags(pageType)
    }

    override suspend fun forYouTags(pageType: ContentType): Result<Tags, DataError.Network> {
        return dataSource.getForYouTags(pageType)
    }

    /**
     * Combines the general and for-you tag lists for one page type. If either call fails, its
     * error is returned and no partial list is built. A null tag list in a successful response
     * counts as empty.
     */
    override suspend fun getAllTags(pageType: ContentType): Result<Tags, DataError.Network> {
        val allTagsList = mutableListOf<Tag>()

        when (val tagsResult = dataSource.getTags(pageType)) {
            is Result.Error -> return Result.Error(tagsResult.error)
            is Result.Success -> allTagsList.addAll(tagsResult.data.tags ?: emptyList())
        }

        when (val forYouTagsResult = dataSource.getForYouTags(pageType)) {
            is Result.Error -> return Result.Error(forYouTagsResult.error)
            is Result.Success -> allTagsList.addAll(forYouTagsResult.data.tags ?: emptyList())
        }

        // distinctBy keeps the first tag for each key, and general tags are added before for-you
        // tags, so on a clash the general entry wins: keys a,b then b,c give a,b,c, with b taken
        // from the general list.
        val uniqueTags = allTagsList.distinctBy { it.key }
        return Result.Success(Tags(uniqueTags.toMutableList()))
    }

    /**
     * Loads a news page, then rewrites links in its sections so that configurator links carry the
     * user's id. A failed load is returned untouched, before any user data is read.
     */
    override suspend fun getDynamicContentForNews(id: String): Result<DynamicNews, DataError.Network> {
        val newsResult = dataSource.getDynamicContentForNews(id)
        if (newsResult !is Result.Success) return newsResult
        // first() suspends until UserRepository emits once, then that one snapshot is used for
        // every section.
        val user = userRepository.getUserData().first()
        // Null sections stay null. Only LinkSection and ConfigurationSection entries are examined;
        // other section types pass through as they are.
        val withSession = newsResult.data.sections?.map { section ->
            when (section) {
                is LinkSection -> if (section.link.isConfiguratorLink()) {
                    section.copy(link = section.link.withConfiguratorParams(user.appUserId))
                } else {
                    section
                }

                is ConfigurationSection -> if (section.link.isConfiguratorLink()) {
                    section.copy(link = section.link.withConfiguratorParams(user.appUserId))
                } else {
                    section
                }

                else -> section
            }
        }
        return Result.Success(newsResult.data.copy(sections = withSession))
    }

    /**
     * Null is never a configurator link; otherwise this is a plain case-sensitive substring match
     * on the host text.
     */
    private fun String?.isConfiguratorLink(): Boolean {
        return this != null && this.contains("configurator.example")
    }

    /**
     * Null is returned as null. The separator is chosen again before each append, because the
     * first append may itself have added the '?'.
     */
    private fun String?.withConfiguratorParams(userId: String?): String? {
        if (this == null) return this
        var link = this
        // Both checks ignore case, so an existing "userid=" or "mode=UNICA" is not added a second
        // time. "p?a=1" becomes "p?a=1&userId=42&mode=unica", "p" becomes "p?userId=42&mode=unica".
        if (!link.contains("userid=", ignoreCase = true)) {
            link += "${if (link.contains('?')) "&" else "?"}userId=${userId}"
        }
        if (!link.contains("mode=unica", ignoreCase = true)) {
            link += "${if (link.contains('?')) "&" else "?"}mode=unica"
        }
        return link
    }

    override suspend fun getEvents(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?
    ): Result<BeyondModel, DataError.Network> {
        return dataSource.getEvents(
            pageNumber = pageNumber,
            pageSize = pageSize,
            fromDate = fromDate,
            toDate = toDate,
            searchString = searchString,
            skipUnpublished = true,
            tags = tags
        )
    }

    override suspend fun getEventsForYou(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?
    ): Result<BeyondModel, DataError.Network> {
        return dataSource.getEventsForYou(
            pageNumber = pageNumber,
            pageSize = pageSize,
            fromDate = fromDate,
            toDate = toDate,
            searchString = searchString,
            skipUnpublished = true,
            tags = tags
        )
    }

    override suspend fun getDynamicContentForEvent(id: String): Result<DynamicEvent, DataError.Network> {
        return dataSource.getDynamicContentForEvent(id)
    }

    /**
     * setPageAsRead and setUserPreferences pass the page type and id straight through; null
     * bookmark or like flags are forwarded as null rather than replaced.
     */
    override suspend fun setPageAsRead(
        pageType: ContentType,
        id: String
    ): Result<Unit, DataError.Network> {
        return dataSource.setPageAsRead(pageType, id)
    }

    override suspend fun setUserPreferences(
        pageType: ContentType,
        id: String,
        isBookmarked: Boolean?,
        isLiked: Boolean?
    ): Result<Unit, DataError.Network> {
        return dataSource.setUserPreferences(pageType, id, isBookmarked, isLiked)
    }

    override suspend fun getAgendaEvents(eventId: String): Result<AgendaResponse, DataError.Network> {
        return dataSource.getAgendaEvents(eventId)
    }

    override suspend fun postOpportunities(opportunities: Opportunities): Result<Unit, DataError.Network> {
        return dataSource.postOpportunities(opportunities)
    }

    override suspend fun getSavedContent(): Result<SavedContent, DataError.Network> {
        return dataSource.getSavedContent()
    }

    override suspend fun getForYouContent(): Result<BeyondModel, DataError.Network> {
        return dataSource.getForYouContent()
    }

    override suspend fun getOurValuesContent(): Result<DynamicOurValues, DataError.Network> {
        return dataSource.getOurValuesContent()
    }


    override suspend fun getCarLines(): Result<CarLine, DataError.Network> {
        return dataSource.getCarLines()
    }


    override suspend fun getPreOwnedAvailable(
        position: LatLng,
        maxDistance: Int,
        pageNumber: Int,
        pageSize: Int?
    ): Result<CarPreOwnedDTO, DataError.Network> {
        // Location, distance and paging are forwarded as named arguments; nothing is checked or
        // converted here.
        return dataSource.getPreOwnedAvailable(
            position = position,
            maxDistance = maxDistance,
            pageNumber = pageNumber,
            pageSize = pageSize
        )
    }

    override suspend fun getCarCatalogue(): Result<CarCatalogue, DataError.Network> =
        dataSource.getCarCatalogue()

    override suspend fun getAccessories(
        carLine: String,
        modelType: String,
        modelYear: String
    ): Result<Accessories, DataError.Network> {
        return dataSource.getAccessories(carLine, modelType, modelYear)
    }

    /**
     * The VIN lookup uses a separate data source overload, and no car line is involved.
     */
    override suspend fun getAccessories(vin: String): Result<Accessories, DataError.Network> =
        dataSource.getAccessories(vin)

    /**
     * This variant without a car line takes the first emitted car catalogue value and uses its
     * carLine. It falls back to an empty string when the catalogue or its carLine is null, then
     * calls the same three-argument data source method.
     */
    override suspend fun getAccessories(
        modelType: String,
        modelYear: String
    ): Result<Accessories, DataError.Network> {
        val carLine = carCatalogue.carCatalogue.first()?.carLine ?: ""
        return dataSource.getAccessories(carLine, modelType, modelYear)
    }

    /**
     * The path is appended directly to the configurator base URL with no slash of its own.
     * Language defaults to en. Country is cut to its first three characters and lowercased, so
     * ITALY becomes ita, and it falls back to eng when null. The user flow is read three separate
     * times, each with first().
     */
    override suspend fun getConfiguratorUrlYourNext(carlineCode: String): String {
        return "${getConfiguratorUrl()}configurator/model/$carlineCode?lang=${userRepository.getUserData().first().language ?: "en"}&country=${userRepository.getUserData().first().country?.take(3)?.lowercase() ?: "eng"}&mode=unica&userId=${userRepository.getUserData().first().appUserId}"
    }

    /**
     * Null entries are dropped from the pass page list, so callers get only non-null elements; an
     * error is passed back unchanged.
     */
    override suspend fun getPasses(): Result<List<PassPageElementDTO>, DataError.Network> {
        return when (val result = dataSource.getPassPage()) {
            is Result.Success -> Result.Success(result.data.filterNotNull())
            is Result.Error -> result
        }
    }

    /**
     * Builds one PassScreenData per pass by joining each pass with event data found by id. Three
     * requests run in order: passes, then up to 100 events from page 1, then up to 10 for-you
     * events. The first failure is returned, and later requests are not made.
     */
    override suspend fun getPassScreenData(): Result<List<PassScreenData>, DataError.Network> {
        // 1. Fetch data from all sources
        val passesResult = getPasses()
        if (passesResult is Result.Error) return Result.Error(passesResult.error)

        // Fetch events
        val newsResult = getEvents(pageNumber = 1, pageSize = 100)
            .let { if (it is Result.Success) it.data.beyondElementList.orEmpty() else return Result.Error((it as Result.Error).error) }

        // Fetch ForYou events
        val forYouResult = getEventsForYou(pageNumber = 1, pageSize = 10)
            .let { if (it is Result.Success) it.data.beyondElementList.orEmpty() else return Result.Error((it as Result.Error).error) }

        // The cast holds because the Error case already returned above.
        val passes = (passesResult as Result.Success).data
        // Events come first and for-you events after them. Events with a null id are filtered out,
        // and associateBy keeps the last element for each key. So when both lists hold id 7, the
        // for-you copy supplies the merged fields.
        val allEvents = newsResult + forYouResult

        // Create a lookup map for faster access
        val eventsMap = allEvents.filter { it.id != null }.associateBy { it.id }

        // 2. Map data
        return Result.Success(
            passes.map { passDto ->
                // Find corresponding event data
                val eventAdditionalData = passDto.eventId?.let { eventsMap[it] }

                // Title, image, city, country and the agenda flag always come from the pass. Tags,
                // description and dates come from the matched event, and they are null when the
                // pass has no eventId or its event was not in the fetched lists.
                PassScreenData(
                    eventId = passDto.eventId,
                    passDetails = passDto.passDetail?.toPassDetail(),
                    companionPassDetail = passDto.companionPassDetails?.map { it.toPassDetail() },
                    // Use data from the PassPageElementDTO
                    title = passDto.eventName,
                    image = passDto.eventImage,
                    tag = eventAdditionalData?.tags,
                    // Merge data from BeyondElement
                    description = eventAdditionalData?.description,
                    city = passDto.eventCity,
                    country = passDto.eventCountry,
                    startDate = eventAdditionalData?.startDate,
                    finishDate = eventAdditionalData?.finishDate,
                    showEventAgenda = passDto.showEventAgenda
                )
            }
        )
    }


    /**
     * Builds the pre-owned query string from one snapshot of the user. Any null field becomes an
     * empty value, so a user without an email still yields emailAddress= with nothing after it.
     * Dealer coordinates are written with Kotlin's default Double formatting.
     */
    override suspend fun getPreOwnedQueryParam(
        dealaerLatitude: Double,
        dealerLongitude: Double
    ): String {
        val user = userRepository.getUserData().first()
        // Free-text values are encoded; the replace runs over the whole finished string, so spaces
        // in the other values become '+'. The phone number starts with %2B, an encoded '+': prefix
        // 39 and phone 123 give "%2B39123".
        return "/?title=${user.title ?: ""}&firstName=${Uri.encode(user.firstName ?: "")}&lastName=${Uri.encode(user.lastName ?: "")}&address=${Uri.encode(user.address?.street ?: "")}&city=${Uri.encode(user.address?.city ?: "")}&country=${user.address?.country ?: ""}&state=${user.address?.state ?: ""}&emailAddress=${Uri.encode(user.email ?: "")}&phoneNumber=%2B${user.phonePrefix ?: ""}${user.phone ?: ""}&favoriteContactMethod=phone&language=${user.language ?: ""}&appPlatform=Android&dealerLatitude=${dealaerLatitude}&dealerLongitude=${dealerLongitude}&accountId=${user.appUserId ?: ""}".replace(" ", "+")
    }

    /**
     * Builds the full pre-owned search URL from the base URL, the language in parentheses,
     * searchresults, and the same query string that getPreOwnedQueryParam produces. The path
     * language is lowercased with en_gb as default, but the language parameter keeps its original
     * case: EN_GB gives (en_gb) in the path and language=EN_GB in the query.
     */
    override suspend fun getPreOwnedDetailsUrl(
        dealaerLatitude: Double,
        dealerLongitude: Double
    ): String {
        val configuratorUrl = getPreOwnedBaseUrl()
        val user = userRepository.getUserData().first()
        val language = user.language?.lowercase() ?: "en_gb"
        val queryParams =
            "/?title=${user.title ?: ""}&firstName=${Uri.encode(user.firstName ?: "")}&lastName=${Uri.encode(user.lastName ?: "")}&address=${Uri.encode(user.address?.street ?: "")}&city=${Uri.encode(user.address?.city ?: "")}&country=${user.address?.country ?: ""}&state=${user.address?.state ?: ""}&emailAddress=${Uri.encode(user.email ?: "")}&phoneNumber=%2B${user.phonePrefix ?: ""}${user.phone ?: ""}&favoriteContactMethod=phone&language=${user.language ?: ""}&appPlatform=Android&dealerLatitude=${dealaerLatitude}&dealerLongitude=${dealerLongitude}&accountId=${user.appUserId ?: ""}"
        // The space replacement runs over the base URL and path as well, not only over the query
        // part.
        return "$configuratorUrl/($language)/searchresults$queryParams".replace(
            " ",
            "+"
        )


    }

    /**
     * The data source result is rewrapped into a new Result carrying the same data or error; the
     * string payload itself is not changed.
     */
    override suspend fun getPassWalletGson(eventId: String): Result<String, DataError.Network> {
        return when (val result = dataSource.getPassWalletGson(eventId)) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> Result.Error(result.error)
        }
    }

    override suspend fun getAdHocContent(contentId: String): Result<AdHocContentDTO, DataError.Network> {
        return dataSource.getAdHocContent(contentId)
    }
}
