/*
 * Pairs a display title with an Environment so it can be offered as a bottom-sheet choice.
 */
package com.dorrabex.qualaza.core.data.networking.models

import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetElement

data class Env(
    override val title: String,
    val value: Environment,
) : ChoiceBottomSheetElement
