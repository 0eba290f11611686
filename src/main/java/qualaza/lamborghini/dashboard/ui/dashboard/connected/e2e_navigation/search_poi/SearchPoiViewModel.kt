/*
 * Runs place searches through the maps repository and publishes the predictions as LiveData, then
 * adds to each prediction its coordinates and a formatted distance from userLocation. Both search
 * methods cancel the search in flight and pass their filtered results to updatedUI. updatedUI
 * cancels the previous distance work and starts one child coroutine per prediction; each child
 * resolves coordinates, computes a distance and posts the whole list re-sorted. userLocation must
 * be set before results arrive for any distances to appear. evaluatePoiDistance separately posts
 * one place's location as a one-shot Event.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng

import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.E2ESearchPoiLocation
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UnitManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class SearchPoiViewModel @Inject constructor(
    private val googleMapsRepository: GoogleMapsRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
    ) : ViewModel() {
    /**
     * Shared by both search methods, so a new query of either kind cancels the one still running.
     */
    private var searchJob: Job? = null
    /**
     * Parent of every per-prediction lookup, so cancelling it also stops the child coroutines
     * started in updatedUI.
     */
    private var distanceJob: Job? = null
    /**
     * Each child coroutine reads this when it runs; if it is null, a non-empty result list is
     * never posted.
     */
    var userLocation: LocationEntity? = null

    private val _googlePlacePredictions = MutableLiveData<List<GooglePlacePredictions>>()
    val googlePlacePredictions: LiveData<List<GooglePlacePredictions>>
        get() = _googlePlacePredictions

    private val _googleLocType = MutableLiveData<Event<E2ESearchPoiLocation>>()
    val googleLocType: LiveData<Event<E2ESearchPoiLocation>>
        get() = _googleLocType

    protected val _operationResult = MutableLiveData<Event<Boolean>>()
    val operationResult: LiveData<Event<Boolean>>
        get() = _operationResult

    /**
     * Read once at construction, so later preference changes do not reach this instance.
     */
    private val userLengthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    fun getLatLongByGooglePlaceIdAndLocation(nameToSearch: String, locationToSearch: String) {

        searchJob?.cancel()
        // An empty name cancels the pending search but posts nothing, so the last list stays on
        // screen.
        if (nameToSearch.isNotEmpty()) {
            searchJob = viewModelScope.launch(Dispatchers.IO) {

                val searchValue = googleMapsRepository.getLatLongByGooglePlaceIdAndLocation(nameToSearch, locationToSearch)

                // A success with null data passes null, which updatedUI treats like a failure and
                // posts an empty list.
                updatedUI(
                    when (searchValue) {
                        is Result.Success -> searchValue.data?.filterNotNull()
                        else -> listOf()
                    }
                )
            }
        }
    }

    fun getGooglePlacesByName(nameToSearch: String) {

        searchJob?.cancel()
        if (nameToSearch.isNotEmpty()) {
            searchJob = viewModelScope.launch(Dispatchers.IO) {

                val searchValue = googleMapsRepository.getGooglePlaceByName(nameToSearch)

                updatedUI(
                    when (searchValue) {
                        is Result.Success -> searchValue.data?.filterNotNull()
                        else -> listOf()
                    }
                )
            }
        }
    }

    private fun updatedUI(data: List<GooglePlacePredictions>?) {

        //  Cancel old distance loader
        distanceJob?.cancel()
        distanceJob = viewModelScope.launch(Dispatchers.IO) {
            // Null or empty results post an empty list, so the previous list is cleared.
            if (data.isNullOrEmpty()) _googlePlacePredictions.postValue(listOf())
            // The children run concurrently, so the lists are posted in completion order, one post
            // per resolved prediction.
            data?.takeIf { it.isNotEmpty() }?.forEach { prediction ->
                val placeId = prediction.place_id
                launch {
                    // Nothing to measure against without a user location
                    val user = userLocation ?: return@launch
                    val searchValue = googleMapsRepository.getGoogleLatLongByPlaceId(placeId)
                    // A failure or null data falls back to 0.0, 0.0, and the distance is then
                    // measured to that point.
                    val loc = when (searchValue) {
                        is Result.Success -> searchValue.data ?: GoogleLocType(0.0, 0.0)
                        else -> GoogleLocType(0.0, 0.0)
                    }
                    // The prediction is the element inside data itself, so this change also shows
                    // up in every list posted later by the other children.
                    prediction.googleLocType = loc
                    // Calculate distance
                    val calculatedDistance = calculateDistance(loc, user)
                    prediction.distance =
                        UnitManager.getMetricOrImperialSuffixDistanceWithoutConversion(
                            calculatedDistance.toDouble(),
                            userLengthSystem
                        )
                    // Update full list with updated item
                    val updated = data.map {
                        if (it.place_id == placeId) prediction else it
                    }
                    // Sort by distance, farthest first
                    val sorted = updated.sortedBy {
                        // The distance is recomputed from coordinates because the stored distance
                        // is a formatted string.
                        it.googleLocType?.let { g -> calculateDistance(g, user) }
                    }.asReversed()

                    _googlePlacePredictions.postValue(sorted)
                }
            }
        }
    }


    private fun calculateDistance(googlePosition: GoogleLocType, userPosition: LocationEntity): Float {
        // The coordinates are asserted non-null; the fallback locations always set both values to
        // 0.0.
        return MapUtils.calulateLinearDistanceBetween2Coordinates(
            LatLng(googlePosition.lat!!, googlePosition.lng!!),
            LatLng(userPosition.latitude, userPosition.longitude)
        )
    }

    fun evaluatePoiDistance(placeToSearch: String) {
        // This job is not tracked, so overlapping calls each post their own event in completion
        // order.
        viewModelScope.launch(Dispatchers.IO) {
            val searchValue = googleMapsRepository.getPOIGooglePlaceByPlaceId(placeToSearch)
            _googleLocType.postValue(Event(when (searchValue) {
                is Result.Success -> searchValue.data ?: E2ESearchPoiLocation(GoogleLocType(0.0, 0.0))
                else -> E2ESearchPoiLocation(GoogleLocType(0.0, 0.0))
            }))
        }
    }
}
