/*
 * Declares suspend Retrofit calls that read telemetry sessions, performances and tracks, either
 * for one vehicle through a vin path segment or without one, and that delete sessions. Each
 * per-vehicle call has a twin under a history path. Every path starts with a slash, so Retrofit
 * resolves it from the host root of the base URL and drops any path the base URL carries. Each
 * method returns the raw Response, so HTTP error codes arrive as an unsuccessful Response, while
 * network failures still throw from the suspend call.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryTrackEntity
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every method repeats the two literal headers USE_TOKEN_FOR_SDP and ADD_SDP_API_KEY set to true,
 * so a new method must list them too to send the same headers as the rest.
 */
interface TelemetryServices {

    /**
     * Each options entry becomes one query parameter, and an empty map adds none; vin is
     * URL-encoded into the path.
     */
    @GET("/mobile/integrations/api/{vin}/sessions")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetryLightSession(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<TelemetrySessionEntity>>

    /**
     * session_id is written into the path as decimal text, so 42 gives sessions/42, and the reply
     * is one entity, not a list.
     */
    @GET("/mobile/integrations/api/{vin}/sessions/{session_id}")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetrySessionDetail(
        @Path("vin") vin: String,
        @Path("session_id") session_id: Int
    ): Response<TelemetrySessionEntity>

    /**
     * Same query handling as the per-vehicle list, but the path carries no vin.
     */
    @GET("/mobile/integrations/api/sessions")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetryLightSessionByUser(
        @QueryMap options: Map<String, String>
    ): Response<List<TelemetrySessionEntity>>

    @GET("/mobile/integrations/api/{vin}/performances")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetryPerformances(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<TelemetryPerformanceEntity>>

    @GET("/mobile/integrations/api/performances")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetryPerformancesByUser(
        @QueryMap options: Map<String, String>
    ): Response<List<TelemetryPerformanceEntity>>




    @GET("/mobile/integrations/api/{vin}/sessions/history")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getHistoryTelemetryLightSession(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<TelemetrySessionEntity>>

    @GET("/mobile/integrations/api/{vin}/sessions/history/{session_id}")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getHistoryTelemetrySessionDetail(
        @Path("vin") vin: String,
        @Path("session_id") session_id: Int
    ): Response<TelemetrySessionEntity>

    @GET("/mobile/integrations/api/{vin}/performances/history")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getHistoryTelemetryPerformances(
        @Path("vin") vin: String,
        @QueryMap options: Map<String, String>
    ): Response<List<TelemetryPerformanceEntity>>



    /**
     * A null name leaves the name parameter out of the URL, while an empty string still sends name
     * with no value.
     */
    @GET("/mobile/integrations/api/{vin}/tracks")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetryTracks(
        @Path("vin") vin: String,
        @Query("name") name: String?
    ): Response<List<TelemetryTrackEntity>>

    @GET("/mobile/integrations/api/tracks")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getTelemetryTracksByUser(
        @Query("name") name: String?
    ): Response<List<TelemetryTrackEntity>>


    @GET("/mobile/integrations/api/{vin}/tracks/history")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun getHistoryTelemetryTracks(
        @Path("vin") vin: String,
        @Query("name") name: String?
    ): Response<List<TelemetryTrackEntity>>




    /**
     * With Response<Void>, body() is null even on success, so the result is judged by the status
     * code alone.
     */
    @DELETE("/mobile/integrations/api/{vin}/sessions/{session_id}")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun deleteTelemtrySession(
        @Path("vin") vin: String,
        @Path("session_id") session_id: Int
    ) : Response<Void>

    /**
     * Same id handling as the live-session delete, under the history path.
     */
    @DELETE("/mobile/integrations/api/{vin}/sessions/history/{session_id}")
    @Headers("USE_TOKEN_FOR_SDP:true","ADD_SDP_API_KEY:true")
    suspend fun deleteHistoryTelemtrySession(
        @Path("vin") vin: String,
        @Path("session_id") session_id: Int
    ): Response<Void>

}
