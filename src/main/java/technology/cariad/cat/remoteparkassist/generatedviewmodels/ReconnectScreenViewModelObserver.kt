package technology.cariad.cat.remoteparkassist.generatedviewmodels

/**
 * Log in / Reconnect.
 */
public interface ReconnectScreenViewModelObserver {
    /**
     * Defines if the reconnect button should be enabled.
     */
    public fun reconnectButtonEnabledDidChange(enabled: Boolean)
    /**
     * Defines if the reconnect button should be visible.
     */
    public fun reconnectButtonVisibleDidChange(visible: Boolean)
    /**
     * Defines if the reconnect screen should be visible.
     */
    public fun reconnectScreenVisibleDidChange(visible: Boolean)
}
