/*
 * Describes request authorization as a map of headers, a map of string parameters, or none.
 */
package technology.cariad.cat.httpclient

sealed class Authorization {
    class Headers(val headers: Map<Header, String>): Authorization()
    class Parameters(val parameters: Map<String, String>): Authorization()
    object None: Authorization()
}
