/*
 * Pairs the timeline entries parsed from data with a mutable orderVin.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class OrderStatusTimeLineEntity(
    var orderVin: String = "",
    @SerializedName("data") val ordersList: List<OrderStatusTimeLine> = emptyList()
)
