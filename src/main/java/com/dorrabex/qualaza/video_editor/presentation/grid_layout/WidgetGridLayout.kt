/*
 * Holds widget positions arranged as rows, each row a list of positions.
 */
package com.dorrabex.qualaza.video_editor.presentation.grid_layout

import com.dorrabex.qualaza.video_editor.data.WidgetsPosition

data class WidgetGridLayout(
    val rows: List<List<WidgetsPosition>>
)
