/*
 * Registers DebugSelectionViewModel with Hilt's view-model lookup. BindsModule adds the injected
 * instance to a ViewModel map keyed by its fully qualified class name. KeyModule contributes that
 * same name to a set of key strings.
 */
package qualaza.lamborghini.ui.debugmode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugSelectionViewModel_HiltModules {
  private DebugSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel")
    public abstract ViewModel binds(DebugSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must stay identical to the StringKey on binds, so the key set and the map
      // entry refer to the same view model.
      return "qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel";
    }
  }
}
