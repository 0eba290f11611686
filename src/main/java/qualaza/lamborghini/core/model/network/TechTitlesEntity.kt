/*
 * Describes one titled item with a body, an id and two image strings, mapped from JSON keys by
 * Gson.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in Android Bundles or Intents;
 * none of the fields has a default.
 */
@Parcelize
data class TechTitlesEntity(
        @SerializedName("body")
        val body: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("imageClose")
        val imageClose: String,
        @SerializedName("imageOpen")
        val imageOpen: String,
        @SerializedName("title")
        val title: String
) : Parcelable
