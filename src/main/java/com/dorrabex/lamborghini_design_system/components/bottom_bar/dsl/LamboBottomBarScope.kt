/*
 * The public builder interface a bar's content lambda runs against; each call describes one icon
 * or brand entry.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl

import androidx.annotation.DrawableRes

interface LamboBottomBarScope {
    fun bottomBarElementIcon(
        @DrawableRes icon: Int,
        label: String,
        hasBadge: Boolean = false,
        isLabelVisible: Boolean,
        onClick: () -> Unit
    )

    fun bottomBarElementBrand(
        isSelected: Boolean,
        onClick: () -> Unit
    )
}
