/*
 * Wraps a completion callback and its result as a no-argument task that passes the stored result
 * to the callback when invoked.
 */
package technology.cariad.cat.genx

/**@suppress*/
internal class VehicleManagerImplUnregisterVehiclePostCompleted2(private val completion: (Result<Unit>) -> Unit, private val result: Result<Unit>) : () -> Unit {

  override fun invoke() {

    completion.invoke(result)

  }
}
