/*
 * Parses a raw activation-state string by exact match against each known state's value. A string
 * that matches none is kept inside Unknown rather than rejected, so unrecognised values still
 * parse.
 */
package technology.cariad.cat.mbb.plugandcharge

import technology.cariad.cat.mbb.plugandcharge.PlugAndCharge.ActivationState

internal val String.activationState: PlugAndCharge.ActivationState
    get() =
        when (this) {
            ActivationState.Active.value -> ActivationState.Active
            ActivationState.Inactive.value -> ActivationState.Inactive
            ActivationState.InactiveInvalid.value -> ActivationState.InactiveInvalid
            ActivationState.InactivePrivacyMode.value -> ActivationState.InactivePrivacyMode
            ActivationState.InactiveUser.value -> ActivationState.InactiveUser
            else -> ActivationState.Unknown(this)
        }
