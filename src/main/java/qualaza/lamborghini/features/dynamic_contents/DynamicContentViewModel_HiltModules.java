/*
 * Registers DynamicContentViewModel for Hilt view model injection. BindsModule puts it into a
 * ViewModel map under a string key, and KeyModule adds the same string to a set, so the two
 * literals must stay identical.
 */
package qualaza.lamborghini.features.dynamic_contents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DynamicContentViewModel_HiltModules {
  private DynamicContentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the fully qualified class name, so renaming or moving the class means
     * updating this literal and KeyModule's.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel")
    public abstract ViewModel binds(DynamicContentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel";
    }
  }
}
