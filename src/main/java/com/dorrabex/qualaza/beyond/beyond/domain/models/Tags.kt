/*
 * Wraps an optional list of Tag values.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

data class Tags (
    val tags: List<Tag>? = null
)
