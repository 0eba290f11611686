/*
 * Callbacks a HapticsAndSoundViewModel sends to request haptic feedback or sound.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface HapticsAndSoundViewModelObserver {
    fun playHaptics()

    fun playSound()
}
