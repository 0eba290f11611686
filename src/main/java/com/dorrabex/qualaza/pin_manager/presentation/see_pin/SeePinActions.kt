/*
 * Groups the see-pin screen's events into navigation (going back) and interactions (changing the
 * pin, toggling its visibility).
 */
package com.dorrabex.qualaza.pin_manager.presentation.see_pin

sealed interface SeePinActions {
    sealed interface Navigation : SeePinActions {
        data object GoBack : Navigation
    }

    sealed interface Interaction : SeePinActions {
        data object OnChangePinClick : Interaction
        data object OnTogglePinVisibility : Interaction
    }
}
