/*
 * Models an ownership task as Gson reads it from JSON, and is Parcelable so it can travel in
 * Android Bundles.
 */
package qualaza.lamborghini.core.model.network.ownerships

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * All fields default to null, so a JSON key that is missing, or a constructor argument that is
 * left out, leaves that field null.
 */
@Parcelize
data class OwnershipTaskEntity(
    @SerializedName("message") val message: String? = null,
    @SerializedName("preferredContactChannel") val preferredContactChannel: String? = null,
    @SerializedName("dueDate") val dueDate: String? = null,
    @SerializedName("dealerCode") val dealerCode: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: String? = null
) : Parcelable
