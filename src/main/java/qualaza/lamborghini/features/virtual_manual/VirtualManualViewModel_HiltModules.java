/*
 * Registers VirtualManualViewModel with the dependency graph. KeyModule contributes the class's
 * fully qualified name to a string set, and BindsModule binds the view model into a ViewModel map
 * keyed by the same name.
 */
package qualaza.lamborghini.features.virtual_manual;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VirtualManualViewModel_HiltModules {
  private VirtualManualViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key repeats the string from KeyModule.provide, so both must change together if the
     * class moves.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel")
    public abstract ViewModel binds(VirtualManualViewModel vm);
  }
}
