package com.dorrabex.lamborghini_design_system.components.tabs.dsl

/**
 * Represents an item that can be displayed as a tab.
 *
 * [label] is the text shown as the tab label.
 */
interface TabItem {
    val label: String
}
