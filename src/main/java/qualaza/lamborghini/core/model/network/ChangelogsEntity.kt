/*
 * Gson-mapped page of changelog results, pairing the JSON "data" list with item count, page number
 * and page size.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * The three counts default to 0 when the class is built in Kotlin without them.
 */
data class ChangelogsEntity(

    @SerializedName("data")
    val listChangelogs: List<Changelogs>,

    @SerializedName("itemCount")
    val itemCount: Int = 0,

    @SerializedName("pageNumber")
    val pageNumber: Int = 0,

    @SerializedName("pageSize")
    val pageSize : Int = 0

)
