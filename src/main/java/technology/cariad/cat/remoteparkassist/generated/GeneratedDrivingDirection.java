package technology.cariad.cat.remoteparkassist.generated;

/**
 * Direction the vehicle is being driven in.
 */
public enum GeneratedDrivingDirection {
    INIT,
    NOTDRIVING,
    DRIVINGFORWARD,
    DRIVINGBACKWARD,
    ;
}
