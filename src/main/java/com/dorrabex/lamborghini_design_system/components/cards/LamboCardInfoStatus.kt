/*
 * Distinguishes an actionable card info state from the default one.
 */
package com.dorrabex.lamborghini_design_system.components.cards

enum class LamboCardInfoStatus {
    ACTION,
    DEFAULT
}
