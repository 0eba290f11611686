/*
 * Holds one appointment as a parcelable value that can pass between Android components; every
 * field has a default, so an instance can be built from only the known values.
 */
package qualaza.lamborghini.core.domain.entities.appointment

import android.os.Parcelable
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.model.network.DealerEntity
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize generates the Parcel code, which also carries the nested Ownership, DealerEntity and
 * AppointmentService values; notes, contact channel, start date and services stay mutable.
 */
@Parcelize
data class Appointment(

    val address: String? = "",

    val appointmentDate: Date? = null,

    val closedByLiass: Boolean? = false,

    val dealerId: String? = "",

    val img: String? = "",

    val itemName: String? = "",

    var notes: String? = "",

    val opportunityId: String = "",

    var preferredContactChannel: String? = "",

    val source: String? = "",

    var startDate: Date? = null,

    var subTypology: List<AppointmentService> = listOf(),

    val vin: String? = "",


    val ownership: Ownership? = null,
    val dealer: DealerEntity? = null,

    val date: Date? = null,

    val appointmentType: AppointmentType = AppointmentType.UNKOWN

) : Parcelable
