/*
 * Wraps a generated abort view model and passes its abort-type changes on to public observers as
 * AbortReason values. A private handler, registered during construction, converts each callback
 * through AbortReason.from and sends it to the observers kept here. abortReason() asks the
 * generated model on every call and keeps no copy.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedAbortType
import technology.cariad.cat.remoteparkassist.generated.GeneratedAbortViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedAbortViewModelObserver

/**
 * ViewModel for abort flow
 */
public class AbortViewModel internal constructor(
    private val generated: GeneratedAbortViewModel,
    private val threadContext: ThreadContext,
) {
    /**
     * Must stay above the init block, because Kotlin runs property initializers and init blocks in
     * source order, so init would otherwise register a handler that is not yet built.
     */
    private val observationHandler: ObservationHandler = ObservationHandler(this)
    private val abortViewModelObservers: Observers<AbortViewModelObserver> = Observers()

    init {
        generated.addObserver(observationHandler, false)
    }

    public fun addObserver(observer: AbortViewModelObserver, notifyOnRegister: Boolean) {
        abortViewModelObservers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)
        // The initial value is delivered directly on the caller's thread, not through the scope
        // created above.
        if (notifyOnRegister) {
            observer.abortReasonDidChange(abortReason())
        }
    }

    public fun removeObserver(observer: AbortViewModelObserver) {
        abortViewModelObservers.removeObserver(observer)
    }

    public fun abortReason(): AbortReason = AbortReason.from(generated.abortReason())

    private fun abortReasonDidChange(abortReason: AbortReason) {
        abortViewModelObservers.notifyObservers { it.abortReasonDidChange(abortReason) }
    }

    internal fun toGenerated(): GeneratedAbortViewModel = generated

    internal companion object {
        internal fun from(generated: GeneratedAbortViewModel, threadContext: ThreadContext) =
            AbortViewModel(generated, threadContext)
    }

    private class ObservationHandler(viewModel: AbortViewModel) : GeneratedAbortViewModelObserver {
        /**
         * Held weakly so the generated model's observer list does not keep the view model alive;
         * once it is collected, get() returns null and changes are dropped.
         */
        private val delegate = WeakReference(viewModel)

        override fun abortReasonDidChange(abortType: GeneratedAbortType) {
            delegate.get()?.abortReasonDidChange(AbortReason.from(abortType))
        }
    }
}
