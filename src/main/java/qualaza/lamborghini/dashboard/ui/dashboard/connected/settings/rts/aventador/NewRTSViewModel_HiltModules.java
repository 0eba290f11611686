/*
 * Registers NewRTSViewModel with Dagger through two modules. BindsModule binds it into a
 * string-keyed map of ViewModel entries. KeyModule contributes the identical fully qualified class
 * name to a set of strings, so each name in that set matches its map key.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewRTSViewModel_HiltModules {
  /**
   * The private constructor stops the outer holder class from being instantiated.
   */
  private NewRTSViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel")
    public abstract ViewModel binds(NewRTSViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel";
    }
  }
}
