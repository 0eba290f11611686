/*
 * Maps Gson's "day" and "hours" JSON keys onto two nullable strings.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import com.google.gson.annotations.SerializedName

data class TimetableDto(
    @SerializedName("day")
    val day: String?,

    @SerializedName("hours")
    val hours: String?
)
