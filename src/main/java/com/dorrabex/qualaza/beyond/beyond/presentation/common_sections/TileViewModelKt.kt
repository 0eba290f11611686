/*
 * Named-argument update for TileState flows that changes only the fields passed.
 */
@file:JvmName("TileViewModelKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.common_sections

import com.dorrabex.qualaza.home_page.domain.models.TileSection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<TileState>.update(
    currentTile: TileSection.Tile? = null
) {
    // A null argument keeps the old tile, so this call can't clear currentTile back to null.
    update { it.copy(currentTile = currentTile ?: it.currentTile) }
}
