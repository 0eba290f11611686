/*
 * Lists the reasons the abort screen can show, with NONE for no reason;
 * GeneratedAbortViewModel.abortReason returns one and its observers receive changes.
 */
package technology.cariad.cat.remoteparkassist.generated;

/**
 * Reason shown on the abort screen.
 */
public enum GeneratedAbortType {
    NONE,
    TRAFFIC_DETECTED,
    DOORS_AND_FLAPS,
    MALFUNCTION,
    FUNCTION_NOT_AVAILABLE,
    NO_CONTINUATION_OF_THE_JOURNEY,
    TIMEOUT,
    INTRUSION_VEHICLE_SYSTEM,
    INTERACTION_DETECTED,
    PLAY_PROTECTION,
    ENGINE_START_TIMEOUT,
    TOUCH_DIAGNOSIS_FAILED,
    ;
}
