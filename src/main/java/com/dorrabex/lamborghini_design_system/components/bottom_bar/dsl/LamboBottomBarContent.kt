/*
 * Records bar entries in call order. Each scope call wraps its arguments in an icon or brand entry
 * and appends it to one mutable list. The list is internal, so code in this module can read it
 * once the builder lambda has run.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl

import androidx.annotation.DrawableRes

@BottomBarDsl
internal class LamboBottomBarContent : LamboBottomBarScope {
    /**
     * Keeps duplicates and is never cleared, so a reused instance keeps growing.
     */
    internal val bottomBarItems: MutableList<BottomBarItem> = mutableListOf()

    override fun bottomBarElementIcon(
        @DrawableRes icon: Int,
        label: String,
        hasBadge: Boolean,
        isLabelVisible: Boolean,
        onClick: () -> Unit
    ) {
        bottomBarItems.add(
            BottomBarElementIcon(
                icon = icon,
                label = label,
                hasBadge = hasBadge,
                isLabelVisible = isLabelVisible,
                onClick = onClick
            )
        )
    }

    override fun bottomBarElementBrand(
        isSelected: Boolean,
        onClick: () -> Unit
    ) {
        bottomBarItems.add(
            BottomBarElementBrand(
                isSelected = isSelected,
                onClick = onClick
            )
        )
    }
}
