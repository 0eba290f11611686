/*
 * Holds one icon entry of the bar: drawable resource, label, badge and label-visibility flags, and
 * click callback.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl

import androidx.annotation.DrawableRes

internal data class BottomBarElementIcon(
    @DrawableRes val icon: Int,
    val label: String,
    val hasBadge: Boolean = false,
    val isLabelVisible: Boolean,
    override val onClick: () -> Unit
) : BottomBarItem
