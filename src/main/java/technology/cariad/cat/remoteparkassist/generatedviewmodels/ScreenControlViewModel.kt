/*
 * Wraps a generated screen-control view model, exposing its current screen and child view models
 * as public wrapper types and relaying its change notifications to registered observers. At
 * construction, a private handler registers with the generated model. The handler forwards each
 * screenDidChange through a weak reference to this wrapper, which then notifies its own observers.
 * Child view models are wrapped lazily on first access, each receiving the same thread context.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedScreenControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedScreenControlViewModelObserver

class ScreenControlViewModel internal constructor(private val generated: GeneratedScreenControlViewModel,
                                                  private val threadContext: ThreadContext) {
    /**
     * The handler holds no strong reference back to the wrapper; once the wrapper has been
     * collected, incoming callbacks do nothing.
     */
    private class ObservationHandler(viewModel: ScreenControlViewModel) : GeneratedScreenControlViewModelObserver {

        private val delegate: WeakReference<ScreenControlViewModel> = WeakReference(viewModel)
        override fun screenDidChange() {
            delegate.get()?.screenDidChange()
        }
    }

    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<ScreenControlViewModelObserver>()

    /**
     * This block runs after observationHandler is initialized, because property initializers and
     * init blocks execute in declaration order. Moving it above that declaration would register a
     * null handler.
     */
    init {
        generated.addObserver(observationHandler, false)
    }

    @Suppress("PropertyName")
    internal val finishViewModel: FinishViewModel by lazy {
        val generatedViewModel = generated.finishViewModel()
        FinishViewModel.from(generatedViewModel, threadContext)
    }
    val engineStartViewModel: EngineStartViewModel by lazy {
        val generatedViewModel = generated.engineStartViewModel()
        EngineStartViewModel.from(generatedViewModel, threadContext)
    }
    val driveViewModel: DriveViewModel by lazy {
        val generatedViewModel = generated.driveViewModel()
        DriveViewModel.from(generatedViewModel, threadContext)
    }
    val correctionDriveViewModel: CorrectionDriveViewModel by lazy {
        // This property is backed by the generated customDriveViewModel.
        val generatedViewModel = generated.customDriveViewModel()
        CorrectionDriveViewModel.from(generatedViewModel, threadContext)
    }
    val scenarioSelectionViewModel: ScenarioSelectionViewModel by lazy {
        val generatedViewModel = generated.scenarioSelectionViewModel()
        ScenarioSelectionViewModel.from(generatedViewModel, threadContext)
    }
    val lockViewModel: LockViewModel by lazy {
        val generatedViewModel = generated.lockViewModel()
        LockViewModel.from(generatedViewModel, threadContext)
    }
    val reconnectViewModel: ReconnectScreenViewModel by lazy {
        val generatedViewModel = generated.reconnectViewModel()
        ReconnectScreenViewModel.from(generatedViewModel, threadContext)
    }
    val abortViewModel: AbortViewModel by lazy {
        val generatedViewModel = generated.abortViewModel()
        AbortViewModel.from(generatedViewModel, threadContext)
    }

    fun addObserver(observer: ScreenControlViewModelObserver, notifyOnRegister: Boolean) {
        // Each registration gets its own scope built from the UI coroutine context, which is
        // handed to Observers together with the observer.
        observers.addObserver(
            CoroutineScope(threadContext.uiCoroutineContext),
            observer
        )
        // The initial notification is invoked directly on the caller's thread, not through that
        // scope.
        if (notifyOnRegister) {
            observer.screenDidChange()
        }
    }

    fun removeObserver(observer: ScreenControlViewModelObserver) {
        observers.removeObserver(
            observer
        )
    }

    private fun screenDidChange() {
        observers.notifyObservers {
            it.screenDidChange()
        }
    }

    /**
     * The generated model is queried and converted on every call, with no caching, so the result
     * reflects the latest screen.
     */
    fun currentScreen(): Screen {
        val generatedScreen = generated.currentScreen()
        return Screen.from(generatedScreen)
    }

    /**
     * Returns the exact generated instance this wrapper was built with.
     */
    internal fun toGenerated(): GeneratedScreenControlViewModel {
        return generated
    }

    companion object {
        internal fun from(generated: GeneratedScreenControlViewModel, threadContext: ThreadContext) = ScreenControlViewModel(generated, threadContext)
    }
}
