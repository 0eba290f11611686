/*
 * Declares suspend Retrofit calls for a vehicle's service timeline: reading its nodes and the
 * years that have nodes, and writing maintenance records, campaign read marks and notification
 * delays. The paths have no leading slash, so they are appended to the base URL's own path, and
 * every call sends the literal USE_TOKEN header.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineMaintenanceDoneEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineNotificationDelayEntity
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TimelineServices {

    @GET("carservice/timeline/cars/{vin}/nodes")
    @Headers("USE_TOKEN:true")
    suspend fun getAllNodesByVin(@Path("vin") vin: String): Response<List<TimelineEntity>>

    /**
     * Unlike getAllNodesByVin, the vin goes into the query string rather than the path.
     */
    @GET("carservice/timeline/years")
    @Headers("USE_TOKEN:true")
    suspend fun getAllAvailableYearsNode(@Query("vin") vin: String): Response<List<Int>>

    /**
     * The write calls return a raw ResponseBody, which the caller must read or close to release
     * the connection.
     */
    @POST("carservice/timeline/periodical-maintenances")
    @Headers("USE_TOKEN:true")
    suspend fun registerPeriodicalMaintenance(@Body maintenanceDone : TimelineMaintenanceDoneEntity) : Response<ResponseBody>

    @PUT("carservice/timeline/campaign/{id}")
    @Headers("USE_TOKEN:true")
    suspend fun setCampaignAdRead(@Path("id") id:String): Response<ResponseBody>

    @POST("carservice/timeline/notifications/nodes/{id}")
    @Headers("USE_TOKEN:true")
    suspend fun setNotificationDaysDelay(@Path("id") id:String,@Body delay : TimelineNotificationDelayEntity): Response<ResponseBody>
}
