/*
 * Keeps a vehicle's favourite and recent saved routes in two state flows, and creates, reads,
 * re-tags and deletes routes remotely for a given VIN. Each public call first fetches a token for
 * the SDP backend through the Quartett repository, then calls the navigation service. loadRoute
 * fills both flows by calling getRoutes twice on the IO dispatcher, favourites first. Successful
 * saves, updates and deletes call loadRoute again, so observers of the flows see refreshed lists.
 * Service-call exceptions come back as false or Result.Failed rather than being thrown.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.model.network.e2e_navigation.RouteTags
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2ERouteBody
import qualaza.lamborghini.core.model.network.e2e_navigation.TagsPayload
import qualaza.lamborghini.core.networking.services.SPDE2ENavigationServices
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SDPE2ERepositoryImpl @Inject constructor(
    private val quartettRepository: QuartettRepository,
    private val spdE2ENavigationServices: SPDE2ENavigationServices,
) : SDPE2ERepository {

    /**
     * Both flows start as Loading and change only when loadRoute emits. They are exposed read-only
     * through asStateFlow.
     */
    internal val locationsFavourite = MutableStateFlow<Result<List<SDPE2EResponseRouteBody>>>(Result.Loading())
    internal val locationsRecent = MutableStateFlow<Result<List<SDPE2EResponseRouteBody>>>(Result.Loading())

    private val lamboBackend: LamboBackend = LamboBackend.SDP

    override suspend fun loadRoute(vin: String) {
        quartettRepository.getMBBToken(vin, lamboBackend)
        withContext(Dispatchers.IO) {
            val resultFav = getRoutes(vin, listOf(RouteTags.FAVOURITE.value))
            locationsFavourite.emit(resultFav)
        }
        withContext(Dispatchers.IO) {
            // The recent-routes request passes a count of 3, so the service is asked for at most
            // three recent entries.
            val resultRecent = getRoutes(vin, listOf(RouteTags.RECENT.value), 3)
            locationsRecent.emit(resultRecent)
        }
    }

    override fun getRoutesFavourite(): SharedFlow<Result<List<SDPE2EResponseRouteBody>>> =
        locationsFavourite.asStateFlow()
    override fun getRoutesRecent(): SharedFlow<Result<List<SDPE2EResponseRouteBody>>> =
        locationsRecent.asStateFlow()


    override suspend fun saveRoute(vin: String, body: SDPE2ERouteBody, isFromExternalMap: Boolean): Boolean {
        quartettRepository.getMBBToken(vin, lamboBackend)

        return try {
            val response = spdE2ENavigationServices.sendRoutes(vin, body)
            when (response.isSuccessful) {
                true -> {
                    // For a route from an external map, the lists are not reloaded, but the call
                    // still returns true.
                    if (!isFromExternalMap) loadRoute(vin)
                    return true
                }
                false -> false
            }
        } catch (exception: Exception) {
            false
        }
    }

    override suspend fun getRoutes(
        vin: String,
        tags: List<String>,
        count: Int?
    ): Result<List<SDPE2EResponseRouteBody>> {
        quartettRepository.getMBBToken(vin, lamboBackend)

        val rawResult = try {
            spdE2ENavigationServices.getRoutes(vin, tags, count)
        } catch (exception: Exception) {
            return Result.Failed(exception)
        }

        return try {
            val result = rawResult.body()

            // A non-successful response or a null body gives Success with an empty list, not
            // Failed. For example, an HTTP 404 yields Success(emptyList()). Only thrown exceptions
            // become Failed.
            when (rawResult.isSuccessful && result != null) {
                true -> Result.Success(result)
                false -> Result.Success(listOf())
            }
        } catch (exception: Exception) {
            Result.Failed(exception)
        }
    }

    override suspend fun updateRoute(
        vin: String,
        id: String,
        tags: List<String>
    ): Boolean {
        quartettRepository.getMBBToken(vin, lamboBackend)
        return try {
            // Duplicate tags are removed before sending, so ["a", "a", "b"] is sent as ["a", "b"].
            val body = TagsPayload(
                tags.distinct()
            )
            val response = spdE2ENavigationServices.changeRoute(vin, id, body)
            when (response.isSuccessful) {
                true -> {
                    loadRoute(vin)
                    return true
                }

                false -> false
            }
        } catch (exception: Exception) {
            false
        }
    }

    override suspend fun deleteRoute(
        vin: String,
        id: String
    ): Boolean {
        quartettRepository.getMBBToken(vin, lamboBackend)
        return try {
            // The lists are reloaded only when the delete succeeds, and that same success flag is
            // the return value.
            spdE2ENavigationServices.deleteSingleRoute(vin, id).also {
                if (it.isSuccessful) loadRoute(vin)
            }.isSuccessful
        } catch (exception: Exception) {
            false
        }
    }
}
