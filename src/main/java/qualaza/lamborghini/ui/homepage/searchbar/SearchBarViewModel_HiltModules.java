/*
 * Registers SearchBarViewModel with Dagger under its fully qualified class name. KeyModule adds
 * that name to a set of strings, and BindsModule puts the view model into a map of ViewModel
 * entries keyed by the same string.
 */
package qualaza.lamborghini.ui.homepage.searchbar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchBarViewModel_HiltModules {
  private SearchBarViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the StringKey on binds exactly, or the key set and the map would
      // disagree.
      return "qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel")
    public abstract ViewModel binds(SearchBarViewModel vm);
  }
}
