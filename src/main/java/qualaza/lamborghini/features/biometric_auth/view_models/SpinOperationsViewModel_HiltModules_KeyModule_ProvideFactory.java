/*
 * Exposes KeyModule.provide as a Dagger Factory of String, shared through one lazily created
 * instance held in InstanceHolder.
 */
package qualaza.lamborghini.features.biometric_auth.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so a null key fails
    // here rather than entering the set.
    return Preconditions.checkNotNullFromProvides(SpinOperationsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building INSTANCE until create() first touches it, relying on class
   * initialization running only once.
   */
  private static final class InstanceHolder {
    private static final SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
