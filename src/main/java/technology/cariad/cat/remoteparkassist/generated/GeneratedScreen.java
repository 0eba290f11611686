package technology.cariad.cat.remoteparkassist.generated;

/**
 * Screen the native module wants shown.
 */
public enum GeneratedScreen {
    EMPTY,
    LOCK,
    RECONNECT,
    ENGINE_START,
    SCENARIO_SELECTION,
    DRIVE_SCENARIO_SELECTION_COMBINATION,
    DRIVE,
    CUSTOM_DRIVE,
    FINISH,
    ABORTED,
    ;
}
