/*
 * Holds map display settings as an immutable value, so callers change only the fields they need
 * through named arguments or copy().
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * By default zoom is 13, camera padding is 150 dp, and gestures, extra zoom and vertical shift are
 * all off.
 */
data class MapConfiguration(
    val paddingValues: PaddingValues = PaddingValues(),
    val offset: Offset = Offset.Zero,
    val zoom: Float = 13F,
    val style: LamboMapStyle? = LamboMapStyle.ENABLED,
    val cameraPadding: Dp = 150.dp,
    val gestureEnabled: Boolean = false,
    val additionalZoom: Float = 0F,
    val verticalCenterShiftFraction: Float = 0F
)
