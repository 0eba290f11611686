/*
 * Describes a virtual manual: id, language, modification date, manuals, primary key and order
 * number, plus vin, market, model and 360-readiness values that default to empty or false.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * nodeList is read from the JSON key "node" and may be null.
 */
data class VirtualManualEntity(
    var vin: String = "",
    var marketId: String = "",
    var modelName: String = "",
    var has360VMReady: Boolean = false,
    @SerializedName("id")
    val id: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String,
    @SerializedName("manuals")
    val manuals: String,
    @SerializedName("node")
    val nodeList: List<VirtualManualNode>?,
    @SerializedName("primaryKey")
    val primaryKey: String,
    @SerializedName("orderNumber")
    var orderNumber: String
)
