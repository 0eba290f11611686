package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives status line changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedStatusViewModelObserver {
    void disclaimerConfigurationDidChange(GeneratedStatusConfiguration newDisclaimerConfiguration);

    void primaryStatusConfigurationDidChange(GeneratedStatusConfiguration newStatusConfiguration);

    void secondaryStatusConfigurationDidChange(GeneratedStatusConfiguration newStatusConfiguration);

    void parkingStateDidChange(GeneratedParkingState parkingState);
}
