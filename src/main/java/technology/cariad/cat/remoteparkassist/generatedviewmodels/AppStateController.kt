package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedAppStateController

/**
 * Use this to inform the SDK about Android lifecycle changes
 */
public class AppStateController internal constructor(
    private val generated: GeneratedAppStateController,
    private val threadContext: ThreadContext,
) {

    /**
     * Use this to inform the SDK about Android lifecycle changes.
     *
     * @param appState an AppState
     */
    public fun appStateChanged(appState: AppState) {
        // The generated controller is called from a job handed to the input dispatcher rather than
        // directly here; appState is captured when this method runs.
        threadContext.inputDispatcher.dispatch(function = { generated.appStateChanged(appState.toGenerated()) })

    }

    internal fun toGenerated(): GeneratedAppStateController = generated

    internal companion object {
        internal fun from(
            generated: GeneratedAppStateController,
            threadContext: ThreadContext,
        ) = AppStateController(generated, threadContext)
    }
}
