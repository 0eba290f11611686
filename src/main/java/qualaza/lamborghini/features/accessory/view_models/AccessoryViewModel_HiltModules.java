/*
 * Registers AccessoryViewModel with Hilt's view model support through two Dagger modules that
 * share one key string. BindsModule maps the key to the view model, and KeyModule adds the same
 * key to a set of known names. The two strings must stay identical, or the binding and the key set
 * no longer match.
 */
package qualaza.lamborghini.features.accessory.view_models;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccessoryViewModel_HiltModules {
  private AccessoryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel")
    public abstract ViewModel binds(AccessoryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the fully qualified class name to a string set, matching the map key used in
     * BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel";
    }
  }
}
