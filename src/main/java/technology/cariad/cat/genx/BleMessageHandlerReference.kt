/*
 * Turns a VehicleImpl into a function value that accepts a message plus completion callback and
 * forwards them.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.genx.protocol.Message

internal class BleMessageHandlerReference(receiver: VehicleImpl) :
    (Message, (GenXError?) -> Unit) -> Unit {
    private val receiver = receiver

    override operator fun invoke(message: Message, completion: (GenXError?) -> Unit) {
        // Passes both arguments unchanged to the held vehicle.
        receiver.sendDispatched(message, completion)
    }
}
