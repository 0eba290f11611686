package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives engine start screen changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedEngineStartViewModelObserver {
    void activityIndicatorVisibleDidChange(boolean isVisible);

    void engineStartButtonEnabledDidChange(boolean isEnabled);

    void startEngineTouchDownDurationInsufficient();

    void didRequestEngineStart();
}
