/*
 * Retrofit endpoints for routes stored per vehicle: send them, fetch them by tags, delete one and
 * change one's tags. All are keyed by VIN and send USE_TOKEN_FOR_SDP true.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ERouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.TagsPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SPDE2ENavigationServices {

    /**
     * A path starting with "/" is resolved against the base URL's host root, so any path on the
     * base URL is dropped.
     */
    @Headers("USE_TOKEN_FOR_SDP:true")
    @POST(" /e2e-navigation/api/v1/app/{vin}/routes")
    suspend fun sendRoutes(
        @Path("vin") vin: String,
        @Body route: SDPE2ERouteBody,
    ): Response<Void>

    /**
     * Each list item becomes its own tags[] parameter, and count is left out when null.
     */
    @Headers("USE_TOKEN_FOR_SDP:true")
    @GET(" /e2e-navigation/api/v1/app/{vin}/routes")
    suspend fun getRoutes(
        @Path("vin") vin: String,
        @Query("tags[]") tags: List<String>,
        @Query("count") count: Int? = null
    ): Response<List<SDPE2EResponseRouteBody>>

    @DELETE("/e2e-navigation/api/v1/app/{vin}/routes/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun deleteSingleRoute(
        @Path("vin") vin: String,
        @Path("id") id: String,
    ): Response<Void>

    /**
     * Only the tags go in the body; vin and id in the path pick the route.
     */
    @PUT("/e2e-navigation/api/v1/app/{vin}/routes/{id}")
    @Headers("USE_TOKEN_FOR_SDP:true")
    suspend fun changeRoute(
        @Path("vin") vin: String,
        @Path("id") id: String,
        @Body tags: TagsPayload
    ): Response<Void>
}
