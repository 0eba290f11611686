package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives finish control changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedFinishControlViewModelObserver {
    void startPulloutButtonVisibleDidChange(boolean startPulloutButtonVisible);

    void closeWindowsButtonVisibleDidChange(boolean closeWindowsButtonVisible);
}
