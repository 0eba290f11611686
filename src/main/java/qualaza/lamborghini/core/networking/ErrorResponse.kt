package qualaza.lamborghini.core.networking

import com.google.gson.Gson
import qualaza.lamborghini.core.model.network.ErrorEntity
import retrofit2.Response

/** The error the backend put in a failed response's body; an empty ErrorEntity when the body holds none. */
fun <T> Response<T>.getErrorFromResponse(): ErrorEntity =
    try {
        errorBody()?.charStream()?.use { Gson().fromJson(it, ErrorEntity::class.java) } ?: ErrorEntity()
    } catch (e: Exception) {
        ErrorEntity()
    }
