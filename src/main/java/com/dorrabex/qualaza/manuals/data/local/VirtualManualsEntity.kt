/*
 * Defines the Room table virtual_manuals, keyed by id, whose list fields are kept as text columns
 * through type converters and default to null.
 */
package com.dorrabex.qualaza.manuals.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import com.dorrabex.qualaza.manuals.data.mappers.Panorama360

@Entity(tableName = "virtual_manuals")
class VirtualManualsEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int? = null,
    val tags: List<String>? = null,
    val panoramas: List<Panorama360>? = null,
    val cards: List<ManualsCard>? = null,
)
