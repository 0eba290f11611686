/*
 * Options for RemoteImage's loading placeholder: whether it shows, an optional fixed height, and
 * the shimmer's duration, width and theme.
 */
package com.dorrabex.lamborghini_design_system.components.images

import androidx.compose.ui.unit.Dp
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

data class RemoteImageShimmerConfiguration(
    val active: Boolean = true,
    val height: Dp? = null,
    val durationMillis: Int = 2000,
    val shimmerWidth: Float = 0.6f,
    val theme: ComponentTheme = ComponentTheme.DARK
)
