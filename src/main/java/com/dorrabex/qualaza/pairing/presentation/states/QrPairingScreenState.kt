/*
 * Immutable state holding a code-verification flag, false by default, and an optional vin.
 */
package com.dorrabex.qualaza.pairing.presentation.states

data class QrPairingScreenState(
    val isVerifyingCode: Boolean = false,
    val vin: String? = null
)
