/*
 * Holds the JSON body of a ticket request. Gson maps each property to the key named in its
 * @SerializedName, and only the required fields lack defaults.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * The eight fields without defaults must be passed when the object is built. Attachments and logs
 * default to empty lists rather than null. contactReason is the only var, so it can be reassigned
 * after construction.
 */
data class TicketRequest(

    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("channel")
    val channel: String,
    //The language you are sending the case in
    @SerializedName("language")
    val language: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("appInfo")
    val appInfo: AppInfo? = null,
    //The reason for contact
    @SerializedName("contactReason")
    var contactReason: String,
    //The VIN for the vehicle
    @SerializedName("vin")
    val vin: String? = null,
    @SerializedName("dealer")
    val dealer: String? = null,
    @SerializedName("topic")
    val topic: String,
    //The actual contact message
    @SerializedName("message")
    val message: String,
    @SerializedName("attachments")
    val attachments: List<String> = emptyList(),
    @SerializedName("logs")
    val logs: List<String> = emptyList(),
    @SerializedName("contactMethod")
    val contactMethod: String? = null,
    @SerializedName("parentCaseId")
    val parentCaseId: String? = null,
    @SerializedName("orderNumber")
    val orderNumber: String? = null,
)
