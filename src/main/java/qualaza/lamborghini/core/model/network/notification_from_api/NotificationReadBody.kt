/*
 * Request body holding only the read flag, which defaults to true.
 */
package qualaza.lamborghini.core.model.network.notification_from_api

import com.google.gson.annotations.SerializedName

data class NotificationReadBody(
    @SerializedName("read") val read: Boolean = true
)
