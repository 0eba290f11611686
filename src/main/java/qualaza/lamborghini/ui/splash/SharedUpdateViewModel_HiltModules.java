/*
 * Registers SharedUpdateViewModel with Dagger multibindings. BindsModule maps its class name to
 * the ViewModel binding, and KeyModule adds that name to a string set.
 */
package qualaza.lamborghini.ui.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SharedUpdateViewModel_HiltModules {
  private SharedUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.splash.SharedUpdateViewModel")
    public abstract ViewModel binds(SharedUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, or the set and map entries no longer
      // match.
      return "qualaza.lamborghini.ui.splash.SharedUpdateViewModel";
    }
  }
}
