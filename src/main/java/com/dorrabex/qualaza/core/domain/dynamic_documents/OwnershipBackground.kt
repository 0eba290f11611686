/*
 * Holds one default background and an optional list of other backgrounds.
 */
package com.dorrabex.qualaza.core.domain.dynamic_documents

data class OwnershipBackground(
    val default: String?,
    val backgrounds: List<String>?
)
