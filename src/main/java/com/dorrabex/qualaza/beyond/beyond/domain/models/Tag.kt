/*
 * Pairs a key with a default text, and both may be null.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

data class Tag(
    val key: String? = null,
    val defaultText: String? = null
)
