/*
 * A selectable color entry pairing a stable key with its display title.
 */
package com.dorrabex.qualaza.controls.domain

import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetElement

class ColorListItem(val key: String, override val title: String) : ChoiceBottomSheetElement
