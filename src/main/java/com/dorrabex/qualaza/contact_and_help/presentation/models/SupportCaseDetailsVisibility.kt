/*
 * Three flags saying whether contact-me, timeline and attachment sections appear.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.models

data class SupportCaseDetailsVisibility(
    val showContactMe: Boolean,
    val showTimeline: Boolean,
    val showAttachments: Boolean
)
