/*
 * Immutable state holding one optional tile, null until a tile is set.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.common_sections

import com.dorrabex.qualaza.home_page.domain.models.TileSection

data class TileState(
    val currentTile: TileSection.Tile? = null
)
