/*
 * Retrofit endpoints around the user's cars, all sending USE_TOKEN true. They cover ownerships,
 * past ownerships, their order and custom names, tasks per ownership, car photos and vehicle
 * records. Calls scoped to an ownership take an ownershipId path segment, and vehicle calls take a
 * VIN. Each returns a Retrofit Response, with Void or Unit where no body content is used.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.ImageResponseEntity
import qualaza.lamborghini.core.model.network.ownerships.CreateOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipCustomNameEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipLicensePlateEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipSortingEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.PhotoOwnership
import qualaza.lamborghini.core.model.network.ownerships.RemoveOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity
import qualaza.lamborghini.core.utils.ResultState
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface OwnershipServices {

    // Ownerships Services
    @Headers("USE_TOKEN:true")
    @GET("carservice/ownerships")
    suspend fun getOwnerships(): Response<List<OwnershipEntity>>

    @Headers("USE_TOKEN:true")
    @HTTP(method = "DELETE", path = "carservice/ownerships/v2/{vin}", hasBody = true)
    suspend fun removeCarByVIN(
        @Path("vin") vin: String,
        @Body model: RemoveOwnershipEntity?,
    ): Response<Boolean>

    @Headers("USE_TOKEN:true")
    @POST("carservice/ownerships")
    suspend fun createNewOwnership(
        @Body model: CreateOwnershipEntity,
    ): Response<Unit>

    @Headers("USE_TOKEN:true")
    @GET("carservice/ownerships/past-ownerships")
    suspend fun getPastOwnerships(): Response<List<PastOwnershipEntity>>

    /**
     * Posts the whole list as one JSON array, keeping the list's order in the body.
     */
    @Headers("USE_TOKEN:true")
    @POST("carservice/ownerships/set-user-defined-order")
    suspend fun postOwnershipsSorting(
        @Body orderedList: List<OwnershipSortingEntity>,
    ): Response<Void>

    @Headers("USE_TOKEN:true", "Accept:application/json")
    @PUT("carservice/ownerships/{ownershipId}/customise")
    suspend fun putOwnershipCustomName(
        @Path("ownershipId") ownershipId: String,
        @Body ownershipCustomNameEntity: OwnershipCustomNameEntity,
    ): Response<Unit>

    // TASKS
    @GET("carservice/tasks/{ownershipId}")
    @Headers("USE_TOKEN:true")
    suspend fun getOwnershipTasksService(
        @Path("ownershipId") ownershipId: String,
    ): Response<List<OwnershipTaskEntity>>

    /**
     * The path puts taskId before ownershipId, and Retrofit URL-encodes both.
     */
    @DELETE("carservice/tasks/{taskId}/{ownershipId}")
    @Headers("USE_TOKEN:true")
    suspend fun deleteOwnershipTaskService(
        @Path("taskId") taskId: String,
        @Path("ownershipId") ownershipId: String,
    ): Response<Void>

    @POST("carservice/tasks/{ownershipId}")
    @Headers("USE_TOKEN:true")
    suspend fun postOwnershipTaskService(
        @Path("ownershipId") ownershipId: String,
        @Body model: OwnershipTaskEntity,
    ): Response<Void>

    // PHOTOS
    @Headers("USE_TOKEN:true")
    @POST("dataservice/car-photos/{ownershipId}")
    suspend fun putPhotoOwnership(
        @Path("ownershipId") ownershipId: String,
        @Body photoToUpload: PhotoOwnership,
    ): Response<ImageResponseEntity>

    /**
     * Replaces a named photo with PUT, while putPhotoOwnership above adds one with POST despite
     * its name; both return an ImageResponseEntity.
     */
    @Headers("USE_TOKEN:true")
    @PUT("dataservice/car-photos/{ownershipId}/{photoName}")
    suspend fun putPhotoOwnershipEdit(
        @Path("ownershipId") ownershipId: String,
        @Path("photoName") photoName: String,
        @Body photoToUpload: PhotoOwnership,
    ): Response<ImageResponseEntity>

    /**
     * photoName is URL-encoded, so a name containing "/" stays a single segment.
     */
    @DELETE("dataservice/car-photos/{ownershipId}/{photoName}")
    @Headers("USE_TOKEN:true")
    suspend fun deletePhotoOwnership(
        @Path("ownershipId") ownershipId: String,
        @Path("photoName") photoName: String,
    ): Response<Unit>

    // Vehicles Services
    @Headers("USE_TOKEN:true")
    @GET("carservice/vehicles/{vin}")
    suspend fun getVehicleInGarage(
        @Path("vin") vin: String,
    ): Response<VehicleEntity>

    /**
     * Sets the license plate by VIN, and the reply body is parsed straight into
     * ResultState<Boolean>.
     */
    @Headers("USE_TOKEN:true")
    @PUT("carservice/vehicles/{vin}")
    suspend fun putOwnershipLicenseNumber(
        @Path("vin") ownershipVin: String,
        @Body ownershipLicensePlateEntity: OwnershipLicensePlateEntity,
    ): Response<ResultState<Boolean>>

}
