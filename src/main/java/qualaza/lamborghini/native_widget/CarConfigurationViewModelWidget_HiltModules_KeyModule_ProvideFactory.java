/*
 * Exposes KeyModule.provide as a Dagger factory backed by one shared, stateless instance; provide
 * rejects a null result.
 */
package qualaza.lamborghini.native_widget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CarConfigurationViewModelWidget_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the JVM initialises INSTANCE on the first call to create, with no explicit
     * locking.
     */
    private static final CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory();
  }
}
