/*
 * Registers GarageViewModel with Hilt's view-model lookup. BindsModule puts the injected instance
 * into a ViewModel map keyed by its fully qualified class name. KeyModule adds the same name to a
 * set of strings.
 */
package qualaza.lamborghini.ui.garage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GarageViewModel_HiltModules {
  private GarageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.garage.GarageViewModel")
    public abstract ViewModel binds(GarageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must stay identical to the StringKey on binds, so the set entry and the map
      // entry name the same view model.
      return "qualaza.lamborghini.ui.garage.GarageViewModel";
    }
  }
}
