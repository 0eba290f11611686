/*
 * Declares suspend operations that fetch, save, update and delete routes for a VIN, plus two
 * shared flows that expose favourite and recent route lists as Result values.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ERouteBody
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.SharedFlow

interface SDPE2ERepository {

    /**
     * Unlike the mutating calls, which report only a Boolean, this returns a Result that wraps the
     * route list.
     */
    suspend fun getRoutes(vin: String, tags: List<String>, count: Int? = null): Result<List<SDPE2EResponseRouteBody>>

    suspend fun updateRoute(vin: String, id: String, tags: List<String>): Boolean

    suspend fun saveRoute(vin: String, routeBody: SDPE2ERouteBody, isFromExternalMap: Boolean = false): Boolean

    suspend fun deleteRoute(vin: String, id: String): Boolean

    /**
     * Returns nothing, so a caller gets no outcome directly from this call.
     */
    suspend fun loadRoute(vin: String)

    /**
     * As a SharedFlow, it can have several collectors, and collecting it never completes normally.
     */
    fun getRoutesFavourite(): SharedFlow<Result<List<SDPE2EResponseRouteBody>>>

    fun getRoutesRecent(): SharedFlow<Result<List<SDPE2EResponseRouteBody>>>

}
