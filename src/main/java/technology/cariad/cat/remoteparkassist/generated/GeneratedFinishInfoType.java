package technology.cariad.cat.remoteparkassist.generated;

/**
 * One check listed on the finish screen.
 */
public enum GeneratedFinishInfoType {
    DOORS_CLOSED,
    WINDOWS_CLOSED,
    CENTRAL_LOCKING_ACTIVE,
    ENGINE_OFF,
    HANDBRAKE_PULLED,
    ;
}
