/*
 * Describes one notification as the API serialises it, with Gson matching each field to its JSON
 * key through SerializedName.
 */
package qualaza.lamborghini.core.model.network.notification_from_api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and any key missing
 * from the JSON keeps these values; the JSON key read fills isRead.
 */
data class NotificationApiEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("text") val text: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("read") val isRead: Boolean = false,
    @SerializedName("drupalContentId") val drupalContentId: String = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("orderStatus") val orderStatus: String? = "",
    @SerializedName("publishedDate") val publishedDate: Date = Date(),
    @SerializedName("vin") val vin: String? = null,
    @SerializedName("vinFamily") val vinFamily: String? = "",
    @SerializedName("secondaryUser") val secondaryUser: String? = null,
    @SerializedName("serviceId") val serviceId: String? = null,
    @SerializedName("taskId") val taskId: String? = null,
)
