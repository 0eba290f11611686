package technology.cariad.cat.remoteparkassist.generated;

/**
 * Send window state of the vehicle connection.
 */
public enum GeneratedSlidingWindowState {
    INIT,
    AVAILABLEFORSENDING,
    WAITINGFORACKNOWLEDGEMENT,
    ;
}
