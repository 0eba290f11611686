/*
 * Exposes the MemoriesListViewModel key string as a provider. get and the static provide both
 * return KeyModule's string after Dagger's null check.
 */
package qualaza.lamborghini.features.memories.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MemoriesListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization runs once, so create returns the same instance on every call.
   */
  private static final class InstanceHolder {
    private static final MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
