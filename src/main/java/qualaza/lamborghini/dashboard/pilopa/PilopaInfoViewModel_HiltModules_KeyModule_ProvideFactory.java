/*
 * Exposes KeyModule's view model name as a Dagger Factory. create() returns one shared instance,
 * and both get() and provide() delegate to KeyModule.provide().
 * Preconditions.checkNotNullFromProvides throws if that result is null.
 */
package qualaza.lamborghini.dashboard.pilopa;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PilopaInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
