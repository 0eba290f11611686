/*
 * Closed set of PIN sheet modes; getTitle in PinSheetOperationKt must list every subtype.
 */
package com.dorrabex.qualaza.pin_manager.domain

sealed interface PinSheetOperation {
    data object Set : PinSheetOperation
    data class SetConfirmation(val verificationPin: String) : PinSheetOperation
    data object Verify : PinSheetOperation
    data object InsertNewPin : PinSheetOperation

    /**
     * Unlike SetConfirmation, verificationPin here is nullable and defaults to null.
     */
    data class ChangeConfirmation(val oldPin: String, val verificationPin: String? = null) :
        PinSheetOperation

    data class ResetConfirmation(val verificationPin: String? = null) : PinSheetOperation
}
