/*
 * Serves KeyModule's view model name as a Dagger Factory. create() returns a single shared
 * instance, and get() and provide() both call KeyModule.provide().
 * Preconditions.checkNotNullFromProvides throws if that call returns null.
 */
package qualaza.lamborghini.dashboard.pilopa;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PilopaRPAViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
