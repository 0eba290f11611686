/*
 * Pairs one page of content elements with its pagination status.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

data class BeyondModel(
    val paginationStatus: PaginationStatus? = null,
    val beyondElementList: List<BeyondElement>? = null
)
