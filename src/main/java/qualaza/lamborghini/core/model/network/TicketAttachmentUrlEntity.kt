/*
 * Gson holder for a single url field, null when the JSON omits it.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class TicketAttachmentUrlEntity(
    @SerializedName("url") val url: String? = null
)
