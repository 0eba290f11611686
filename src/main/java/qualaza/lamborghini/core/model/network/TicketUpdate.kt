/*
 * Carries a ticket update body. Gson writes contactTimeSlots under the key contactTimeslot, and
 * attachments default to empty.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class TicketUpdate(
    @SerializedName("contactTimeslot")
    val contactTimeSlots: String? = null,
    @SerializedName("attachments")
    val attachments: List<String> = emptyList(),
)
