/*
 * Room row for one cached club that is also serializable; the database assigns the key when it is
 * left at 0, and every other column may be null.
 */
package com.dorrabex.qualaza.profile.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity("club_entity")
@Serializable
data class ClubEntity(
    @PrimaryKey(autoGenerate = true) val primaryKey: Int = 0,
    val id: String? = null,
    val name: String? = null,
    val cardMember: String? = null,
    val memberSince: String? = null,
    val president: String? = null,
    val cardImg: String? = null,
)
