/*
 * Lists seven sample tabs, each giving its display text as the label that TabItem requires.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Sample tab item
 */
internal enum class SampleTabItem(override val label: String) : TabItem {
    FIRST("First tab"),
    SECOND("Second"),
    THIRD("3rd"),
    /**
     * This label is much longer than the others.
     */
    FOURTH("Long tab name that wraps most probably"),
    FIVE("Fifth"),
    SIX("Sixth"),
    SEVEN("Seventh"),
}
