/*
 * Holds one ownership's user-defined sort position, which Gson reads and writes under the keys
 * ownershipId and userDefinedOrder.
 */
package qualaza.lamborghini.core.model.network.ownerships

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class OwnershipSortingEntity(
    @SerializedName("ownershipId") val id: String,
    @SerializedName("userDefinedOrder") val position: Int
) : Parcelable
