package technology.cariad.cat.remoteparkassist.generated;

/**
 * Told when the current screen changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedScreenControlViewModelObserver {
    void screenDidChange();
}
