/*
 * Forwards view, gesture, texture and viewport calls unchanged to the generated scene model.
 * Unlike ScenarioSelectionViewModel, no call goes through an input dispatcher. Each one runs on
 * the caller's thread and returns when the generated call does.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneViewModel

public class SceneViewModel(
    private val generated: GeneratedSceneViewModel,
) {

    public fun addView(nativeView: Long) {
        generated.addView(nativeView)
    }

    public fun panGestureDetected(distanceX: Double, distanceY: Double) {
        generated.panGestureDetected(distanceX, distanceY)
    }

    public fun panGestureEnded() {
        generated.panGestureEnded()
    }

    public fun panGestureStarted() {
        generated.panGestureStarted()
    }

    public fun pinchGestureDetected(scaleFactor: Double) {
        generated.pinchGestureDetected(scaleFactor)
    }

    public fun pinchGestureStarted() {
        generated.pinchGestureStarted()
    }

    internal fun toGenerated(): GeneratedSceneViewModel {
        return generated
    }

    /**
     * The bytes are passed through as they are; nothing here checks that they hold PNG data.
     */
    public fun updateEntityTexture(entity: String, pngContent: ByteArray) {
        generated.updateEntityTexture(entity, pngContent)
    }

    public fun viewportChanged(width: Int, height: Int) {
        generated.viewportChanged(width, height)
    }

    public companion object {

        internal fun from(generated: GeneratedSceneViewModel): SceneViewModel {
            return SceneViewModel(generated)
        }
    }
}
