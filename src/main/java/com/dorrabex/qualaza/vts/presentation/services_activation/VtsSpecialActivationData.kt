/*
 * Carries the chosen duration and the verified PIN out of the activation flow.
 */
package com.dorrabex.qualaza.vts.presentation.services_activation

data class VtsSpecialActivationData(
    val duration: Int,
    val pin: String?
)
