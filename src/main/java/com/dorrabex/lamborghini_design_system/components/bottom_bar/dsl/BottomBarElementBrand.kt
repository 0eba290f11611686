/*
 * Holds one brand entry of the bar: its selection flag and click callback.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl

internal data class BottomBarElementBrand(
    val isSelected: Boolean,
    override val onClick: () -> Unit
) : BottomBarItem
