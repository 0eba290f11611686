@file:JvmName("SeePinStateKt")

package com.dorrabex.qualaza.pin_manager.presentation.see_pin

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<SeePinState>.update(
    pin: String? = null,
    isPinVisible: Boolean? = null
) {
    // update retries the copy if the value changed meanwhile, so concurrent writes lose no field.
    update {
        it.copy(
            pin = pin ?: it.pin,
            isPinVisible = isPinVisible ?: it.isPinVisible
        )
    }
}
