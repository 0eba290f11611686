/*
 * Holds one ownership as parsed by Gson: status and order data, a nested vehicle, gallery images
 * and favourite flags, plus four unannotated fields that Gson matches by their Kotlin names.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson calls, and
 * absent keys keep their defaults; id, gallery, vin, the task list, supportPOI and
 * lastPairingStatus are var so code can change them after parsing.
 */
data class OwnershipEntity(

    @SerializedName("ownershipId")
    var id: String = "",

    @SerializedName("status")
    val status: String = "",

    @SerializedName("startDate")
    val startDate: String = "",

    @SerializedName("orderNumber")
    val orderNumber: String = "",

    @SerializedName("orderStatus")
    val orderStatus: String = "",

    @SerializedName("gallery")
    var gallery: List<String> = arrayListOf(),

    @SerializedName("coverPage")
    val coverPage: String? = null,

    @SerializedName("caseId")
    val caseId: String? = null,

    @SerializedName("showTimeline")
    val showTimeline: Boolean = false,

    @SerializedName("vehicle")
    val vehicle: VehicleEntity? = null,

    @SerializedName("isFavorite")
    val isFavorite: Boolean = false,

    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String = "",

    @SerializedName("isFavouriteLastModifiedDate")
    val isFavouriteLastModifiedDate: String = "",

    @SerializedName("customisedName")
    val customisedName: String? = null,

    @SerializedName("licensePlate")
    val licensePlate: String? = null,

    @SerializedName("laPrima")
    val laPrima: Boolean? = null,

    var vin: String? = "",

    var forceEnrollmentTaskList: List<OwnershipTaskEntity>? = arrayListOf(),

    var supportPOI: Boolean = false,

    var lastPairingStatus: String? = null
)
