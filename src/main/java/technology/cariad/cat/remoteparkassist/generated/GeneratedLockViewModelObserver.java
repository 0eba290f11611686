package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives lock screen changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedLockViewModelObserver {
    void unlockActionTextDidChange(String newUnlockActionText);

    void disclaimerLabelTextDidChange(String newDisclaimerLabelText);

    void unlockActionDidFail();

    void currentLockStateDidChange(GeneratedLockState lockState);
}
