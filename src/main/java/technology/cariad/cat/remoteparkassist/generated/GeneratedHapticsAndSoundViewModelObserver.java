package technology.cariad.cat.remoteparkassist.generated;

/**
 * Asked to play haptics or a sound. Implemented on the Java side and called from the native module.
 */
public interface GeneratedHapticsAndSoundViewModelObserver {
    void playHaptics();

    void playSound();
}
