/*
 * Holds screen state for a 360 photo view. It fills the panorama by looking up an id in the
 * repository's manuals stream, and it stores the gyro and image-applied flags that the UI sets.
 * All writes go through the partial update helper, and readers see only the read-only state flow.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.manuals.data.mappers.getPanoramaById
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class Photo360ViewModel(
    val manualsRepository: ManualsRepository
): ViewModel() {
    private val _state = MutableStateFlow(Photo360State())
    val state: StateFlow<Photo360State> = _state.asStateFlow()

    /**
     * Starts a collector that lives as long as viewModelScope. Emissions with null panoramas are
     * skipped. If the id is not found and getPanoramaById yields null, the update keeps the
     * previous panorama.
     */
    fun getVirtualManualById(id: String){
        viewModelScope.launch {
            // flowOn runs the upstream repository work on IO. distinctUntilChanged drops equal
            // emissions, and collectLatest cancels any unfinished block when a newer manuals value
            // arrives.
            manualsRepository
                .getManuals()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .collectLatest { manuals ->
                    manuals.panoramas?.let { panoramas ->
                        _state.update(
                            panorama360 = panoramas.getPanoramaById(id)
                        )
                    }
                }
        }
    }

    fun updateIsGyro(useGyro: Boolean){
        _state.update(useGyro = useGyro)
    }

    fun updateImageApplied(imageApplied: Boolean){
        _state.update(imageApplied = imageApplied)
    }
}
