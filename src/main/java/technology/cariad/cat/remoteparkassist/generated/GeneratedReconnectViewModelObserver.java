package technology.cariad.cat.remoteparkassist.generated;

/**
 * Receives reconnect screen changes. Implemented on the Java side and called from the native module.
 */
public interface GeneratedReconnectViewModelObserver {
    void reconnectScreenVisibleDidChange(boolean visible);

    void reconnectButtonEnabledDidChange(boolean enabled);

    void reconnectButtonVisibleDidChange(boolean visible);
}
