/*
 * Contract for choice bottom sheet items, each of which supplies a title string.
 */
package com.dorrabex.lamborghini_design_system.components.modals

interface ChoiceBottomSheetElement {
    val title: String
}
