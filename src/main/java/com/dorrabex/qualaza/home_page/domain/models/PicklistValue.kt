/*
 * Picklist entry for an editable choice bottom sheet, with a shown title, optional edited text, an
 * optional value and an optional active flag.
 */
package com.dorrabex.qualaza.home_page.domain.models

import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetElement
import com.dorrabex.lamborghini_design_system.components.modals.EditableChoiceBottomSheetElement

data class PicklistValue(
    override val title: String,
    override val editableText: String? = null,
    val value: String? = null,
    val isActive: Boolean? = null
) : EditableChoiceBottomSheetElement {

    /**
     * Returns a changed copy and leaves this entry unchanged.
     */
    override fun withEditableText(editableText: String?): ChoiceBottomSheetElement {
        return this.copy(editableText = editableText)
    }
}
