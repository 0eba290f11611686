/*
 * Supplies authorization by handing a result, success or error, to a completion callback.
 */
package technology.cariad.cat.httpclient

interface AuthorizationProvider {
    fun authorization(completion: (result: AuthorizationProviderResult) -> Unit)
}
