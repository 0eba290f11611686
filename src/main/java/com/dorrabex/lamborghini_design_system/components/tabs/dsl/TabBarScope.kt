/*
 * Declares the builder call that adds one tab, with an optional click handler.
 */
package com.dorrabex.lamborghini_design_system.components.tabs.dsl

interface TabBarScope<T : TabItem> {
    fun tab(
        item: T,
        onClick: ((T) -> Unit)? = null
    )
}
