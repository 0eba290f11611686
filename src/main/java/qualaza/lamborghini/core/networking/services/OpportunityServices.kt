/*
 * Retrofit endpoints for after-sales appointments and dealer notifications, all sending USE_TOKEN
 * true. Appointments are listed, updated and deleted by opportunity id. Appointment requests,
 * opportunities, accessory lists and virtual car configurations are POSTed to dealers, and
 * services are listed per language.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.ServicesEntity
import qualaza.lamborghini.core.model.network.opportunity.AccessoryEntity
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import qualaza.lamborghini.core.model.network.opportunity.AppointmentPayloadEntity
import qualaza.lamborghini.core.model.network.opportunity.OpportunityEntity
import qualaza.lamborghini.core.model.network.opportunity.SendVirtualCarToDealerEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OpportunityServices {

    @Headers("USE_TOKEN:true")
    @GET("carservice/aftersales/opportunities")
    suspend fun getAppointments(): Response<List<AppointmentEntity>>

    @Headers("USE_TOKEN:true")
    @PUT("carservice/aftersales/opportunities/{opportunityId}")
    suspend fun updateAppointment(
        @Path("opportunityId") opportunityId: String,
        @Body opportunityEntity: AppointmentEntity,
    ): Response<Void>

    /**
     * Response<Void> means no body is parsed, so success is judged from the status alone.
     */
    @DELETE("carservice/aftersales/opportunities/{opportunityId}")
    @Headers("USE_TOKEN:true")
    suspend fun deleteAppointment(
        @Path("opportunityId") opportunityId: String,
    ): Response<Void>

    /**
     * Sends the whole list as one JSON array in a single request.
     */
    @Headers("USE_TOKEN:true")
    @POST("carservice/opportunities/notify-dealers-multiple")
    suspend fun sendAccessoriesRequest(
        @Body accessoryEntities: List<AccessoryEntity>,
    ): Response<Unit>

    /**
     * Hits the same URL as createOpportunity and differs only in body type. A null salesPersonId
     * is left out of the query, e.g. dealerId "D1" gives carservice/opportunities/notify/D1.
     */
    @Headers("USE_TOKEN:true")
    @POST("carservice/opportunities/notify/{dealerId}")
    suspend fun requestAppointment(
        @Path("dealerId") dealerId: String,
        @Query("salesPersonId") salesPersonId: String?,
        @Body model: AppointmentPayloadEntity,
    ): Response<Unit>

    @Headers("USE_TOKEN:true")
    @POST("carservice/opportunities/notify/{dealerId}")
    suspend fun createOpportunity(
        @Path("dealerId") dealerId: String,
        @Query("salesPersonId") salesPersonId: String?,
        @Body opportunity: OpportunityEntity,
    ): Response<Unit>

    /**
     * configurationId has encoded = true and goes into the path as given, while Retrofit
     * URL-encodes dealerId.
     */
    @Headers("USE_TOKEN:true")
    @POST("carservice/virtual-cars/configurations/{configurationId}/notify/{dealerId}")
    suspend fun sendVirtualCarToDealer(
        @Path(value = "configurationId", encoded = true) configurationId: String,
        @Path("dealerId") dealerId: String,
        @Body model: SendVirtualCarToDealerEntity,
    ): Response<Unit>

    /**
     * lang is a query parameter here, whereas getSetupGuide puts the language in the path.
     */
    @GET("carservice/aftersales/services")
    @Headers("USE_TOKEN:true")
    suspend fun getServices(
        @Query("lang") language: String,
    ): Response<List<ServicesEntity>>
}
