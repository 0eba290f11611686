/*
 * Lists the two choice bottom sheet variants, radio and checkmark.
 */
package com.dorrabex.lamborghini_design_system.components.modals

enum class ChoiceBottomSheetType {
    RADIO,
    CHECKMARK,
}
