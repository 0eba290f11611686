/*
 * Loads saved car-finder locations from two remote sources and keeps the latest result of each in
 * a state flow that callers can observe. One source is the HERE connector. The other is SDP, whose
 * routes are looked up per VIN with that VIN's SDP token, or an empty string when there is none.
 * Updates and deletes call the remote source first and patch the cached list only when that call
 * succeeds, so no refetch is needed. Each cache stays null until its first successful fetch, and
 * patching a null cache leaves it null.
 */
package com.dorrabex.qualaza.car_finder.data.repository

import com.dorrabex.qualaza.car_finder.data.utils.SdpRouteTags
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderHereConnectorDataSource
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderSdpDataSource
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.EmptyResult
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CarFinderRepositoryImpl(
    private val carFinderSdpDataSource: CarFinderSdpDataSource,
    private val connectivityRepository: ConnectivityRepository,
    private val carFinderHereConnectorDataSource: CarFinderHereConnectorDataSource,
) : CarFinderRepository {

    /**
     * Null means no successful fetch has happened yet, which is different from an empty list
     * returned by the server.
     */
    private val _hereLocations: MutableStateFlow<List<HereLocation>?> = MutableStateFlow(null)
    override val hereLocations: StateFlow<List<HereLocation>?>
        get() = _hereLocations.asStateFlow()

    private val _sdpLocations: MutableStateFlow<List<SDPE2EResponseRouteBody>?> =
        MutableStateFlow(null)
    override val sdpLocations: StateFlow<List<SDPE2EResponseRouteBody>?>
        get() = _sdpLocations.asStateFlow()

    override suspend fun getHereLocations(): Result<List<HereLocation>, DataError.Network> {
        return when (val result = carFinderHereConnectorDataSource.getHereLocations()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // Sorts newest first by parsing metadata.updatedAt as an ISO-8601 instant, so an
                // entry updated an hour ago comes before one updated yesterday. If Instant.parse
                // cannot read a value, it throws out of this method rather than producing a
                // Result.Error.
                _hereLocations.emit(result.data.sortedByDescending {
                    Instant.parse(
                        it.metadata.updatedAt
                    )
                })
                // Sorts the list a second time, separately from the emitted copy, with the same
                // key, so the caller gets the same order as the cache.
                Result.Success(result.data.sortedByDescending {
                    Instant.parse(it.metadata.updatedAt)
                }
                )
            }
        }
    }

    override suspend fun getSdpLocations(vin: String): Result<List<SDPE2EResponseRouteBody>, DataError.Network> {
        // Only routes tagged recent or favourite are requested, so routes with other tags never
        // reach the SDP cache.
        val categories = listOf(
            SdpRouteTags.RECENT.value,
            SdpRouteTags.FAVOURITE.value
        )
        return when (val result = carFinderSdpDataSource.getRoutes(
            vin = vin, tags = categories, token = TokenProvider.getSdpToken(vin) ?: ""
        )) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // SDP routes are cached in the order the server returns them, with no sorting
                // here.
                _sdpLocations.emit(result.data)
                Result.Success(result.data)
            }
        }
    }

    /**
     * If [HereLocation.id] "id value" length is 0 then it indicates
     * that the location does not exist in DB yet, so we create a new location,
     * if it's not the case then we call update endpoint instead.
     *
     * */
    override suspend fun updateHereRouteFavoriteStatus(hereLocation: HereLocation): EmptyResult<DataError.Network> {
        // An empty id means the location does not exist on the server yet. The add call's result
        // is returned as is and the cache is not touched, so the new favourite only appears after
        // the next getHereLocations.
        if (hereLocation.id.isEmpty()) {
            return carFinderHereConnectorDataSource.addNewFavoriteLocation(hereLocation)
        }

        return when (val networkResult =
            carFinderHereConnectorDataSource.updateLocation(hereLocation)) {
            is Result.Error -> Result.Error(networkResult.error).asEmptyResult()
            is Result.Success -> {
                // Matches entries by id and copies in only customTitle and tags from the argument.
                // Every other field keeps its cached value, and if no id matches, the list is left
                // unchanged.
                val newLocations = _hereLocations.value?.map {
                    if (hereLocation.id == it.id) {
                        it.copy(
                            customTitle = hereLocation.customTitle, tags = hereLocation.tags
                        )
                    } else it
                }

                // If the cache was null, map returns null, so the flow stays null and observers
                // still see "not loaded".
                _hereLocations.emit(newLocations)
                Result.Success(Unit).asEmptyResult()
            }
        }
    }

    /**
     * If [id] is null then this route does not exist in DB yet, so we create a new location
     * if it's not the case we update the existing location state by calling update endpoint.
     *
     * Also we update [sdpLocations] with the new tags.
     *
     * */
    override suspend fun updateSdpRouteFavoriteStatus(
        vin: String,
        id: String?,
        tags: List<String>?,
        requestBody: SdpE2EAddNewLocationRequestBody?
    ): EmptyResult<DataError.Network> {
        // This create path returns the data source result directly and does not add the route to
        // sdpLocations.
        if (id == null) {
            requestBody?.let {
                return carFinderSdpDataSource.addNewRoute(
                    vin = vin,
                    requestBody = it,
                    token = TokenProvider.getSdpToken(vin) ?: ""
                )
            } ?: run {
                // TODO: what to do if you are trying to create a new route to sdp without any request body???
                return Result.Error(DataError.Network.Custom("You are trying to create a new sdp location without adding a request body."))
            }
        } else {
            // An existing route can only be updated when tags are given. Null tags short-circuit
            // to the Custom error below without any network call.
            return tags?.let {
                when (val networkResult = carFinderSdpDataSource.updateRoute(
                    vin = vin, id = id, tags = it, token = TokenProvider.getSdpToken(vin) ?: ""
                )) {
                    is Result.Error -> Result.Error(networkResult.error).asEmptyResult()

                    is Result.Success -> {
                        val newLocations = _sdpLocations.value?.map {
                            if (id == it.id) {
                                // Only the tags of the matching route are replaced. Other routes
                                // and fields keep their cached values.
                                it.copy(tags = tags)
                            } else it
                        }

                        _sdpLocations.emit(newLocations)
                        Result.Success(Unit).asEmptyResult()
                    }
                }
            } ?: run {
                // TODO: tags should never be null when you are trying to update sdp location.
                return Result.Error(DataError.Network.Custom("You are trying to update an sdp location without adding tags."))
            }
        }
    }

    override suspend fun deleteHereLocation(hereLocation: HereLocation): EmptyResult<DataError.Network> {
        return when (val networkResult =
            carFinderHereConnectorDataSource.deleteHereLocation(hereLocation)) {
            is Result.Error -> Result.Error(networkResult.error).asEmptyResult()
            is Result.Success -> {
                // Removes every cached entry whose id equals the deleted location's id. This
                // happens only after the server reports success.
                val newLocations = _hereLocations.value?.filter {
                    it.id != hereLocation.id
                }

                _hereLocations.emit(newLocations)
                Result.Success(Unit).asEmptyResult()
            }
        }
    }

    override suspend fun deleteSdpLocation(
        vin: String, id: String
    ): EmptyResult<DataError.Network> {
        return when (val networkResult = carFinderSdpDataSource.deleteSdpLocation(
            vin = vin, id = id, token = TokenProvider.getSdpToken(vin) ?: ""
        )) {
            is Result.Error -> Result.Error(networkResult.error).asEmptyResult()
            is Result.Success -> {
                // Filters the SDP cache by id after a successful delete. A null cache stays null,
                // and an id that is not in the list leaves it unchanged.
                val newLocations = _sdpLocations.value?.filter {
                    it.id != id
                }

                _sdpLocations.emit(newLocations)
                Result.Success(Unit).asEmptyResult()
            }
        }
    }
}
