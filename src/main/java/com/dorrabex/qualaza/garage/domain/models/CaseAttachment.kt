/*
 * Holds one attachment's id, title and type, each nullable and null by default.
 */
package com.dorrabex.qualaza.garage.domain.models

data class CaseAttachment(
    val contentVersionId: String? = null,
    val title: String? = null,
    val type: String? = null,
)
