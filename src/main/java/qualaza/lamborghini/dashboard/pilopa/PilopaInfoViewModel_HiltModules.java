/*
 * Registers PilopaInfoViewModel for Hilt's view model lookup. BindsModule adds the view model to a
 * map of ViewModel bindings under its fully qualified class name, and KeyModule adds that same
 * name to a set of strings.
 */
package qualaza.lamborghini.dashboard.pilopa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PilopaInfoViewModel_HiltModules {
  private PilopaInfoViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string returned by KeyModule.provide(). If one is renamed
     * without the other, the key set and the map no longer agree.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel")
    public abstract ViewModel binds(PilopaInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel";
    }
  }
}
