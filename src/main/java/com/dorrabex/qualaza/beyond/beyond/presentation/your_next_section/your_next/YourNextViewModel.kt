/*
 * Shows car lines and nearby pre-owned cars, publishing every change through one StateFlow of
 * YourNextState. loadData and refresh fetch car lines first, then run positionCheck, which uses
 * the device position when permission is granted and otherwise falls back to the cached favourite
 * sales dealer, and loads pre-owned results around that position. The stored userPosition is
 * shared by the pre-owned fetch, the query and the details URL. Separate suspend helpers build
 * configurator URLs and look up catalogue items on demand.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class YourNextViewModel(
    val beyondRepository: BeyondRepository,
    val dashboardRepository: DashboardRepository,
    val garageRepository: GarageRepository,
    val dealerRepository: DealerRepository,
    val geolocationDataSource: GeolocationDataSource,
    val carCatalogue: CarCatalogueRepository,
) : ViewModel() {

    /**
     * Holds the running load so that a second loadData call is ignored while it runs; refresh does
     * not check it.
     */
    private var loadDataJob: Job? = null

    private val _state = MutableStateFlow(YourNextState())
    val state: StateFlow<YourNextState> = _state.asStateFlow()

    // Fallback coordinates used when no user or dealer position is known
    private val defaultLatitude = 44.66016
    private val defaultLongitude = 11.13292

    fun loadData() {
        // Work is skipped while a load is running, and also once carLine is set; a failed car-line
        // fetch leaves carLine null, so a later call tries again.
        if (loadDataJob?.isActive == true) {
            return
        }
        if (state.value.carLine != null) {
            return
        }
        loadDataJob = viewModelScope.launch {
            _state.update(isLoading = true)
            // These run in order: car lines finish before the position check and pre-owned fetch
            // start.
            getCarLine()
            positionCheck()
            _state.update(isLoading = false)
        }
    }

    fun refresh() {
        // carLine, preOwned and userPosition are cleared first so the UI shows no stale results and
        // positionCheck reloads the pre-owned list from a fresh device or dealer position.
        _state.update { it.copy(isLoading = true, carLine = null, preOwned = null, userPosition = null) }
        viewModelScope.launch {
            getCarLine()
            positionCheck()
            _state.update(isLoading = false)
        }
    }

    /**
     * If permission is granted but the position request fails, userPosition stays null and
     * isPositionAllowed is left as it was, so the code drops through to the dealer fallback. If
     * permission is denied while an earlier position is still stored, the early return keeps that
     * position and its results.
     */
    suspend fun positionCheck() {
        val isAllowed = isLocationAllowed()
        if (!isAllowed) {
            _state.update(isPositionAllowed = false)
        } else {
            val pos = getCurrentPosition()
            if (pos != null) {
                _state.update(userPosition = pos, isPositionAllowed = true, isPositionEnabled = true)
                getPreOwned()
            }
        }
        if (state.value.userPosition != null) {
            return
        }
        getPreferredDealerPosition()
    }

    /**
     * With no cached favourite dealer nothing changes, so userPosition stays null and preOwned
     * keeps its previous value. A dealer without a location is placed at the default coordinates,
     * and only one pre-owned item is kept for it.
     */
    private suspend fun getPreferredDealerPosition() {
        val dealer = dealerRepository.getCachedFavoriteSalesDealer()
        if (dealer != null) {
            _state.update(userPosition = LatLng(
                dealer.location?.latitude ?: defaultLatitude,
                dealer.location?.longitude ?: defaultLongitude
            ))
            getPreOwned(1)
        }
    }

    /**
     * Returns the enable-location intent only when location services are off, otherwise null; the
     * permission recheck runs in a coroutine and can finish after this returns.
     */
    fun enableLocationSettings(): Intent? {
        viewModelScope.launch {
            val isAllowed = isLocationAllowed()
            _state.update(isPositionAllowed = isAllowed)
            if (isAllowed) {
                positionCheck()
            }
        }
        // isLocationEnabled also writes isPositionEnabled into the state.
        if (!isLocationEnabled()) {
            return geolocationDataSource.enableLocation()
        }
        return null
    }

    /**
     * askIfMissing defaults to false, and every call in this class uses that default.
     */
    suspend fun isLocationAllowed(askIfMissing: Boolean = false): Boolean {
        return geolocationDataSource.isLocationPermissionGranted(askIfMissing)
    }

    private fun isLocationEnabled(): Boolean {
        val isEnabled = geolocationDataSource.isLocationEnabled()
        _state.update(isPositionEnabled = isEnabled)
        return isEnabled
    }

    /**
     * An error result becomes null, which callers treat as no known position.
     */
    private suspend fun getCurrentPosition(): LatLng? {
        return when (val pos = geolocationDataSource.getCurrentPosition()) {
            is Result.Error -> {
                null
            }
            is Result.Success -> {
                LatLng(pos.data.latitude, pos.data.longitude)
            }
        }
    }

    /**
     * Both URL helpers use the stored position, or the default coordinates when none is known.
     */
    suspend fun getPreOwnedQuery(): String {
        return beyondRepository.getPreOwnedQueryParam(
            dealaerLatitude = state.value.userPosition?.latitude ?: defaultLatitude,
            dealerLongitude = state.value.userPosition?.longitude ?: defaultLongitude
        )
    }

    suspend fun getPreOwnedInfoUrl(): String {
        return beyondRepository.getPreOwnedDetailsUrl(
            dealaerLatitude = state.value.userPosition?.latitude ?: defaultLatitude,
            dealerLongitude = state.value.userPosition?.longitude ?: defaultLongitude
        )
    }

    suspend fun getConfigurationUrl(carLineCode: CarCatalogueItem): String? {
        // getOrNull turns a failed fetch into null, which is then handled the same way as a
        // missing handbook.
        val catalogue = carCatalogue
            .fetchCarCatalogueForModelTypeAndYear(carLineCode.modelType, null, false)
            .getOrNull()
        // Without a handbook there is no configurator path: the generic error sheet is shown and
        // null returned, so nothing opens.
        if (catalogue?.handbook == null) {
            viewModelScope.genericErrorBottomSheet()
            return null
        }
        // Builds "<carLineCode>/MBV-<handbook>-<modelYear>".
        val code = "${carLineCode.carLineCode}/MBV-${catalogue.handbook}-${carLineCode.modelYear}"
        return beyondRepository.getConfiguratorUrlYourNext(code)
    }

    private suspend fun getCarLine() {
        // Errors are ignored, so carLine keeps its current value.
        when (val res = beyondRepository.getCarLines()) {
            is Result.Error -> {

            }
            is Result.Success -> {
                _state.update(carLine = res.data)
            }
        }
    }

    /**
     * maxResponse trims the list after the fetch: 25 returned items with the default of 10 keep
     * the first 10. Null items make preOwned null, and an error leaves preOwned unchanged. Both
     * callers set userPosition first, so the 0.0 fallback is not reached from them.
     */
    private suspend fun getPreOwned(maxResponse: Int = 10) {
        // This method clears isLoading itself, which can happen before the caller's own final
        // update.
        _state.update(isLoading = true)
        val result = beyondRepository.getPreOwnedAvailable(
            LatLng(
                state.value.userPosition?.latitude ?: 0.0,
                state.value.userPosition?.longitude ?: 0.0
            ),
            pageNumber = state.value.currentPage
        )
        when (result) {
            is Result.Error -> {
                _state.update(isLoading = false)
            }
            is Result.Success -> {
                _state.update(isLoading = false, preOwned = result.data.items?.take(maxResponse))
            }
        }
    }


    /**
     * Returns the first catalogue item whose modelType equals title, or null on error or when
     * nothing matches.
     */
    suspend fun getCarCatalogue(title: String?): CarCatalogueItem? {
        return when (val res = beyondRepository.getCarCatalogue()) {
            is Result.Error -> null
            is Result.Success -> {
                res.data.items.find { it -> it.modelType == title }
            }
        }
    }

}
