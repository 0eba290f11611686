/*
 * Holds the VTS status screen state in a private mutable flow that is exposed read-only. It loads
 * the cached favorite dealer's phone once at creation and stores the minutes the user selects.
 */
package com.dorrabex.qualaza.vts.presentation.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VtsStatusViewModel(
    private val dealerRepository: DealerRepository,
) : ViewModel() {
    private val _vtsStatusScreenState = MutableStateFlow(VtsStatusState())
    val vtsStatusScreenState: StateFlow<VtsStatusState> = _vtsStatusScreenState.asStateFlow()

    init {
        viewModelScope.launch {
            // This is null when no favorite dealer is cached or the dealer has no phone, and the
            // launch stops if the ViewModel is cleared.
            val phone = dealerRepository.getCachedFavoriteServiceDealer()?.phone
            _vtsStatusScreenState.update(preferredDealerPhoneNumber = phone)
        }
    }

    fun updateSelectedMinutes(minutes: Int){
        _vtsStatusScreenState.update(vtsDuration = minutes)
    }
}
