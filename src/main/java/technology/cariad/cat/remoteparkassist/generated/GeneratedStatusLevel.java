package technology.cariad.cat.remoteparkassist.generated;

/**
 * Severity of a status line.
 */
public enum GeneratedStatusLevel {
    INFO,
    WARNING,
    ;
}
