/*
 * Holds the status screen's duration and dealer phone number as an immutable value that updates
 * replace through copy.
 */
package com.dorrabex.qualaza.vts.presentation.status

data class VtsStatusState(
    val vtsDuration: Int = 0,
    val preferredDealerPhoneNumber: String = ""
)
