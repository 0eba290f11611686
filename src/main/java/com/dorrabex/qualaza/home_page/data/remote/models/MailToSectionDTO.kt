package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A Mail To Section, holding the button text and the pre-filled [toAddress], [subject]
 * and optional [defaultBody] of a mail.
 *
 * The type for this Section is "mail-to".
 */
@Serializable
@SerialName("mail-to")
data class MailToSectionDTO (
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val buttonText: String? = null,
    val toAddress: String? = null,
    val subject: String? = null,
    val defaultBody: String? = null
) : SectionDTO
