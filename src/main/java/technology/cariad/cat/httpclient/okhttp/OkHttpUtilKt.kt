/*
 * Adds one MultipartFormBody.Part to an OkHttp multipart builder. A parameter becomes a plain text
 * field, and a file becomes a named file part whose byte body is typed by its MIME string, or left
 * untyped if that string cannot be parsed.
 */
@file:JvmName("OkHttpUtilKt")

package technology.cariad.cat.httpclient.okhttp

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import technology.cariad.cat.httpclient.MultipartFormBody
import technology.cariad.cat.httpclient.MultipartFormDataPart

fun MultipartBody.Builder.addFormDataPart(part: MultipartFormBody.Part) {
    when (val value = part.value) {
        is MultipartFormDataPart.Parameter -> addFormDataPart(part.name, value.value)
        is MultipartFormDataPart.File -> addFormDataPart(
            part.name,
            value.fileName,
            value.data.toRequestBody(value.mimeType.toMediaTypeOrNull())
        )
    }
}
