/*
 * Describes an opportunity that Gson reads and writes as JSON, with each property under a key
 * equal to its name.
 */
package qualaza.lamborghini.core.model.network.opportunity

import com.google.gson.annotations.SerializedName

/**
 * Only preferredContactChannel and vin lack defaults, so every construction must pass both. vin
 * alone accepts null, and preferredContactChannel alone is a var that can change after creation.
 * The other strings default to empty and liveStreaming to false.
 */
data class OpportunityEntity(
    @SerializedName("subType")
    val subType: String = "",
    @SerializedName("businessLine")
    val businessLine: String = "",
    @SerializedName("campaignId")
    val campaignId: String = "",
    @SerializedName("channel")
    val channel: String = "",
    @SerializedName("buttonTitle")
    val buttonTitle: String = "",
    @SerializedName("genericModel")
    val genericModel: String = "",
    @SerializedName("itemName")
    val itemName: String = "",
    @SerializedName("modelType")
    val modelType: String = "",
    @SerializedName("notes")
    val notes: String = "",
    @SerializedName("preferredContactChannel")
    var preferredContactChannel: String,
    @SerializedName("source")
    val source: String = "",
    @SerializedName("startDate")
    val startDate: String = "",
    @SerializedName("subTypology")
    val subTypology: String = "",
    @SerializedName("vin")
    val vin: String?,
    @SerializedName("liveStreaming")
    val liveStreaming: Boolean = false
)
