/*
 * Registers CarRemovalViewModel through two Dagger modules. BindsModule puts the view model into a
 * map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a
 * set of strings.
 */
package qualaza.lamborghini.ui.garage.removecar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CarRemovalViewModel_HiltModules {
  private CarRemovalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel")
    public abstract ViewModel binds(CarRemovalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, or the set entry and the map entry no
      // longer match.
      return "qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel";
    }
  }
}
