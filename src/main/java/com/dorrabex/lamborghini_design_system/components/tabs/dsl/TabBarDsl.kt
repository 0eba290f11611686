package com.dorrabex.lamborghini_design_system.components.tabs.dsl

/**
 * Marks a DSL scope so that its receivers cannot be called from an outer scope,
 * preventing accidental resolution to deeper or shallower levels.
 */
@DslMarker
annotation class TabBarDsl
