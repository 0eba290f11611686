package technology.cariad.cat.remoteparkassist.generated;

/**
 * Why the native module asks the app to end piloted parking.
 */
public enum GeneratedAbortReason {
    BACKGROUND,
    ;
}
