package technology.cariad.cat.remoteparkassist.generated;

/**
 * Asked by the native module to end piloted parking. Implemented on the Java side and called from the native module.
 */
public interface GeneratedPilotedParkingModuleDelegate {
    void abortPilotedParking(GeneratedAbortReason abortReason, boolean canBeResumed);
}
