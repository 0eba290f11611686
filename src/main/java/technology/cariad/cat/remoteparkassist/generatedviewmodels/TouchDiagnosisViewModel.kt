/*
 * Wraps a generated touch diagnosis view model. The internal lifecycle and action methods call it
 * directly on the current thread, while the public setMaxAbortCalls goes through the thread
 * context's input dispatcher.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedTouchDiagnosisViewModel

class TouchDiagnosisViewModel(generated: GeneratedTouchDiagnosisViewModel, private val threadContext: ThreadContext) {

  private val generated: GeneratedTouchDiagnosisViewModel = generated

  internal fun didBecomeVisible() {
    generated.didBecomeVisible()
  }

  internal fun didDisappear() {
    generated.didDisappear()
  }

  internal fun startAction() {
    generated.startAction()
  }

  internal fun finishAction() {
    generated.finishAction()
  }

  internal fun abortAction() {
    generated.abortAction()
  }

  /**
   * This is the only method here routed through the dispatcher, so the count reaches the generated
   * model only when the dispatcher runs the block, not within this call.
   */
  fun setMaxAbortCalls(count: Byte) {
    threadContext.inputDispatcher.dispatch {
      generated.setMaxAbortCalls(count)
    }
  }

  internal fun toGenerated(): GeneratedTouchDiagnosisViewModel {
      return generated
  }

  companion object {
    internal fun from(generated: GeneratedTouchDiagnosisViewModel, threadContext: ThreadContext): TouchDiagnosisViewModel {
      return TouchDiagnosisViewModel(generated, threadContext)
    }
  }
}
