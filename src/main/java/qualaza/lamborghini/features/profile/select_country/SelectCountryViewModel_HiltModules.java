/*
 * Registers SelectCountryViewModel with the dependency graph in two parts. KeyModule adds the
 * class's fully qualified name to a set of strings, and BindsModule places the view model into a
 * map of ViewModel values under that same name.
 */
package qualaza.lamborghini.features.profile.select_country;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectCountryViewModel_HiltModules {
  private SelectCountryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key repeats the string from KeyModule.provide, so renaming or moving the class means
     * updating both together.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel")
    public abstract ViewModel binds(SelectCountryViewModel vm);
  }
}
