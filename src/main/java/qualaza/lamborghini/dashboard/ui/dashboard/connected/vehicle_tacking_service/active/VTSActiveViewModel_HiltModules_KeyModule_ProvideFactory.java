/*
 * Exposes KeyModule.provide() as a Factory<String>; get() and the static provide() both return the
 * VTSActiveViewModel key string after a null check.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same holder instance, since the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VTSActiveViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
