package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives finish info changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedFinishInfoViewModelObserver {
    void finishStatesDidChange();

    void finishStatesVisibleDidChange(boolean finishStatesVisible);
}
