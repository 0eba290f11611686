/*
 * Registers ConnectedDashboardViewModel for Hilt's view model lookup. KeyModule adds the class's
 * fully qualified name to a string set, and BindsModule maps that same string to the instance as a
 * ViewModel. Both strings must match exactly.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConnectedDashboardViewModel_HiltModules {
  /**
   * Private constructor keeps this holder of nested modules from being instantiated.
   */
  private ConnectedDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel")
    public abstract ViewModel binds(ConnectedDashboardViewModel vm);
  }
}
