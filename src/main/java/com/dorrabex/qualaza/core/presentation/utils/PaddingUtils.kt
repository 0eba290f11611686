package com.dorrabex.qualaza.core.presentation.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * [currentPadding] with its top replaced by [topPadding]; start, end and bottom stay.
 */
fun withCustomTopPadding(
    currentPadding: PaddingValues,
    topPadding: Dp,
    layoutDirection: LayoutDirection,
): PaddingValues = PaddingValues(
    start = currentPadding.calculateStartPadding(layoutDirection),
    top = topPadding,
    end = currentPadding.calculateEndPadding(layoutDirection),
    bottom = currentPadding.calculateBottomPadding(),
)
