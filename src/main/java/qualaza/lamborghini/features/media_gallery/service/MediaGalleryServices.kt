/*
 * Retrofit interface for the media gallery content service, with three suspend calls that return
 * the raw Response so callers can check the HTTP status themselves. Each request carries a
 * USE_TOKEN:true header. The paged gallery call asks for one category of an order at a time. The
 * video call returns a list for one video id.
 */
package qualaza.lamborghini.features.media_gallery.service

import qualaza.lamborghini.features.media_gallery.model.ThronResponseEntity
import qualaza.lamborghini.features.media_gallery.model.ThronVideoResponseEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaGalleryServices {

    /**
     * Retrofit leaves out pageToken when it is null, so the default null asks for the first page.
     */
    @Headers("USE_TOKEN:true")
    @GET("contentservice/content/media-gallery/{orderId}/pages")
    suspend fun getMediaGalleryForCategoryAndOrderId(
        @Path("orderId") orderId: String,
        @Query("category") category: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String? = null,
    ): Response<ThronResponseEntity>

    @Headers("USE_TOKEN:true")
    @GET("contentservice/thron/videos/{videoId}/download")
    suspend fun getMediaGalleryVideo(
        @Path("videoId") id: String,
    ): Response<List<ThronVideoResponseEntity>>

    @Headers("USE_TOKEN:true")
    @GET("contentservice/content/media-gallery/{orderId}")
    suspend fun getMediaGalleryByOrderId(
        @Path("orderId") orderId: String,
    ): Response<ThronResponseEntity>

}
