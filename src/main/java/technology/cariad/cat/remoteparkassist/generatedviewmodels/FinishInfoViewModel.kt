/*
 * Wraps a generated finish-info model and shows its per-check results keyed by FinishInfoType.
 * Reads come from the generated model and are converted on every call. An ObservationHandler
 * holding a weak reference registers with the generated model when the object is built. It
 * forwards change callbacks to the private DidChange methods, which notify every observer added
 * through addObserver.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishInfoViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishInfoViewModelObserver

class FinishInfoViewModel(private val generated: GeneratedFinishInfoViewModel,
    private val threadContext: ThreadContext
) {
    private val observationHandler: ObservationHandler
    private val finishInfoViewModelObservers: Observers<FinishInfoViewModelObserver>

    fun addObserver(`observer`: FinishInfoViewModelObserver, `notifyOnRegister`: Boolean) {
        finishInfoViewModelObservers.addObserver(CoroutineScope(threadContext.uiCoroutineContext),
                `observer`)
        // When true, the current map and visibility are sent directly on the caller's thread
        // before any change arrives.
        if (`notifyOnRegister`) {
          `observer`.finishStatesDidChange(finishStates())
          `observer`.finishStatesVisibleDidChange(generated.finishStatesVisible())
        }
      }
      
      fun removeObserver(`observer`: FinishInfoViewModelObserver) {
        finishInfoViewModelObservers.removeObserver(`observer`)
      }
      
    /**
     * The generated callback carries no data. Inside the lambda, finishStates() runs once for each
     * observer, so every observer gets its own freshly built map.
     */
    private fun finishStatesDidChange() {
        finishInfoViewModelObservers.notifyObservers({
          it.finishStatesDidChange(finishStates())
        })
      }
      
    private fun finishStatesVisibleDidChange(finishStatesVisible: Boolean) {
        finishInfoViewModelObservers.notifyObservers({
          it.finishStatesVisibleDidChange(finishStatesVisible)
        })
      }
      
      fun finishStatesVisible(): Boolean = generated.finishStatesVisible()
      /**
       * This value comes from the generated model, not from the map that finishStates returns.
       */
      fun allFinishStatesSuccessful(): Boolean = generated.allFinishStatesSuccessful()
      /**
       * Each key and value is converted, then copied into a new HashMap that the caller may change
       * freely. For example, generated {DOORS_CLOSED -> g} becomes {FinishInfoType.DOORS_CLOSED ->
       * FinishState(g)}. Keys map one to one, so no entries merge.
       */
      fun finishStates(): HashMap<FinishInfoType, FinishState> = HashMap(generated.finishStates().mapKeys { FinishInfoType.from(it.key) }
          .mapValues { FinishState.from(it.value) })
      internal fun toGenerated(): GeneratedFinishInfoViewModel {
        return generated
      }
      
      // Forwards callbacks from the generated model without keeping this view model alive.
      private class ObservationHandler(viewModel: FinishInfoViewModel) : GeneratedFinishInfoViewModelObserver {
        /**
         * Held weakly, so this handler does not keep the view model alive; callbacks after
         * collection are ignored.
         */
        val delegate: WeakReference<FinishInfoViewModel>
        
        override fun finishStatesDidChange() {
              delegate.get()?.finishStatesDidChange()
            }
        override fun finishStatesVisibleDidChange(finishStatesVisible: Boolean) {
              delegate.get()?.finishStatesVisibleDidChange(finishStatesVisible)
            }
        init {
          delegate = WeakReference(viewModel)
        }
        }
      
      companion object {
        internal fun from(generated: GeneratedFinishInfoViewModel, threadContext: ThreadContext): FinishInfoViewModel {
          return FinishInfoViewModel(generated, threadContext)
        }
      }
          /**
           * Registers the handler with false, so no initial callback comes from the generated
           * model.
           */
          init{
        observationHandler = ObservationHandler(this)
        finishInfoViewModelObservers = Observers()
        
        generated.addObserver(observationHandler, false)
      }
      }
