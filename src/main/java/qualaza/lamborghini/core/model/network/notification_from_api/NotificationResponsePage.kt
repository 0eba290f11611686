/*
 * One page of notifications from the API: paging counts plus NotificationApiEntity items,
 * defaulting to zero or empty.
 */
package qualaza.lamborghini.core.model.network.notification_from_api

import com.google.gson.annotations.SerializedName

data class NotificationResponsePage(
    @SerializedName("pageNumber") val pageNumber: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 0,
    @SerializedName("itemCount") val itemCount: Int = 0,
    @SerializedName("items") val items: List<NotificationApiEntity> = emptyList()
)
