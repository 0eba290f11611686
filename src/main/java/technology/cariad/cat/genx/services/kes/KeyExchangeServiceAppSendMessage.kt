package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.protocol.Message

// Sends the message over the current connection, if any, and forwards the send result to the completion.
internal fun KeyExchangeServiceApp.sendMessageAction(message: Message) = { complete: (GenXError?) -> Unit ->
    connection?.send(
        message = message,
        completion = { error -> complete(error) }
    )
    Unit
}
