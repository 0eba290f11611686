/*
 * Exposes KeyModule.provide as a Dagger Factory for the view model's key string. The class holds
 * no state, so one shared instance serves every caller. The JVM creates that instance when
 * create() first touches the holder class.
 */
package qualaza.lamborghini.features.memories.recording;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module ever returns null instead of passing the null on
   * into the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MemoryRecordingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
