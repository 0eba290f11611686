/*
 * Registers MemoryDetailsViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a multibound map of ViewModel bindings under its fully qualified class name, and KeyModule
 * adds that same name to a multibound set of strings.
 */
package qualaza.lamborghini.features.memories.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemoryDetailsViewModel_HiltModules {
  private MemoryDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel")
    public abstract ViewModel binds(MemoryDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this string identical to the StringKey above, so the set entry and the map key name
      // the same view model.
      return "qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel";
    }
  }
}
