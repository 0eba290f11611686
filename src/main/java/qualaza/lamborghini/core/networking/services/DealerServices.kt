/*
 * Declares the Retrofit endpoints for dealers. They list all dealers, list the salespeople of one
 * dealer and save the current user's favourite dealer. Each is a suspend call that returns the raw
 * Response and sends the header USE_TOKEN with value true.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.FavouriteDealer
import qualaza.lamborghini.core.model.network.opportunity.SalesPersonEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface DealerServices {

    @Headers("USE_TOKEN:true")
    @GET("userservice/dealers")
    suspend fun getDealers(): Response<List<DealerEntity>>

    @Headers("USE_TOKEN:true")
    @GET("userservice/dealers/{dealerId}/salespeople")
    suspend fun getDealerSalesPeople(
        @Path("dealerId") dealerId: String,
    ): Response<List<SalesPersonEntity>>

    @PUT("userservice/users/current/favourite-dealer")
    @Headers("USE_TOKEN:true")
    suspend fun setFavouriteDealer(
        @Body favouriteDealer: FavouriteDealer,
    ): Response<Unit>

}
