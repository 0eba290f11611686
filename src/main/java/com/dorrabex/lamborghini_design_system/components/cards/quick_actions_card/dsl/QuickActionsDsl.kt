package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * DSL marker for QuickActionsCard components.
 *
 * This annotation prevents scope confusion in nested DSL blocks and ensures
 * that configuration methods can only be called in appropriate contexts.
 */
@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class QuickActionsDsl
