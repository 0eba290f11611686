package com.dorrabex.qualaza.home_page.domain.models

/**
 * Instantiate an email
 */
data class MailToSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val buttonText: String? = null,
    val toAddress: String? = null,
    val subject: String? = null,
    val defaultBody: String? = null
) : Section
