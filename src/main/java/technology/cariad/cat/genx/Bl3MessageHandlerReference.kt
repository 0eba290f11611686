/*
 * Wraps a VehicleImpl as a plain function value, so a message and its completion can be handed to
 * it.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.genx.protocol.Message

internal class Bl3MessageHandlerReference(receiver: VehicleImpl) :
    (Message, (GenXError?) -> Unit) -> Unit {
    private val receiver = receiver

    override operator fun invoke(message: Message, completion: (GenXError?) -> Unit) {
        // Passes both arguments unchanged to the held vehicle.
        receiver.sendDispatched(message, completion)
    }
}
