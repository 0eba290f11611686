/*
 * Wraps KeyModule.provide() as a Dagger Factory<String>, so the view model's key string can be
 * supplied through the factory interface; create() hands out one shared instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the key is null, so a null never reaches the set.
    return Preconditions.checkNotNullFromProvides(VTSModifyPersonalDataViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the singleton until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
