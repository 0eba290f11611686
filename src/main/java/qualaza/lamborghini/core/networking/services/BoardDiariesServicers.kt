/*
 * Declares the diary and trip calls for a vehicle addressed by VIN: create, read, patch and delete
 * diaries, list diaries per VIN or per user, and list or read trips. Every call sends the static
 * USE_TOKEN_FOR_SDP:true header. The paths start with a slash, so Retrofit resolves them from the
 * host root and drops any path segment of the base URL.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.BoardDiariesEntity
import qualaza.lamborghini.core.model.network.board_diaries.CreateBoardDiariesEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BoardDiariesServicers {
    @POST("/diaries/v1/{vin}/diaries")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun createBoardDiaries(
        @Path("vin") vin: String,
        @Body bdBody: CreateBoardDiariesEntity
    ): Response<BoardDiariesEntity>

    /**
     * Response<Void> reads no body, so only the status code shows whether the delete succeeded.
     */
    @DELETE("/diaries/v1/{vin}/diaries/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun deleteBoardDiaries(
        @Path("vin") vin: String,
        @Path("id") id: String
    ): Response<Void>

    /**
     * Sends a PATCH with the same CreateBoardDiariesEntity type used for creation and returns the
     * updated entity.
     */
    @PATCH("/diaries/v1/{vin}/diaries/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun pathBoardDiaries(
        @Path("vin") vin: String,
        @Path("id") id: String,
        @Body bdBody: CreateBoardDiariesEntity
    ): Response<BoardDiariesEntity>

    @GET("/diaries/v1/{vin}/diaries/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getDiariesDetail(
        @Path("vin") vin: String,
        @Path("id") id: String
    ): Response<BoardDiariesEntity>

    /**
     * Unlike the VIN-scoped calls, this one also sends NO_AUTH:true and takes the Authorization
     * value from the caller.
     */
    @GET("/diaries/v1/diaries")
    @Headers("USE_TOKEN_FOR_SDP:true", "NO_AUTH:true")
    suspend fun getDiariesForUser(
        @Header("Authorization") authorization: String,
        @QueryMap options: Map<String, String>
    ): Response<List<BoardDiariesEntity>>

    /**
     * Each map entry becomes one query parameter, and an empty map adds none.
     */
    @GET("/diaries/v1/{vin}/diaries")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getDiariesForVin(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<BoardDiariesEntity>>

    @GET("/diaries/v1/{vin}/trips")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getBDTrips(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<BDTripEntity>>

    @GET("/diaries/v1/{vin}/trips/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun getTripDetail(
        @Path("vin") vin: String,
        @Path("id") id: String
    ): Response<BDTripEntity>
}
