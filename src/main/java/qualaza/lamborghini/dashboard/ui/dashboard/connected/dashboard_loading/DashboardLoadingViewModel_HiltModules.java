/*
 * Registers DashboardLoadingViewModel with Dagger through two modules: BindsModule binds the
 * injected instance into a ViewModel map under its fully qualified class name, and KeyModule
 * contributes the same name to a string set; the outer class and both modules have private
 * constructors, so none is instantiated.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardLoadingViewModel_HiltModules {
  private DashboardLoadingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel")
    public abstract ViewModel binds(DashboardLoadingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds character for character.
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel";
    }
  }
}
