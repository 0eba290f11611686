/*
 * Wraps a generated touch diagnosis controller. Touch input is passed as a block to the thread
 * context's input dispatcher instead of being called directly. toGenerated hands back the same
 * wrapped instance, and from is a plain constructor call.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedTouchDiagnosisController

class TouchDiagnosisController(generated: GeneratedTouchDiagnosisController, private val threadContext: ThreadContext) {

  private val generated: GeneratedTouchDiagnosisController = generated

  /**
   * The six arguments are captured unchanged in the block and reach the generated controller only
   * when the dispatcher runs it.
   */
  fun userPressedScreenAtXY(x: Short, y: Short, width: Short, height: Short, multitouch: Boolean, touchEnded: Boolean) {
    threadContext.inputDispatcher.dispatch {
      generated.userPressedScreenAtXY(x, y, width, height, multitouch, touchEnded)
    }
  }

  internal fun toGenerated(): GeneratedTouchDiagnosisController {
      return generated
  }

  companion object {
    internal fun from(generated: GeneratedTouchDiagnosisController, threadContext: ThreadContext): TouchDiagnosisController {
      return TouchDiagnosisController(generated, threadContext)
    }
  }
}
