/*
 * Passes viewport, gesture, texture and view calls straight through to a generated scene view
 * model. The values go through unchanged; a pinch scale factor of 1.5, for example, arrives as
 * 1.5. Unlike ScenarioSelectionViewModel, nothing here is posted to a dispatcher, so each call
 * runs on the caller's thread.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneViewModel

class SceneViewModel(private val generated: GeneratedSceneViewModel) {
    fun viewportChanged(width: Int, height: Int) {
        generated.viewportChanged(width, height)
    }

    fun panGestureDetected(distanceX: Double, distanceY: Double) {
        generated.panGestureDetected(distanceX, distanceY)
    }

    fun panGestureStarted() {
        generated.panGestureStarted()
    }

    fun panGestureEnded() {
        generated.panGestureEnded()
    }

    fun pinchGestureStarted() {
        generated.pinchGestureStarted()
    }

    fun pinchGestureDetected(scaleFactor: Double) {
        generated.pinchGestureDetected(scaleFactor)
    }

    /**
     * The entity name and the PNG bytes are handed over as given, and no decoding or validation
     * happens here.
     */
    fun updateEntityTexture(entity: String, pngContent: ByteArray) {
        generated.updateEntityTexture(entity, pngContent)
    }

    fun addView(nativeView: Long) {
        generated.addView(nativeView)
    }

    internal fun toGenerated(): GeneratedSceneViewModel {
        return generated
    }

    companion object {
        internal fun from(generated: GeneratedSceneViewModel): SceneViewModel {
            return SceneViewModel(generated)
        }
    }
}
