/*
 * Registers VTSActiveViewModel with Dagger under its fully qualified class name. BindsModule adds
 * it once as a ViewModel map entry, and KeyModule adds it once as a string in a key set.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VTSActiveViewModel_HiltModules {
  private VTSActiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel")
    public abstract ViewModel binds(VTSActiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this equal to the StringKey in BindsModule when renaming the class, so the set entry
      // and the map key stay the same string.
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel";
    }
  }
}
