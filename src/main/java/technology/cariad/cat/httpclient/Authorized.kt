/*
 * Marks anything that carries a provider to obtain its authorization from.
 */
package technology.cariad.cat.httpclient

interface Authorized {
    val authorizationProvider : AuthorizationProvider
}
