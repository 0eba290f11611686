/*
 * No-op action passed to awaitClose, so closing the status producer releases nothing.
 */
package qualaza.lamborghini.core.data.connected_car

internal object VtsAwaitCloseAction : () -> Unit {
    override fun invoke() = Unit
}
