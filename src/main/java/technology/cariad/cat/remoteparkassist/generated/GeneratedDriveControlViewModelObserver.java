package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives drive control changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedDriveControlViewModelObserver {
    void driveControlEnabledDidChange(boolean newEnabled);

    void driveControlTextDidChange(String newText);

    void reverseControlEnabledDidChange(boolean newEnabled);

    void drivingDirectionDidChange(GeneratedDrivingDirection direction);

    void scenarioSelectionControlEnabledDidChange(boolean newEnabled);

    void currentScenarioDidChange(GeneratedScenario newType);
}
