/*
 * Wraps a generated finish-control model so the UI can read its button state, trigger its actions
 * and follow its visibility changes. Reads go straight to the generated model. Button presses are
 * posted onto threadContext.inputDispatcher, and abort goes to the optional module delegate. When
 * the object is built, an ObservationHandler holding only a weak reference registers with the
 * generated model. Its callbacks reach the private DidChange methods, which pass the new value to
 * every observer in finishControlViewModelObservers.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishControlViewModelObserver

class FinishControlViewModel(private val generated: GeneratedFinishControlViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * Set through FinishViewModel.setRPAModuleDelegate; while it is null, abortRemoteParkAssist
     * does nothing.
     */
    internal var rpaModuleDelegate: RemoteParkAssistModuleDelegate? = null
    private val observationHandler: ObservationHandler
    private val finishControlViewModelObservers: Observers<FinishControlViewModelObserver>

    /**
     * Each registration is given its own scope built on the UI coroutine context, which Observers
     * receives together with the observer.
     */
    fun addObserver(`observer`: FinishControlViewModelObserver, `notifyOnRegister`: Boolean) {
        finishControlViewModelObservers.addObserver(CoroutineScope(threadContext.uiCoroutineContext),
                `observer`)
        // The initial values are sent by calling the observer directly on the caller's thread, not
        // through Observers, and are read fresh from the generated model.
        if (`notifyOnRegister`) {
          `observer`.startPulloutButtonVisibleDidChange(generated.startPulloutButtonVisible())
          `observer`.closeWindowsButtonVisibleDidChange(generated.closeWindowsButtonVisible())
        }
      }
      
      fun removeObserver(`observer`: FinishControlViewModelObserver) {
        finishControlViewModelObservers.removeObserver(`observer`)
      }
      
      /**
       * This call is not routed through inputDispatcher, unlike closeWindows and startPullout; it
       * runs on the caller's thread.
       */
      fun abortRemoteParkAssist() {
          rpaModuleDelegate?.abortRemoteParkAssist()
        }
      
    /**
     * Reached only from ObservationHandler, with the value the generated model reported.
     */
    private fun startPulloutButtonVisibleDidChange(startPulloutButtonVisible: Boolean) {
        finishControlViewModelObservers.notifyObservers({
          it.startPulloutButtonVisibleDidChange(startPulloutButtonVisible)
        })
      }
      
    private fun closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible: Boolean) {
        finishControlViewModelObservers.notifyObservers({
          it.closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible)
        })
      }
      
      fun closeWindows(shouldClose: Boolean) {
          
              // The generated call is handed to the input dispatcher instead of being made here,
              // so the caller does not run it itself.
              threadContext.inputDispatcher.dispatch({
                generated.closeWindows(shouldClose)
              })
        }
      
      fun startPullout() {
          
              threadContext.inputDispatcher.dispatch({
                generated.startPullout()
              })
        }
      
      fun closeWindowsButtonText(): String {
              return generated.closeWindowsButtonText()
            }
      fun startPulloutButtonText(): String {
              return generated.startPulloutButtonText()
            }
      fun qualaZaVin(): String {
              return generated.qualaZaVin()
            }
      /**
       * There is no change callback for the enabled flag, so callers must poll it.
       */
      fun startPulloutButtonEnabled(): Boolean = generated.startPulloutButtonEnabled()
      fun startPulloutButtonVisible(): Boolean = generated.startPulloutButtonVisible()
      fun closeWindowsButtonVisible(): Boolean = generated.closeWindowsButtonVisible()
      internal fun toGenerated(): GeneratedFinishControlViewModel {
        return generated
      }
      
      // Forwards callbacks from the generated model without keeping this view model alive.
      private class ObservationHandler(viewModel: FinishControlViewModel) : GeneratedFinishControlViewModelObserver {
        /**
         * The handler is registered with the generated model but holds this view model only
         * weakly; once the view model is collected, get() returns null and callbacks are dropped.
         */
        val delegate: WeakReference<FinishControlViewModel>
        
        override fun startPulloutButtonVisibleDidChange(startPulloutButtonVisible: Boolean) {
              delegate.get()?.startPulloutButtonVisibleDidChange(startPulloutButtonVisible)
            }
        override fun closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible: Boolean) {
              delegate.get()?.closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible)
            }
        init {
          delegate = WeakReference(viewModel)
        }
        }
      
      companion object {
        internal fun from(generated: GeneratedFinishControlViewModel, threadContext: ThreadContext): FinishControlViewModel {
          return FinishControlViewModel(generated, threadContext)
        }
      }
          /**
           * Runs after the constructor parameters are set and assigns the two fields declared
           * above. Passing false means the generated model sends no initial values to the handler.
           */
          init{
        observationHandler = ObservationHandler(this)
        finishControlViewModelObservers = Observers()
        
        generated.addObserver(observationHandler, false)
      }
      }
