/*
 * Assigns or revokes a vehicle's primary user with a POST or DELETE to a full URL supplied on each
 * call. Both requests send vendor XML Accept types, the caller's app version and the USE_MBB_TOKEN
 * and DONT_CHECK_BASE_URL headers.
 */
package qualaza.lamborghini.core.networking.services

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface CarServices {

    @POST
    @Headers(
        "Accept:application/vnd.vwg.mbb.primaryUserAssignment_v1_0_0+xml,application/vnd.vwg.mbb.genericError_v1_0_0+xml",
        "USE_MBB_TOKEN:true",
        "DONT_CHECK_BASE_URL:true"
    )
    /**
     * Response<Unit> discards any body, so success is judged by the status code.
     */
    suspend fun assignPrimaryUser(@Url url: String, @Header("x-app-version") appVersion: String): Response<Unit>

    @DELETE
    @Headers("Accept:application/vnd.vwg.mbb.genericError_v1_0_1+xml", "USE_MBB_TOKEN:true", "DONT_CHECK_BASE_URL:true")
    suspend fun revokePrimaryUser(@Url url: String, @Header("x-app-version") appVersion: String): Response<Unit>
}
