/*
 * Request body that carries the trips for a new board diary; includeDriveRecVideo stays null
 * unless set.
 */
package qualaza.lamborghini.core.model.network.board_diaries

import com.google.gson.annotations.SerializedName

data class CreateBoardDiariesEntity(
    @SerializedName("trips")
    val trips: List<String>,

    @SerializedName("includeDriveRecVideo")
    val includeDriveRecVideo: Boolean? = null
)
