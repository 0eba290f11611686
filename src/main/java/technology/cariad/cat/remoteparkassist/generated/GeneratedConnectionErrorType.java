package technology.cariad.cat.remoteparkassist.generated;

/**
 * Kind of vehicle connection error.
 */
public enum GeneratedConnectionErrorType {
    CONNECTINGERROR,
    CONNECTIONERROR,
    DISCONNECTINGERROR,
    SENDINGERROR,
    ;
}
