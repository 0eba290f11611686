package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives custom (correction) drive changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedCustomDriveViewModelObserver {
    void customDriveActiveDidChange(boolean active);
}
