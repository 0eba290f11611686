/*
 * Outcome an authorization provider reports: either an Authorization to apply or an SDK error.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.SDKError

sealed class AuthorizationProviderResult {
    class Authorized(val authorization: Authorization): AuthorizationProviderResult()
    class Error(val error: SDKError): AuthorizationProviderResult()
}
