/*
 * Parcelable pair of day and hours strings, kept as plain text without parsing.
 */
package qualaza.lamborghini.core.domain.entities.customercare

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Timetable(
    val day: String,
    val hours: String
) : Parcelable
