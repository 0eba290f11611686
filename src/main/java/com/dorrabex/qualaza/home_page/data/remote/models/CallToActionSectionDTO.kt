/*
 * Holds a call-to-action home page section; when decoded, each field except id takes its default
 * if the key is absent.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization, the serial name "call-to-action" picks this class as the
 * SectionDTO subtype.
 */
@Serializable
@SerialName("call-to-action")
data class CallToActionSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val label: String? = null,
    val actionType: String? = null,
    val actionParam: String? = null,
) : SectionDTO
