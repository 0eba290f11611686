/*
 * Pairing code verification outcomes; only the failure carries data, an optional error code that
 * defaults to null.
 */
package com.dorrabex.qualaza.pairing.presentation.events

interface QrPairingEvents {
    data object PairingCodeVerificationSuccessful : QrPairingEvents
    data object NoInternetAvailable : QrPairingEvents
    data class PairingCodeVerificationFailed(val errorCode: String? = null) : QrPairingEvents
}
