/*
 * Fetches a system-status document for the lang path segment, sending the literal NO_AUTH header,
 * on a path relative to the base URL.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.data.under_maintenance.UnderMaintenanceDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface UnderMaintenanceService {

    @GET("contentservice/{lang}/system-status")
    @Headers("NO_AUTH:true")
    suspend fun getMaintenanceSystemStatus(@Path("lang") lang:String): Response<UnderMaintenanceDTO>

}
