/*
 * Supplies KeyModule's view-model key string as a Dagger Factory. The factory is a single lazily
 * created instance, because it has no state. get() and the static provide() both return the key
 * after a non-null check.
 */
package qualaza.lamborghini.features.caring.view_models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on its first access, so the single instance is built the
    // first time create() is called and never again.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null; KeyModule.provide() returns a
    // constant, so the check passes.
    return Preconditions.checkNotNullFromProvides(CaringTicketViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
