/*
 * Retrofit endpoints that GET a body from an absolute URL given per call through @Url, each
 * sending the header NO_AUTH with value true.
 */
package qualaza.lamborghini.core.networking.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadServices {

    @Headers("NO_AUTH:true")
    @GET
    @Streaming
    suspend fun downloadFileFromUrl(
        @Url fileUrl: String,
    ): Response<ResponseBody>

    @Headers("NO_AUTH:true")
    @GET
    @Streaming
    fun downloadTelemetryVideo(
        @Url fileUrl: String,
    ): Call<ResponseBody>

    @Headers("NO_AUTH:true")
    @GET
    suspend fun downloadMedaliaData(
        @Url fileUrl: String,
    ): Response<ResponseBody>

    @Headers("NO_AUTH:true")
    @GET
    suspend fun getOwnershipBackgroundGifs(
        @Url fileUrl: String,
    ): Response<ResponseBody>

}
