/*
 * Holds a tag `key` and its `defaultText`, both nullable and defaulting to null.
 */
package com.dorrabex.qualaza.profile.domain.models

data class ClubBenefitsTag(
    val key: String? = null,
    val defaultText: String? = null
)
