/*
 * Limits nested bottom bar builder lambdas to calling only their innermost receiver implicitly.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl

@DslMarker
internal annotation class BottomBarDsl
