/*
 * Registers PilopaRPAViewModel for Hilt's view model lookup. BindsModule puts the view model into
 * a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule adds that
 * same name to a set of strings.
 */
package qualaza.lamborghini.dashboard.pilopa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PilopaRPAViewModel_HiltModules {
  private PilopaRPAViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must equal the string from KeyModule.provide(). Renaming only one of them
     * leaves a key in the set with no matching map entry.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel")
    public abstract ViewModel binds(PilopaRPAViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel";
    }
  }
}
