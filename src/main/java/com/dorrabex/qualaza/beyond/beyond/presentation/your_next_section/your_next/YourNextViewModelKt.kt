/*
 * Adds a named-argument update to the state flow that merges only the given fields into the
 * current state. It goes through the coroutines update, which applies the copy atomically and
 * retries it if another writer changed the value in the meantime.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLine
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarPreOwnedItemDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Arguments left null keep the current state's value.
fun MutableStateFlow<YourNextState>.update(
    isLoading: Boolean? = null,
    carLine: CarLine? = null,
    preOwned: List<CarPreOwnedItemDTO>? = null,
    currentPage: Int? = null,
    userPosition: LatLng? = null,
    isPositionAllowed: Boolean? = null,
    isPositionEnabled: Boolean? = null
) = update {
    // Because null means no change, this helper can set nullable fields such as carLine or
    // userPosition but cannot clear them. For example, update(currentPage = 2) changes only the
    // page.
    it.copy(
        isLoading = isLoading ?: it.isLoading,
        carLine = carLine ?: it.carLine,
        preOwned = preOwned ?: it.preOwned,
        currentPage = currentPage ?: it.currentPage,
        userPosition = userPosition ?: it.userPosition,
        isPositionAllowed = isPositionAllowed ?: it.isPositionAllowed,
        isPositionEnabled = isPositionEnabled ?: it.isPositionEnabled
    )
}
