/*
 * Gson-mapped body carrying one favourite flag, serialized under the key isFavorite.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

data class OwnershipFavouriteEntity(
    @SerializedName("isFavorite")
    private var isFavourite: Boolean
)
