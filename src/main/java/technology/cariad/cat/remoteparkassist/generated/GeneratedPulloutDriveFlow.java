package technology.cariad.cat.remoteparkassist.generated;

/**
 * How the pull-out drive is presented.
 */
public enum GeneratedPulloutDriveFlow {
    COMBINED_DRIVE_SCENARIO_SELECTION,
    ;
}
