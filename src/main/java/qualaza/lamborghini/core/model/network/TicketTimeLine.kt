/*
 * Holds a ticket's dates as raw strings plus its recall entries. Only recall has no default, so it
 * must always be supplied, even when empty.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class TicketTimeLine(
    @SerializedName("openDate")
    val openDate: String? = null,
    @SerializedName("acceptanceDate")
    val acceptanceDate: String? = null,
    @SerializedName("recall")
    val recall: List<TicketRecall>,
    @SerializedName("closeDate")
    val closeDate: String? = null,
)
