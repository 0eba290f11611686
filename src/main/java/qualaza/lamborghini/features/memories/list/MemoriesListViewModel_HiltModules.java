/*
 * Registers MemoriesListViewModel with Hilt's view model lookup. BindsModule places it in a
 * multibound ViewModel map under its fully qualified class name, and KeyModule adds that same name
 * to a multibound string set.
 */
package qualaza.lamborghini.features.memories.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemoriesListViewModel_HiltModules {
  private MemoriesListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.memories.list.MemoriesListViewModel")
    public abstract ViewModel binds(MemoriesListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above exactly so the key set and the map entry name the same view
      // model.
      return "qualaza.lamborghini.features.memories.list.MemoriesListViewModel";
    }
  }
}
