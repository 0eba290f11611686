/*
 * Marker type shared by every quick action kind the list builder renders.
 */
package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

internal interface QuickAction
