/*
 * Attachment metadata parsed by Gson; every field is nullable and defaults to null when its JSON
 * key is absent.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class TicketAttachmentEntity(
    @SerializedName("contentVersionId") val id: String? = null,
    @SerializedName("title") val name: String? = null,
    @SerializedName("type") val fileType: String? = null
)
