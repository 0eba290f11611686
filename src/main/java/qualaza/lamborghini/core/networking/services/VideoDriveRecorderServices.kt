/*
 * Declares suspend Retrofit calls that list, fetch and delete a vehicle's drive-recorder videos.
 * Each call has a live form and a history form that differ only by the history path segment. Paths
 * start with a slash, so they resolve from the host root of the base URL. Every call sends only
 * the literal USE_TOKEN_FOR_SDP header, without the ADD_SDP_API_KEY header the telemetry calls
 * add.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface VideoDriveRecorderServices {

    /**
     * Each options entry becomes one query parameter, and an empty map adds none.
     */
    @GET("/drive-recorder/v1/{vin}/videos")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getVideoDriveRecForVin(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<VideoDriveRec>>

    @GET("/drive-recorder/v1/{vin}/videos/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getVideoDriveRecDetail(
        @Path("vin") vin: String,
        @Path("id") id: Int,
    ): Response<VideoDriveRec>

    @GET("/drive-recorder/v1/{vin}/videos/history")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getHistoryVideoDriveRecForVin(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<VideoDriveRec>>

    @GET("/drive-recorder/v1/{vin}/videos/history/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getHistoryVideoDriveRecDetail(
        @Path("vin") vin: String,
        @Path("id") id: Int,
    ): Response<VideoDriveRec>

    /**
     * With Response<Void>, body() stays null, so success is read from the status code only.
     */
    @DELETE("/drive-recorder/v1/{vin}/videos/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun deleteVideoDriveRec(
        @Path("vin") vin: String,
        @Path("id") id: Int,
    ) : Response<Void>

    @DELETE("/drive-recorder/v1/{vin}/videos/history/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun deleteHistoryVideoDriveRec(
        @Path("vin") vin: String,
        @Path("id") id: Int): Response<Void>
}
