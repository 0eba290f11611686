package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarLoadEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Interface Retrofit delle API relative alle web service auto
 */
interface VirtualCarServices {

    /**
     * The caller supplies both the full target url and the Authorization value, and NO_AUTH is
     * sent alongside them. The fixed Content-Type becomes the media type of the serialised
     * VirtualCarLoadEntity body.
     */
    @POST
    @Headers("NO_AUTH:true","DONT_CHECK_BASE_URL:true","Content-Type: application/json")
    suspend fun addVirtualCar(@Header("Authorization")  credential:String, @Url url : String, @Body virtualCarLoadEntity: VirtualCarLoadEntity): Response<Void>

    /**
     * Recupera le web service auto dell'utente corrente
     *
     * @param lastModifiedDate timestamp ultima modifica
     */
    @GET("carservice/virtual-cars/configurations")
    @Headers("USE_TOKEN:true")
    suspend fun getVirtualCars(
        @Query("lastModifiedDate") lastModifiedDate: String?
    ): Response<List<VirtualCarEntity>>

    /**
     * Cancella la web service auto con id passato in input
     *
     * @param configurationId identificativo web service auto
     */
    @DELETE("carservice/virtual-cars/configurations/{configurationId}")
    @Headers("USE_TOKEN:true")
    suspend fun deleteVirtualCar(@Path("configurationId") configurationId: String): Response<Void>


}
