/*
 * Registers E2ESearchPOIViewModel with Dagger multibindings. KeyModule adds a class-name string to
 * a set of strings, and BindsModule places the view model into a map of ViewModel under the same
 * string key.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class E2ESearchPOIViewModel_HiltModules {
  private E2ESearchPOIViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay identical to the string KeyModule returns, so that the set entry and
     * the map entry name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel")
    public abstract ViewModel binds(E2ESearchPOIViewModel vm);
  }
}
