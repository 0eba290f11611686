/*
 * Groups one country's customer care contact details with its Timetable entries so they can be
 * passed as a Parcelable.
 */
package qualaza.lamborghini.core.domain.entities.customercare

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerCare(
    val countryTitle: String,
    val email: String,
    val phoneNumber: String,
    val timetables: List<Timetable>
) : Parcelable
