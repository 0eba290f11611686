/*
 * Registers SpeedAlertViewModel for Hilt's view model lookup in two halves. BindsModule puts the
 * instance into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds
 * that same class name to a set of strings.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpeedAlertViewModel_HiltModules {
  private SpeedAlertViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel")
    public abstract ViewModel binds(SpeedAlertViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, or the set and the map disagree.
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel";
    }
  }
}
