/*
 * Gson body with a mutable favourite flag plus an action field fixed for every instance.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

class FavouriteEntity(
    @SerializedName("isFavourite")
    var isFavourite: Boolean
) {
    @SerializedName("action")
    val action: String = "favourites"
}
