/*
 * Groups a salesperson id, contact channel and message for Gson serialization.
 */
package qualaza.lamborghini.core.model.network.opportunity

import com.google.gson.annotations.SerializedName

/**
 * The properties are private, so Kotlin code cannot read them, but Gson still reads them through
 * reflection.
 */
data class SendVirtualCarToDealerEntity(
    @SerializedName("salesPersonId")
    private val salesPersonId: String,
    @SerializedName("preferredContactChannel")
    private val preferredContactChannel: String,
    @SerializedName("message")
    private val message: String
)
