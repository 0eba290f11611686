/*
 * Supplies the fixed error-log text used when a vehicle-manager coroutine fails.
 */
package technology.cariad.cat.genx

internal object CoroutineCrashedMessage : () -> String {
    override fun invoke() = "VehicleManager: Coroutine crashed"
}
