/*
 * Carries a request's display title, optional tag, and whether card mapping replaced them.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

internal data class CHMappedRequestUi(
    val title: String,
    val tag: String?,
    val isMapped: Boolean,
)
