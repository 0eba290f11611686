/*
 * Describes one map marker as an immutable value: position must be passed but may be null, and
 * every other field has a default.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R

/**
 * Unless overridden, the marker uses the ic_car_pin drawable at 63 by 40 dp, with offset 0.5 on
 * both axes.
 */
data class MarkerConfiguration(
    val position: LatLng?,
    val iconUrl: String? = null,
    @DrawableRes val icon: Int = R.drawable.ic_car_pin,
    val rotation: Int = 0,
    val size: DpSize = DpSize(63.dp, 40.dp),
    val offset: Offset = Offset(0.5F, 0.5F),
    val isVisible: Boolean = true
)
