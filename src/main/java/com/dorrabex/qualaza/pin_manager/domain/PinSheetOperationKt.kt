/*
 * Maps each PinSheetOperation to the texts a PIN sheet shows, looking every string up by key
 * through TranslationProvider. getTitle has no else branch, so adding a subtype stops it compiling
 * until that subtype is handled there. The subtitle, suggestion and error functions fall back to
 * null through else. Only the Verify and Set titles are upper-cased.
 */
@file:JvmName("PinSheetOperationKt")

package com.dorrabex.qualaza.pin_manager.domain

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

fun PinSheetOperation.getTitle(): String = when (this) {
    PinSheetOperation.Verify -> TranslationProvider.translateString("pin_screen_title")
        .uppercase()

    PinSheetOperation.Set -> TranslationProvider.translateString("set_security_pin")
        .uppercase()

    PinSheetOperation.InsertNewPin -> TranslationProvider.translateString("new_pin_insert")
    is PinSheetOperation.SetConfirmation -> TranslationProvider.translateString("confirm_pin_title")
    is PinSheetOperation.ChangeConfirmation, is PinSheetOperation.ResetConfirmation ->
        TranslationProvider.translateString("new_pin_confirm")
}

fun PinSheetOperation.getSubtitle(): String? = when (this) {
    PinSheetOperation.Set ->
        TranslationProvider.translateString("set_securiry_pin_subtitle")

    else -> null
}

fun PinSheetOperation.getSuggestion(): String? = when (this) {
    PinSheetOperation.Set,
    PinSheetOperation.InsertNewPin ->
        TranslationProvider.translateString("pin_screen_message")

    else -> null
}

/**
 * Set and InsertNewPin reach else and get null.
 */
fun PinSheetOperation.getErrorMessage(): String? = when (this) {
    PinSheetOperation.Verify ->
        TranslationProvider.translateString("incorrect_code")
    is PinSheetOperation.SetConfirmation,
    is PinSheetOperation.ChangeConfirmation,
    is PinSheetOperation.ResetConfirmation ->
        TranslationProvider.translateString("pin_equality_error")

    else -> null
}
