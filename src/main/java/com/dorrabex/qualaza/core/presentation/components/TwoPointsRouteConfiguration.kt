/*
 * Describes a route between two map coordinates, with a marker icon for each end.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R

data class TwoPointsRouteConfiguration(
    val start: LatLng,
    val end: LatLng,
    @DrawableRes val startIconRes: Int? = R.drawable.ic_lambo_marker,
    @DrawableRes val endIconRes: Int? = R.drawable.ic_lambo_marker,
    val route: List<LatLng> = emptyList()
)
