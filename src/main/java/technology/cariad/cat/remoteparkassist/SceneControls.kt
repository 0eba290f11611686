/*
 * Forwards entity textures to a SceneViewModel, buffering them in a map while no delegate is set
 * and replaying the buffer once one arrives. Both paths hold the same lock, so no texture is lost
 * between the check for a delegate and the buffering.
 */
package technology.cariad.cat.remoteparkassist

import technology.cariad.cat.remoteparkassist.generatedviewmodels.SceneViewModel

class SceneControls {
    /**
     * Keyed by entity, so only the newest texture per entity is kept until replay.
     */
    private val callCache: MutableMap<String, ByteArray> = hashMapOf()
    private val delegateMutex = Object()
    private var delegate: SceneViewModel? = null

    internal fun setDelegate(delegate: SceneViewModel?) {
        synchronized(delegateMutex) {
            this.delegate = delegate
            if (this.delegate != null) {
                callCache.forEach { (key: String, value: ByteArray) ->
                    this.delegate?.updateEntityTexture(key, value)
                }
                // Cleared only after the replay, so a later delegate swap does not send the same
                // textures again.
                callCache.clear()
            }
        }
    }

    /// TODO: check if entity can be part of interface or be a remoteParkAssist global
    fun updateEntityTexture(entity: String, pngContent: ByteArray) {
        synchronized(delegateMutex) {
            delegate?.updateEntityTexture(entity, pngContent) ?: run {
                callCache[entity] = pngContent
            }
        }
    }
}
