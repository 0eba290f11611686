/*
 * Builds per-type converters for Retrofit. Each method asks Gson for a TypeAdapter of the declared
 * type and wraps it in a lambda. Neither method ever returns null, so this factory takes every
 * type offered to it.
 */
package qualaza.lamborghini.core.networking.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The older generation's Retrofit converter (NetworkModule hands one to every Retrofit it builds):
 * request and response bodies are JSON read and written with the given Gson.
 */
class LamboConverter(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The adapter is looked up once, when Retrofit builds the converter, and is reused for
        // every response.
        val adapter = gson.getAdapter(TypeToken.get(type))
        // use closes the body even when parsing throws, and the exception then propagates out of
        // the converter.
        return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.charStream()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<Any?, RequestBody> { value ->
            @Suppress("UNCHECKED_CAST")
            (adapter as com.google.gson.TypeAdapter<Any?>).toJson(value)
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
