/*
 * Supplies the CarInformationViewModel key string as a Dagger Factory. Both get() and provide()
 * return KeyModule.provide() after a non-null check. create() always returns the one shared
 * instance, which is held in a holder class that loads lazily.
 */
package qualaza.lamborghini.dashboard.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarInformationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CarInformationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CarInformationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CarInformationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarInformationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
