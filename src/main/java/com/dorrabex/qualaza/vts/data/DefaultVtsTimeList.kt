/*
 * Supplies a fixed list of five time options, in ascending order of value.
 */
package com.dorrabex.qualaza.vts.data

import com.dorrabex.qualaza.core.presentation.modals_selectable.TimeOption

val defaultVtsTimeList = listOf(
    TimeOption(60),
    TimeOption(240),
    TimeOption(480),
    TimeOption(1440),
    TimeOption(7200)
)
