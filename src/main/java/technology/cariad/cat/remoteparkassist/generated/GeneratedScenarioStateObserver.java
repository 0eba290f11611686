package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives scenario verification and selection state. Implemented on the Java side and called from the native module.
 */
public interface GeneratedScenarioStateObserver {
    void scenarioVerificationSucceeded();

    void scenarioVerificationFailed();

    void scenarioSelectionEnableDidChange(boolean enabled);

    void didNotFocusScenarioDueToUnavailability();
}
