/*
 * Holds one page of events from a paged JSON response: the data list together with its item count,
 * page number and page size.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class EventsEntity(
    @SerializedName("data")
    val listEvents: List<Event> = emptyList(),
    @SerializedName("itemCount")
    val itemCount: Int,
    @SerializedName("pageNumber")
    val pageNumber: Int,
    @SerializedName("pageSize")
    val pageSize: Int
)
