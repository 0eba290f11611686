/*
 * A DSL marker: it stops nested builder lambdas from implicitly reaching an outer receiver.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

@DslMarker
public annotation class ClickableTextDsl
