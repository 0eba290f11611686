/*
 * Immutable choice element with a title and optional editable text; withEditableText returns a
 * copy with only that text replaced.
 */
package com.dorrabex.lamborghini_design_system.components.modals

public data class EditableChoice(
    override val title: String,
    override val editableText: String? = null,
) : EditableChoiceBottomSheetElement {

    override fun withEditableText(editableText: String?): EditableChoice {
        return copy(editableText = editableText)
    }

}
