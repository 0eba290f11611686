/*
 * Registers RemoteHeatingViewModel with Hilt in two halves: KeyModule adds its fully qualified
 * class name to a set of strings, and BindsModule maps that same string to the view model as a
 * ViewModel. Both literals must stay identical so every key in the set has a matching map entry.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoteHeatingViewModel_HiltModules {
  private RemoteHeatingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel")
    public abstract ViewModel binds(RemoteHeatingViewModel vm);
  }
}
