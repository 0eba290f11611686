package technology.cariad.cat.remoteparkassist.generated;

/**
 * Which strings the native module shows.
 */
public enum GeneratedStringRepresentation {
    CUSTOM_STRINGS,
    DEVELOPER_STRINGS,
    DEVELOPER_STRING_IDS,
    ;
}
