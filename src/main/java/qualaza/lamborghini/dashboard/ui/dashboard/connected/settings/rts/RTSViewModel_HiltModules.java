/*
 * Registers RTSViewModel with Dagger through two modules. BindsModule puts it into a string-keyed
 * map of ViewModel bindings. KeyModule adds the same fully qualified class name to a set of
 * strings, so a name found in that set matches the map key.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RTSViewModel_HiltModules {
  /**
   * The private constructor stops the outer holder class from being instantiated.
   */
  private RTSViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel")
    public abstract ViewModel binds(RTSViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel";
    }
  }
}
