/*
 * Gathers tab declarations from the builder scope into an ordered list, read back through tabs.
 */
package com.dorrabex.lamborghini_design_system.components.tabs.dsl

@TabBarDsl
internal class TabBarContent<T : TabItem> : TabBarScope<T> {
    private val mutableTabs = mutableListOf<TabData<T>>()

    internal val tabs: List<TabData<T>> get() = mutableTabs

    override fun tab(item: T, onClick: ((T) -> Unit)?) {
        // Appends in call order; duplicate items are kept.
        mutableTabs += TabData(item, onClick)
    }
}
