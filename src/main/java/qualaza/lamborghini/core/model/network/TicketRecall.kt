/*
 * Carries recall details that Gson reads from JSON; every field is optional, and the JSON key
 * timeslot fills timeSlot.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class TicketRecall(
    @SerializedName("timeslot")
    val timeSlot: String? = null,
    @SerializedName("operationDate")
    val operationDate: String? = null,
    @SerializedName("type")
    val type: TicketTimelineType? = null,
    @SerializedName("message")
    val message: String? = null
)
