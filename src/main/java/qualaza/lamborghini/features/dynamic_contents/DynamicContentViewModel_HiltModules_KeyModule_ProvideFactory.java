/*
 * Exposes KeyModule's view model key string as a Dagger Factory, and create hands out one shared
 * instance.
 */
package qualaza.lamborghini.features.dynamic_contents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on the first call to create, so INSTANCE is built once,
    // lazily, without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so a null key never
    // enters the string set.
    return Preconditions.checkNotNullFromProvides(DynamicContentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
