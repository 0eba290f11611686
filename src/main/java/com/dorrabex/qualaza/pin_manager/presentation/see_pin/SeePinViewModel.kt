/*
 * Keeps the see-pin screen state in a StateFlow whose reference only this class can reassign; both
 * setters merge changes through the update extension.
 */
package com.dorrabex.qualaza.pin_manager.presentation.see_pin

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SeePinViewModel : ViewModel() {

    var state = MutableStateFlow(SeePinState())
        private set

    fun setPin(pin: String) {
        state.update(pin = pin)
    }

    /**
     * A null pin leaves the stored pin unchanged, so visibility can be toggled without resending
     * the pin.
     */
    fun setPinVisibility(canView: Boolean, pin: String? = null) {
        state.update(
            pin = pin,
            isPinVisible = canView
        )
    }

}
