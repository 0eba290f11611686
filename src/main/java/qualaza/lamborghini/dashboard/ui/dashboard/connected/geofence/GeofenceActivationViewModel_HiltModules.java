/*
 * Registers GeofenceActivationViewModel with Hilt in two halves: KeyModule adds its fully
 * qualified class name to a set of strings, and BindsModule maps that same string to the view
 * model as a ViewModel. The two literals must match character for character so each key in the set
 * also has a map entry.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GeofenceActivationViewModel_HiltModules {
  private GeofenceActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel")
    public abstract ViewModel binds(GeofenceActivationViewModel vm);
  }
}
