/*
 * Gson-serialized body holding only a dealer identifier under the key dealerId.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class FavouriteDealer(

    @SerializedName("dealerId")
    val dealerId: String
)
