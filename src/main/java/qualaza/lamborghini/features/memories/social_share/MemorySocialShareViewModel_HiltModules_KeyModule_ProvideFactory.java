/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of the view model's key string. create()
 * always returns the one holder-owned instance, which the JVM builds when the holder class first
 * loads. A null key makes provide throw instead of returning.
 */
package qualaza.lamborghini.features.memories.social_share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module result is null.
    return Preconditions.checkNotNullFromProvides(MemorySocialShareViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
