package qualaza.lamborghini.core.data.memories

import com.google.gson.annotations.SerializedName

/** The backend's answer to a memory or diary sent to it: the id it stored it under. */
data class MemoryToBEResponse(
    @SerializedName("id")
    val id: String?
)
