/*
 * Holds one file attached to a support case, with every field optional.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

/**
 * Each field defaults to null, so any may be absent.
 */
data class DetailedSupportCaseAttachment (
    val contentVersionId: String? = null,
    val title: String? = null,
    val type: String? = null
)
