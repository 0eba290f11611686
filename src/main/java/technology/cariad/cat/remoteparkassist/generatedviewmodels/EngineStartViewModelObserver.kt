package technology.cariad.cat.remoteparkassist.generatedviewmodels

/**
 * All four callbacks are abstract, so implementers must handle both state changes and both one-off
 * events. Only the two state values are replayed on registration.
 */
interface EngineStartViewModelObserver {
    /**
     * [activityIndicatorVisibleDidChange] indicates if the loading indicator is visible.
     */
    fun activityIndicatorVisibleDidChange(isVisible: Boolean)

    /**
     * [engineStartButtonEnabledDidChange] indicates if the engine start button should be shown as
     * enabled/disabled.
     */
    fun engineStartButtonEnabledDidChange(isEnabled: Boolean)

    /**
     * [startEngineTouchDownDurationInsufficient] is fired when the user released their touch before the
     * required duration into the engine start button.
     *
     * Display an appropriate user hint that accounts for this case.
     */
    fun startEngineTouchDownDurationInsufficient()

    /**
     * [didRequestEngineStart] is fired when the touch down into the engine start button lasted long
     * enough to trigger a remote engine start request.
     */
    fun didRequestEngineStart()
}
