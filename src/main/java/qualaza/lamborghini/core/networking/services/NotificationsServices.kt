/*
 * Retrofit endpoints for the user's notifications. They cover paged listing, marking one, all or
 * one vehicle's notifications as read, and registering or unregistering a device for push, all
 * sending USE_TOKEN true. The read calls default their body to a fresh NotificationReadBody, so
 * callers usually pass only the path value.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.PushDeviceEntity
import qualaza.lamborghini.core.model.network.notification_from_api.NotificationReadBody
import qualaza.lamborghini.core.model.network.notification_from_api.NotificationResponsePage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationsServices {

    /**
     * Both values go to the query; e.g. 20 and 0 give ?pageSize=20&pageNumber=0.
     */
    @Headers("USE_TOKEN:true")
    @GET("notificationservice/notifications")
    suspend fun getNotifications(
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
    ): Response<NotificationResponsePage>


    @Headers("USE_TOKEN:true")
    @POST("notificationservice/notifications/register")
    suspend fun registerDevice(@Body model: PushDeviceEntity): Response<Unit>

    /**
     * drupalContentId has encoded = true, so it is placed in the path as given and must already be
     * URL-safe.
     */
    @Headers("USE_TOKEN:true")
    @PUT("notificationservice/notifications/{drupalContentId}")
    suspend fun readNotification(
        @Path(value = "drupalContentId", encoded = true) drupalContentId: String,
        @Body model: NotificationReadBody = NotificationReadBody()
    ): Response<Unit>

    @Headers("USE_TOKEN:true")
    @PUT("notificationservice/notifications/all/read")
    suspend fun readAllNotifications(
        @Body model: NotificationReadBody = NotificationReadBody()
    ): Response<Unit>

    /**
     * Same path shape as readNotification plus a trailing "/read", with a vin in the slot where a
     * content id goes there.
     */
    @Headers("USE_TOKEN:true")
    @PUT("notificationservice/notifications/{vin}/read")
    suspend fun readNotificationsByVin(
        @Path(value = "vin", encoded = true) vin: String,
        @Body model: NotificationReadBody = NotificationReadBody()
    ): Response<Unit>

    /**
     * Both platform and deviceId are put into the path without encoding.
     */
    @DELETE("notificationservice/notifications/register/{platform}/{deviceId}")
    @Headers("USE_TOKEN:true")
    suspend fun unregisterDevice(
        @Path(value = "platform", encoded = true) platform: String,
        @Path(value = "deviceId", encoded = true) deviceId: String
    ): Response<Unit>
}
