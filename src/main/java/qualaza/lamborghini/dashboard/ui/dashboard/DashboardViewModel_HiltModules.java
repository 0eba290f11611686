/*
 * Registers DashboardViewModel with Hilt's view-model lookup. BindsModule puts it into a ViewModel
 * map, and KeyModule adds a string to a set. Both use the same fully qualified class name string.
 */
package qualaza.lamborghini.dashboard.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  /**
   * The private constructor blocks instances, since the class only groups the two nested modules.
   */
  private DashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel")
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel";
    }
  }
}
