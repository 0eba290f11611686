/*
 * Holds the page address shown by the screen, which stays empty until the view model sets it.
 */
package com.dorrabex.qualaza.auth.registration.presentation.request_inv_code

data class RequestInvitationScreenState(
    val url: String = "",
)
