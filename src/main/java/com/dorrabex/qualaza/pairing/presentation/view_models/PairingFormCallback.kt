/*
 * Receives the Medallia SDK's result for showing one form and prints a success or failure line
 * tagged with that form's id.
 */
package com.dorrabex.qualaza.pairing.presentation.view_models

import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback

/**
 * Helpers for PairingViewModel.
 */
class PairingFormCallback internal constructor(private val formId: String) : MDResultCallback {
    override fun onSuccess() {
        println("Successfully shown Medallia form: $formId")
    }

    override fun onError(error: MDExternalError) {
        println("Failed to show Medallia form: $formId, Reason : ${error.message}")
    }
}
