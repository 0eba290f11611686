package technology.cariad.cat.remoteparkassist.generated;

/**
 * Lifecycle state of the app, reported to the native module.
 */
public enum GeneratedAppState {
    UNDEFINED,
    IN_FOREGROUND,
    NOT_ACTIVE,
    IN_BACKGROUND,
    TERMINATE,
    ;
}
