/*
 * Holds paging counters; each one is null when not supplied.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

data class PaginationStatus(
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val totalItems: Int? = null,
    val totalPages: Int? = null,
)
