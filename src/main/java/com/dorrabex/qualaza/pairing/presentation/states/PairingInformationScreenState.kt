/*
 * Immutable screen state whose defaults show the feedback card, hide dealer pairing, leave
 * carModel null and set image to an empty string.
 */
package com.dorrabex.qualaza.pairing.presentation.states

data class PairingInformationScreenState (
    val isLoading : Boolean = false,
    val showFeedbackCard : Boolean = true,
    val shouldSetSpin : Boolean = false,
    val dealerPairingAvailable : Boolean = false,
    val carModel : String? = null,
    val image : String= ""
)
