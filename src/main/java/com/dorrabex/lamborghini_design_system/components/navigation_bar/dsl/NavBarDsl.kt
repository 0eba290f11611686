/*
 * Marks DSL receiver scopes so inner lambdas cannot implicitly call outer-scope builders.
 */
package com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl

@DslMarker
annotation class NavBarDsl
