/*
 * Implements ChoiceBottomSheetElement with only the required title.
 */
package com.dorrabex.lamborghini_design_system.components.modals

data class SimpleChoice(
    override val title: String
) : ChoiceBottomSheetElement
