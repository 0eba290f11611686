package technology.cariad.cat.remoteparkassist.generatedviewmodels

/**
 * Used to get notified when the button to stop the engine changes its state.
 */
interface StopEngineViewModelObserver {

    /**
     * Notifies the implementor that the stop engine button should be enabled or disabled.
     *
     * @param isEnabled Indicates whether the stop engine button should be enabled or disabled.
     */
    fun stopEngineButtonEnabled(isEnabled: Boolean)
}
