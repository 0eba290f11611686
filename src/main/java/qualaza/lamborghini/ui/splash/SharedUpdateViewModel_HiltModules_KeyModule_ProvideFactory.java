/*
 * Exposes the KeyModule name string as a Dagger Factory, backed by a single instance created
 * lazily through a nested holder class.
 */
package qualaza.lamborghini.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the shared instance; the factory holds no state, so sharing it is harmless.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, rather than adding null to the set.
    return Preconditions.checkNotNullFromProvides(SharedUpdateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
