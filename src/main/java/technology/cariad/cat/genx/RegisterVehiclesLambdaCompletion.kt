/*
 * Binds a registration completion to its error, null meaning success, for later no-argument
 * invocation.
 */
package technology.cariad.cat.genx

internal class RegisterVehiclesLambdaCompletion(
    private val completion: (GenXError?) -> Unit,
    private val result: GenXError?
) : () -> Unit {

    override fun invoke() = completion(result)
}
