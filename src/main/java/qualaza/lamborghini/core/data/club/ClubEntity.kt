/*
 * Holds the network form of a club as Gson reads it; ClubRepositoryImpl copies all five fields
 * into a domain Club.
 */
package qualaza.lamborghini.core.data.club

import com.google.gson.annotations.SerializedName

data class ClubEntity(
    @SerializedName("cardImg") val cardImg: String?,
    @SerializedName("id") val id: String,
    @SerializedName("memberSince") val memberSince: String?,
    @SerializedName("name") val name: String,
    @SerializedName("president") val president: String)
