package technology.cariad.cat.remoteparkassist.generated;

/**
 * State of the vehicle connection.
 */
public enum GeneratedConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    ;
}
