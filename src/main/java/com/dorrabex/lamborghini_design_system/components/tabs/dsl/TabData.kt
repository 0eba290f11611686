/*
 * Holds a tab item and its optional click handler; construction and copy stay internal.
 */
package com.dorrabex.lamborghini_design_system.components.tabs.dsl

@ConsistentCopyVisibility
data class TabData<T: TabItem> internal constructor(
    val item: T,
    val onClick: ((T) -> Unit)?
)
