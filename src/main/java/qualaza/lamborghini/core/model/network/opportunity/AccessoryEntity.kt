/*
 * Holds the details of one accessory opportunity as an immutable data class, giving value
 * equality, copy and generated accessors.
 */
package qualaza.lamborghini.core.model.network.opportunity

/**
 * The last three fields have fixed defaults, so callers may leave them out.
 */
data class AccessoryEntity(
    val vin: String,
    val itemName: String,
    val subTypology: String,
    val notes: String,
    val source: String,
    val campaignId: String,
    val preferredContactChannel: String,
    val modelType: String,
    val genericModel: String,
    val startDate: String,
    val dealerId: String,
    val salesPersonId: String,
    val businessLine: String = "ACCESSORY",
    val channel: String = "UNICA",
    val liveStreaming: Boolean = false
)
