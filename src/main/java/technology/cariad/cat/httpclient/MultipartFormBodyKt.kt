/*
 * Escapes double quotes so values fit inside quoted header parameters.
 */
@file:JvmName("MultipartFormBodyKt")

package technology.cariad.cat.httpclient

internal val String.sanitized: String get() {
    return replace("\"", "\\\"")
}
