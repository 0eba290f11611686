/*
 * Backs a dealer-picking sheet. getAllDealer loads dealers, filters them by the service, sales and
 * favourite flags, drops duplicates and stores the result in state. filteredDealer derives the
 * visible list from that state. findClosestDealerToUserPosition sorts the stored dealers by
 * distance from the current position, so it only has something to sort after a successful load. A
 * failed location lookup is sent as an event asking the UI to open app settings.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.maps.android.SphericalUtil
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.data.mappers.toLatLng
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DealerChooserViewModel(
    private val dealerRepository: DealerRepository,
    private val geolocationDataSource: GeolocationDataSource
) : ViewModel() {

    private val _state = MutableStateFlow(DealerChooserState())
    val state: StateFlow<DealerChooserState> = _state.asStateFlow()

    private val _events = Channel<DealerChooserEvent>()
    val events: Flow<DealerChooserEvent> = _events.receiveAsFlow()

    /**
     * A non-blank word searches the unsorted dealers. With no word, the distance-sorted list is
     * shown, or nothing if no sort has run yet. Only word changes are debounced (50 ms). Lazily
     * starts on the first collector and keeps running for the view model's lifetime.
     */
    val filteredDealer: StateFlow<List<DealerDetails>> = combine(
        _state.map { it.filterWord }.distinctUntilChanged().debounce(50L),
        _state.map { it.dealers }.distinctUntilChanged(),
        _state.map { it.dealersSortedByDistance }.distinctUntilChanged()

    ) { filterWord, dealers, dealersSortedByDistance ->
        if (filterWord.isNotBlank()) {
            // Dealers with a null name never match.
            dealers.filter { dealer ->
                dealer.name?.contains(
                    filterWord,
                    ignoreCase = true
                ) == true
            }
        } else if (dealersSortedByDistance.isNotEmpty()) {
            dealersSortedByDistance
        } else {
            listOf()
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, listOf())


    /**
     * Suspends on the caller's coroutine. On a failed result nothing is stored and the previous
     * dealers stay.
     */
    suspend fun getAllDealer(
        shouldShowServiceDealers: Boolean,
        shouldShowOnlyFavouriteDealers: Boolean,
        shouldShowSalesDealers: Boolean,
    ) {

        val result = dealerRepository.getAllDealers()

        if (result is Result.Success) {
            // The service flag takes priority over the sales flag when both are true. The match
            // compares whole entries after lowercasing, so "Service" matches but "Car Service"
            // does not.
            val dealerResult = if (shouldShowServiceDealers) {
                result.data.filter { dealerDetails ->
                    dealerDetails.availableServices
                        .map {
                            it.lowercase()
                        }
                        .contains("service")
                }
            } else if (shouldShowSalesDealers) {
                result.data.filter { dealerDetails ->
                    !dealerDetails.availableServices
                        .map {
                            it.lowercase()
                        }
                        .contains("service")
                }
            } else {
                result.data
            }

            // A null isFavourite counts as not a favourite.
            val cleanedData = dealerResult
                .filter { dealerDetails ->
                    !shouldShowOnlyFavouriteDealers || dealerDetails.isFavourite == true
                }

            // Remove dealers that have the same dealer code or name + city combination
            val seen = HashSet<String>()
            val distinctDealers = ArrayList<com.dorrabex.qualaza.garage.domain.models.DealerDetails>()
            for (dealer in cleanedData) {
                // Example: a null code, name " Acme " and city "Oslo" give the key "acme|oslo".
                // Only the first dealer seen with a given key is kept, in input order.
                val key = dealer.dealerCode?.trim() ?: "${(dealer.name ?: "").trim().lowercase()}|${(dealer.city ?: "").trim().lowercase()}"
                if (seen.add(key)) {
                    distinctDealers.add(dealer)
                }
            }
            _state.update(dealers = distinctDealers)
        }
    }

    fun filterListByTitle(title: String) {
        _state.update(filterWord = title)
    }

    fun clearFilter() {
        _state.clearFilter()
    }

    /**
     * Launched in viewModelScope, so it is cancelled together with the view model.
     */
    fun findClosestDealerToUserPosition() {
        viewModelScope.launch {

            _state.update(isLoadingPosition = true)


            when (val position = geolocationDataSource.getCurrentPosition()) {
                is Result.Success -> {
                    // Distances are in metres. Dealers without a location get Double.MAX_VALUE and
                    // end up last. sortedBy is stable, so equal distances keep their loaded order.
                    val dealersSortedByDistance =
                        _state.value.dealers.sortedBy { dealer ->
                            dealer.location?.toLatLng()?.let { latLng ->
                                SphericalUtil.computeDistanceBetween(
                                    position.data,
                                    latLng
                                )
                            } ?: Double.MAX_VALUE
                        }

                    // Blanking the word makes filteredDealer switch to the new sorted list.
                    _state.update(
                        filterWord = "",
                        dealersSortedByDistance = dealersSortedByDistance,
                        isLoadingPosition = false
                    )

                }
                is Result.Error -> {
                    _state.update(isLoadingPosition = false)
                    // The channel is rendezvous, so this suspends until a collector receives the
                    // event.
                    _events.send(DealerChooserEvent.OpenAppSettings)
                }
            }
        }
    }


}
