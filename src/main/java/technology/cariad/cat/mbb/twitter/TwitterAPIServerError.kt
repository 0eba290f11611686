/*
 * Reads a Twitter error reply as JSON and keeps the code and message from its errors list
 * alongside the status, headers and JSON held by the parent class. equals, hashCode and toString
 * add these two fields to what the parent compares, hashes and prints.
 */
package technology.cariad.cat.mbb.twitter

import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.defaults.JsonServerError
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.stringOrNull

/**
 * Holds information about a Twitter error response.
 */
class TwitterAPIServerError(
    httpResponse: HttpResponse
) : JsonServerError(httpResponse) {

    /**
     * Both fields come from the first non-null entry of errors. If there is none, first() throws
     * NoSuchElementException and the object is never built.
     */
    val errorCode: Int?

    val errorMessage: String?

    init {
        // only the first entry of the "errors" list is evaluated
        val json = httpResponse.dataAsJson.list("errors"){ it }.filterNotNull().first()
        errorCode = json.intOrNull("code")
        errorMessage = json.stringOrNull("message")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as TwitterAPIServerError

        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null code or message adds 0, which keeps the hash in line with equals, where two nulls
        // count as equal.
        result = 31 * result + (errorCode ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TwitterAPIServerError(errorCode=$errorCode, errorMessage=$errorMessage, httpStatus=$httpStatus, " +
            "headers=$headers, jsonObject=$jsonObject)"
    }
}
