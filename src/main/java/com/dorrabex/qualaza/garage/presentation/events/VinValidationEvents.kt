/*
 * Holds one payload-free singleton case, signalling that a VIN was found invalid.
 */
package com.dorrabex.qualaza.garage.presentation.events

interface VinValidationEvents {
    data object OnVinInvalid : VinValidationEvents
}
