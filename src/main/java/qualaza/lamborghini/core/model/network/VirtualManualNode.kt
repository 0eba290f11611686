/*
 * Holds one node of a tree read from JSON with Gson. Each node carries optional text, image, icon,
 * link and layout values, and its children sit in nodeList as further nodes of the same type, so
 * one parse builds the whole tree. Every String field and some Int fields are nullable, so any key
 * may be missing from the JSON.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin name and the JSON key differ only for link, which reads the key linkSrc. Children may
 * be null both as a list and as single entries. For example, {"id":"a","node":[{"id":"b"}]} gives
 * node a with one child b, whose other String fields are null and whose order is 0.
 */
data class VirtualManualNode(
    @SerializedName(value = "description")
    val description: String?,
    @SerializedName(value = "id")
    val id: String?,
    @SerializedName(value = "imageHeight")
    val imageHeight: Int?,
    @SerializedName(value = "imageSrc")
    val imageSrc: String?,
    @SerializedName(value = "imageWidth")
    val imageWidth: Int?,
    @SerializedName(value = "node")
    val nodeList: List<VirtualManualNode?>?,
    @SerializedName(value = "size")
    val size: String?,
    @SerializedName(value = "type")
    val type: String?,
    @SerializedName(value = "dataOrder")
    val dataOrder: Int = 0,
    @SerializedName(value = "dataType")
    val dataType: String?,
    @SerializedName(value = "dataUrl")
    val dataUrl: String?,
    @SerializedName(value = "dataId")
    val dataId: String?,
    @SerializedName(value = "titleText")
    val titleText: String?,
    @SerializedName(value = "dataValue")
    val dataValue: String?,
    @SerializedName(value = "positionIndex")
    val positionIndex: Int = 0,
    @SerializedName(value = "textSize")
    val textSize: String?,
    @SerializedName(value = "order")
    val order: Int = 0,
    @SerializedName(value = "marketDataCode")
    val marketDataCode: String?,
    @SerializedName(value = "dataText")
    val dataText: String?,
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "titleSize")
    val titleSize: String?,
    @SerializedName(value = "imageX")
    val imageX: Int = 0,
    @SerializedName(value = "imageY")
    val imageY: Int = 0,
    @SerializedName(value = "space")
    val space: String?,
    @SerializedName(value = "text")
    val text: String?,
    @SerializedName(value = "dataHeight")
    val dataHeight: String?,
    @SerializedName(value = "idLink")
    val idLink: String?,
    @SerializedName(value = "iconUrl")
    val iconUrl: String?,
    @SerializedName(value = "iconPosition")
    val iconPosition: String?,
    @SerializedName(value = "iconSrc")
    val iconSrc: String?,
    @SerializedName(value = "linkSrc")
    val link: String?,
    @SerializedName(value = "dataWidth")
    val dataWidth: String?,
    @SerializedName(value = "video")
    val video: String?
)
