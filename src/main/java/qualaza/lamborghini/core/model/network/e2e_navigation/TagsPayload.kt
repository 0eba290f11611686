package qualaza.lamborghini.core.model.network.e2e_navigation

import com.google.gson.annotations.SerializedName

/**
 * Payload containing a list of tags.
 */
data class TagsPayload(
    @SerializedName("tags")
    val tags: List<String>
)
