/*
 * Declares the method through which Dagger fills the dependencies of a MemoryRecordingService.
 */
package qualaza.lamborghini.features.memories.recording;

public interface MemoryRecordingService_GeneratedInjector {
  void injectMemoryRecordingService(MemoryRecordingService memoryRecordingService);
}
