/*
 * Declares the method through which Dagger fills the dependencies of a MemoryRecordingFragment.
 */
package qualaza.lamborghini.features.memories.recording;

public interface MemoryRecordingFragment_GeneratedInjector {
  void injectMemoryRecordingFragment(MemoryRecordingFragment memoryRecordingFragment);
}
