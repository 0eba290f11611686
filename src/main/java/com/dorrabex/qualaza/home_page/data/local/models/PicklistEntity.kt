/*
 * Holds one picklist's id, optional language and item list, reusing the remote item type for its
 * entries.
 */
package com.dorrabex.qualaza.home_page.data.local.models

import com.dorrabex.qualaza.home_page.data.remote.models.PicklistItemDTO

data class PicklistEntity (
    val id: Int = 0,

    val language: String? = null,

    val items : List<PicklistItemDTO> = listOf()
)
