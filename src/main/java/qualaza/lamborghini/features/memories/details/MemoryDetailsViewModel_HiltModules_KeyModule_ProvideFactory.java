/*
 * Exposes the MemoryDetailsViewModel key string as a provider. Both get and the static provide
 * return KeyModule's string after Dagger's null check, and create always returns one shared
 * factory instance.
 */
package qualaza.lamborghini.features.memories.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MemoryDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization runs once, so the single instance is built on the first create call and
   * every later call returns it.
   */
  private static final class InstanceHolder {
    private static final MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
