/*
 * One row of the aftersales_services table, keyed by label. Value and subValues may be null, and
 * subValues is stored as a single text column.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceSubValuesDto

@Entity(tableName = "aftersales_services")
data class AftersalesServiceEntity(
    @PrimaryKey
    val label: String,
    val value: String? = null,
    val subValues: List<AftersalesServiceSubValuesDto>? = null
)
