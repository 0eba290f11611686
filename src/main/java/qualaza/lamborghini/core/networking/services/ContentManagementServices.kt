/*
 * Declares the content and customer-care calls as Retrofit suspend functions. They cover paged
 * news, events and changelogs, news detail, app images, privacy text, the car catalogue, order
 * timeline, event agenda, emissions, favourites, Squadra Corse invites, and the current user's
 * cases with their attachments. Every method sends the static USE_TOKEN:true header and returns
 * the raw Retrofit Response, so checking the status and handling null bodies are left to the
 * caller. The paths have no leading slash, so they are appended to the base URL's path.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.AgendaDetail
import qualaza.lamborghini.core.model.network.AppDynamicImage
import qualaza.lamborghini.core.model.network.CarCatalogueEntity
import qualaza.lamborghini.core.model.network.ChangelogsEntity
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.EventsEntity
import qualaza.lamborghini.core.model.network.FavouriteEntity
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.model.network.NewsEntity
import qualaza.lamborghini.core.model.network.OrderStatusTimeLineEntity
import qualaza.lamborghini.core.model.network.PrivacyDataEntity
import qualaza.lamborghini.core.model.network.SCRedeemEntity
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.TicketAttachmentUrlEntity
import qualaza.lamborghini.core.model.network.TicketDetail
import qualaza.lamborghini.core.model.network.TicketRequest
import qualaza.lamborghini.core.model.network.TicketUpdate
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentManagementServices {

    /**
     * Here pageSize comes before pageNumber, but getEvents has the reverse order, so positional
     * callers must follow each signature. Query parameters follow parameter order, for example
     * skipUnpublished=true&pageSize=10&pageNumber=1.
     */
    @GET("contentservice/content/{language}/news")
    @Headers("USE_TOKEN:true")
    suspend fun getNews(
        @Path(value = "language") language: String,
        @Query(value = "skipUnpublished") skipUnpublished: Boolean = true,
        @Query(value = "pageSize") pageSize: Int,
        @Query(value = "pageNumber") pageNumber: Int,
    ): Response<NewsEntity>

    /**
     * Callers who omit skipUnpublished still send it as true, because Kotlin fills in the default
     * before Retrofit sees the call.
     */
    @GET("contentservice/content/{language}/events")
    @Headers("USE_TOKEN:true")
    suspend fun getEvents(
        @Path(value = "language") language: String,
        @Query(value = "skipUnpublished") skipUnpublished: Boolean = true,
        @Query(value = "pageNumber") pageNumber: Int,
        @Query(value = "pageSize") pageSize: Int
    ): Response<EventsEntity>

    /**
     * The news id is an Int path segment and is written as its decimal text.
     */
    @GET("contentservice/content/{language}/news/{id}")
    @Headers("USE_TOKEN:true")
    suspend fun getNewsDetail(
        @Path(value = "language") language: String,
        @Path(value = "id") idNews: Int,
    ): Response<News>

    /**
     * The result is a map from key to a list of images, parsed from an object whose values are
     * arrays.
     */
    @GET("contentservice/content/app-images")
    @Headers("USE_TOKEN:true")
    suspend fun getAppDynamicImages(): Response<Map<String, List<AppDynamicImage>>>

    @GET("contentservice/privacy/{countryCode}/{lang}")
    @Headers("USE_TOKEN:true")
    suspend fun getPrivacyAndPolicy(
        @Path(value = "countryCode") countryCode: String,
        @Path(value = "lang") lang: String,
    ): Response<PrivacyDataEntity>

    /**
     * When lastModifiedDate is null, Retrofit leaves the query parameter out, so the request
     * carries no date filter.
     */
    @GET("contentservice/content/{language}/carmodels")
    @Headers("USE_TOKEN:true")
    suspend fun getCarCatalogue(
        @Path(value = "language") language: String,
        @Query(value = "lastModifiedDate") lastModifiedDate: String?
    ): Response<CarCatalogueEntity>

    @GET("userservice/users/current/cases")
    @Headers("USE_TOKEN:true")
    suspend fun getCaringList(): Response<List<Ticket>>

    /**
     * Creating and updating a case return Response<Void>, so no body is read and only the status
     * code shows the outcome. Note that updateTicketCaring takes the body before the case id.
     */
    @POST("userservice/users/current/cases")
    @Headers("USE_TOKEN:true")
    suspend fun createTicketCaring(@Body ticketModel: TicketRequest): Response<Void>

    @PUT("userservice/users/current/cases/{caseId}")
    @Headers("USE_TOKEN:true")
    suspend fun updateTicketCaring(@Body ticketModel: TicketUpdate, @Path("caseId") caseId: String): Response<Void>

    @GET("userservice/users/current/cases/{caseId}")
    @Headers("USE_TOKEN:true")
    suspend fun getCaringDetail(@Path("caseId") caseId: String): Response<TicketDetail>

    /**
     * Returns a TicketAttachmentUrlEntity rather than the file's bytes; both ids are URL-encoded
     * into the path.
     */
    @GET("userservice/users/current/cases/{caseId}/attachments/{attachmentId}/download")
    @Headers("USE_TOKEN:true")
    suspend fun getCaringTicketAttachmentUrl(
        @Path("caseId") caseId: String,
        @Path("attachmentId") attachmentId: String
    ): Response<TicketAttachmentUrlEntity>

    /**
     * Marking a favourite sends a PUT with a FavouriteEntity to the same path that getNewsDetail
     * reads. It returns the untyped ResponseBody, which the caller must close.
     */
    @PUT("contentservice/content/{lang}/news/{newsId}")
    @Headers("USE_TOKEN:true")
    suspend fun setFavouriteNews(
        @Path("lang") lang: String,
        @Path("newsId") newsId: Int,
        @Body favoriteModel: FavouriteEntity
    ): Response<ResponseBody>

    @PUT("contentservice/content/{lang}/events/{eventId}")
    @Headers("USE_TOKEN:true")
    suspend fun setFavouriteEvent(
        @Path("lang") lang: String,
        @Path("eventId") eventId: Int,
        @Body favoriteModel: FavouriteEntity
    ): Response<ResponseBody>

    @GET("contentservice/content/timeline/{lang}/{orderId}")
    @Headers("USE_TOKEN:true")
    suspend fun getOrderStatusTimeLine(
        @Path("lang") language: String,
        @Path("orderId") orderId: String
    ): Response<OrderStatusTimeLineEntity>

    @GET("contentservice/content/booking-event/{bookingEventId}/agenda")
    @Headers("USE_TOKEN:true")
    suspend fun getAgendaDetail(@Path("bookingEventId") bookingEventId: String): Response<List<AgendaDetail>>

    /**
     * With every default in place, only language and appType are required, and the query becomes
     * skipUnpublished=true&pageNumber=1&pageSize=20&appType=<value>.
     */
    @GET("contentservice/content/{language}/changelogs")
    @Headers("USE_TOKEN:true")
    suspend fun getChangelogs(
        @Path(value = "language") language: String,
        @Query(value = "skipUnpublished") skipUnpublished: Boolean = true,
        @Query(value = "pageNumber") pageNumber: Int = 1,
        @Query(value = "pageSize") pageSize: Int = 20,
        @Query(value = "appType") appType: String
    ): Response<ChangelogsEntity>

    /**
     * eventId is an Int here, while bookingEventId in getAgendaDetail is a String.
     */
    @POST("contentservice/squadra-corse/events/{eventId}/invites")
    @Headers("USE_TOKEN:true")
    suspend fun sendSCRedeemInvites(
        @Path("eventId") eventId: Int,
        @Body sCRedeem: SCRedeemEntity
    ): Response<Void>

    /**
     * Uses the v3 families path with language before country, the reverse of the
     * countryCode-then-lang order in getPrivacyAndPolicy.
     */
    @GET("contentservice/emissions/v3/families/{lang}/{country}")
    @Headers("USE_TOKEN:true")
    suspend fun getCarEmission(
        @Path(value = "lang") lang: String,
        @Path(value = "country") country: String,
    ): Response<EmissionsEntity>
}
