/*
 * Public mirror of GeneratedConnectionState, with one-to-one conversion in both directions.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedConnectionState

/**
 * Representation of current connection state
 */
public enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED;

    /**
     * Maps each state to the generated constant of the same name, and from reverses it, so
     * CONNECTED.toGenerated() read back through from gives CONNECTED.
     */
    internal fun toGenerated() = when (this) {
        CONNECTING -> GeneratedConnectionState.CONNECTING
        CONNECTED -> GeneratedConnectionState.CONNECTED
        DISCONNECTING -> GeneratedConnectionState.DISCONNECTING
        DISCONNECTED -> GeneratedConnectionState.DISCONNECTED
    }

    internal companion object {
        /**
         * Written without an else branch, so a constant added to the generated enum stops
         * compilation until it is mapped.
         */
        internal fun from(generated: GeneratedConnectionState) = when (generated) {
            GeneratedConnectionState.CONNECTING -> CONNECTING
            GeneratedConnectionState.CONNECTED -> CONNECTED
            GeneratedConnectionState.DISCONNECTING -> DISCONNECTING
            GeneratedConnectionState.DISCONNECTED -> DISCONNECTED
        }
    }
}
