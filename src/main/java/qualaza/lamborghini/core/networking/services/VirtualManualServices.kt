/*
 * Fetches the manual for a vin and lang. Both methods hit the same relative path with USE_TOKEN,
 * and only getVirtualManualNodes adds lastModifiedDate, which Retrofit omits when it is null.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.VirtualManualEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface VirtualManualServices {


    @GET("contentservice/manuals/{vin}/{lang}")
    @Headers("USE_TOKEN:true")
    suspend fun getVirtualManualNodes(@Path("vin") vin: String, @Path("lang") lang:String, @Query("lastModifiedDate") lastModifiedDate : String?): Response<VirtualManualEntity>

    @GET("contentservice/manuals/{vin}/{lang}")
    @Headers("USE_TOKEN:true")
    suspend fun getVirtualManualNodesInIDP(@Path("vin") vin: String, @Path("lang") lang:String): Response<VirtualManualEntity>

}
