package technology.cariad.cat.remoteparkassist.generated;

/**
 * Kind of crash forced in the native module (debug settings).
 */
public enum GeneratedCrashType {
    NULLPTR_EXCEPTION,
    STACK_OVERFLOW,
    ASSERT_CALL,
    ABORT_CALL,
    ;
}
