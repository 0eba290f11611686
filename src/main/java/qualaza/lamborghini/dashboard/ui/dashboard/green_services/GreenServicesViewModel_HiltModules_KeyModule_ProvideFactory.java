/*
 * Supplies the GreenServicesViewModel key string through the Factory<String> interface by
 * delegating to KeyModule.provide() and null-checking the result.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GreenServicesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily holds the single stateless instance returned by create(), built on first access to this
   * class.
   */
  private static final class InstanceHolder {
    private static final GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
