package com.dorrabex.qualaza.contact_and_help.presentation.models

/**
 * An attachment of a support case as the details screen shows it: its id and the URL it is
 * downloaded from (data holds its bytes when they are already at hand).
 */
data class SupportCaseAttachmentUI(
    val id: String,
    val data: ByteArray? = null,
    val attachURL: String? = null,
)
