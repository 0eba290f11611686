package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives abort reason changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedAbortViewModelObserver {
    void abortReasonDidChange(GeneratedAbortType abortType);
}
