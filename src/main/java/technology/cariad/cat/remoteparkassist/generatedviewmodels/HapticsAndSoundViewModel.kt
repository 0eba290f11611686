/*
 * Relays play-haptics and play-sound events from a generated view model to registered observers.
 * The constructor registers an ObservationHandler on the generated model. That handler forwards
 * each callback to the private playHaptics or playSound methods, which pass it to every observer
 * in the Observers list. Each observer is added together with a CoroutineScope built from
 * threadContext's UI coroutine context.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedHapticsAndSoundViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedHapticsAndSoundViewModelObserver

class HapticsAndSoundViewModel(
    private val generated: GeneratedHapticsAndSoundViewModel,
    private val threadContext: ThreadContext,
) {

    /**
     * Holds this view model only through a WeakReference, so the generated model's registration
     * does not keep it alive; once it is collected, incoming callbacks are ignored.
     */
    private val observationHandler = ObservationHandler(this)

    private val hapticsAndSoundViewModelObservers =
        Observers<HapticsAndSoundViewModelObserver>()

    init {
        generated.addObserver(observationHandler)
    }

    fun addObserver(observer: HapticsAndSoundViewModelObserver) {
        hapticsAndSoundViewModelObservers.addObserver(
            CoroutineScope(threadContext.uiCoroutineContext),
            observer
        )
    }

    fun removeObserver(observer: HapticsAndSoundViewModelObserver) {
        hapticsAndSoundViewModelObservers.removeObserver(observer)
    }

    private fun playHaptics() = hapticsAndSoundViewModelObservers.notifyObservers {
        it.playHaptics()
    }

    private fun playSound() = hapticsAndSoundViewModelObservers.notifyObservers {
        it.playSound()
    }

    /**
     * Lets code inside this module reach the wrapped generated model, for example to pass it back
     * to generated code.
     */
    internal fun toGenerated() = generated

    companion object {
        internal fun from(
            generated: GeneratedHapticsAndSoundViewModel,
            threadContext: ThreadContext
        ) = HapticsAndSoundViewModel(generated, threadContext)
    }

    private class ObservationHandler(viewModel: HapticsAndSoundViewModel) :
        GeneratedHapticsAndSoundViewModelObserver {

        private val delegate: WeakReference<HapticsAndSoundViewModel> = WeakReference(viewModel)

        override fun playHaptics() {
            delegate.get()?.playHaptics()
        }

        override fun playSound() {
            delegate.get()?.playSound()
        }
    }
}
