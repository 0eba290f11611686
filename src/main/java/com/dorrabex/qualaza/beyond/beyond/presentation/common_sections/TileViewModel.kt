/*
 * Stores TileState in a MutableStateFlow, exposes it read-only as state, and replaces currentTile
 * on each updateTile call.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.common_sections

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.home_page.domain.models.TileSection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TileViewModel: ViewModel() {

    val _state = MutableStateFlow(TileState())
    val state: StateFlow<TileState> = _state.asStateFlow()

    fun updateTile(
        tile: TileSection.Tile
    ) {
        // The lambda form of update reapplies the copy atomically if a concurrent write
        // intervenes.
        _state.update { it.copy(currentTile = tile) }
    }
}
