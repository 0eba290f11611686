package com.dorrabex.qualaza.home_page.domain.models

/**
 * Class that holds the data about the call to action section
 */
data class CallToActionSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val label: String? = null,
    val actionType: ActionType? = null,
    val actionParam: String? = null
) : Section
