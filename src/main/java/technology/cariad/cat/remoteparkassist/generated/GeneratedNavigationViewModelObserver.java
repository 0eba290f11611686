package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives navigation bar changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedNavigationViewModelObserver {
    void backButtonVisibleDidChange(boolean backButtonVisible);

    void customFinishButtonVisibleDidChange(boolean customFinishButtonVisible);
}
