/*
 * Registers VTSModifyPersonalDataViewModel with Dagger under its fully qualified class name.
 * BindsModule puts the view model into a map of ViewModel bindings keyed by that string, and
 * KeyModule adds the same string to a set of keys.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * The private constructor keeps this class from being instantiated; it only groups the two
 * modules.
 */
public final class VTSModifyPersonalDataViewModel_HiltModules {
  private VTSModifyPersonalDataViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel")
    public abstract ViewModel binds(VTSModifyPersonalDataViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string matches the StringKey in BindsModule character for character.
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel";
    }
  }
}
