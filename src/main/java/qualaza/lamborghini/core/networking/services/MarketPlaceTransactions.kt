/*
 * Retrofit endpoints for marketplace transactions under carservice, plus one content call for
 * setup guides, all sending USE_TOKEN true. Transactions can be listed in full, as the last one
 * per vehicle or for one VIN, and one can be put into withdrawal by id.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.NewsEntity
import qualaza.lamborghini.core.model.network.TransactionEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketPlaceTransactions {

    @Headers("USE_TOKEN:true")
    @GET("carservice/marketplace/transactions")
    suspend fun getTransactionsList(): Response<List<TransactionEntity>>

    @Headers("USE_TOKEN:true")
    @PUT("carservice/marketplace/transactions/{id}/withdrawal")
    suspend fun putTransactionInWithdrawal(
        @Path("id") id: String,
    ): Response<Unit>

    @Headers("USE_TOKEN:true")
    @GET("carservice/marketplace/transactions/last/vehicles/{vin}")
    suspend fun getLastTransactionByVin(
        @Path("vin") vin: String,
    ): Response<List<TransactionEntity>>

    @Headers("USE_TOKEN:true")
    @GET("carservice/marketplace/transactions/last/vehicles")
    suspend fun getLastTransactionsForAllVehicles(): Response<List<TransactionEntity>>

    @Headers("USE_TOKEN:true")
    @GET("contentservice/content/{lang}/setup-guides")
    suspend fun getSetupGuide(
        @Path("lang") language: String,
        @Query("productCode") productCode: String,
    ): Response<NewsEntity>

}
