package com.dorrabex.lamborghini_design_system.components.modals

/**
 * A [ChoiceBottomSheetElement] that carries editable text.
 */
public interface EditableChoiceBottomSheetElement : ChoiceBottomSheetElement {
    /**
     * The editable text, or null if none is set.
     */
    val editableText: String?


    fun withEditableText(editableText: String?): ChoiceBottomSheetElement
}
