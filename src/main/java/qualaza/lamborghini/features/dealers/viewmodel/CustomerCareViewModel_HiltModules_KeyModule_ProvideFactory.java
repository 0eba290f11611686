/*
 * Exposes KeyModule's key string as a stateless Dagger Factory held in one lazily created
 * instance. get() and provide() both return the key after a non-null check.
 */
package qualaza.lamborghini.features.dealers.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom defers building the single instance until the first create() call, and
    // class initialisation makes that construction happen only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module yields null; the module returns a string constant, so this passes.
    return Preconditions.checkNotNullFromProvides(CustomerCareViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
